/*
 * Holds one purchase row of the ICE anexo: supplier and document strings, float quantities and
 * double unit prices, exposed through getters only.
 */
package ec.gov.sri.anexo.ice.xml;

public class DetalleDeComprasType {

    private String idProveedor;
    private String tipoDocumento;
    /**
     * A float keeps about seven significant digits, so larger quantities lose their last digits.
     */
    private float cantidadMateriaPrima;
    private double precioUnitarioCompra;
    private float devolucionMateriaPrima;
    private double precioUnitarioDevolucion;

    public String getIdProveedor() {
        return idProveedor;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public float getCantidadMateriaPrima() {
        return cantidadMateriaPrima;
    }

    public double getPrecioUnitarioCompra() {
        return precioUnitarioCompra;
    }

    public float getDevolucionMateriaPrima() {
        return devolucionMateriaPrima;
    }

    public double getPrecioUnitarioDevolucion() {
        return precioUnitarioDevolucion;
    }
}
