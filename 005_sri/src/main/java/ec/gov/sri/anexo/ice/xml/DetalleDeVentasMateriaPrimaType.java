/*
 * Holds one sale row of raw material: client and document strings, a TipoVentaType, float
 * quantities and double unit prices, readable only through getters.
 */
package ec.gov.sri.anexo.ice.xml;

public class DetalleDeVentasMateriaPrimaType {

    private String idCliente;
    /**
     * Holds one of the three TipoVentaType constants, or null when never filled.
     */
    private TipoVentaType tipoVenta;
    private String tipoDocumento;
    private float cantidad;
    private float devoluciones;
    private double precioUnitarioVenta;
    private double precioUnitarioDevolucion;

    public String getIdCliente() {
        return idCliente;
    }

    public TipoVentaType getTipoVenta() {
        return tipoVenta;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public float getCantidad() {
        return cantidad;
    }

    public float getDevoluciones() {
        return devoluciones;
    }

    public double getPrecioUnitarioVenta() {
        return precioUnitarioVenta;
    }

    public double getPrecioUnitarioDevolucion() {
        return precioUnitarioDevolucion;
    }
}
