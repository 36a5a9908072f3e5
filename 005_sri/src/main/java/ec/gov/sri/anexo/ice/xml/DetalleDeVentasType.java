/*
 * Holds one sale row of the ICE anexo with the same fields as the raw-material sale row, but with
 * quantities kept as long.
 */
package ec.gov.sri.anexo.ice.xml;

public class DetalleDeVentasType {

    private String idCliente;
    private TipoVentaType tipoVenta;
    private String tipoDocumento;
    /**
     * A long counts whole units, so a fractional quantity such as 2.5 cannot be held here, unlike
     * the float fields of DetalleDeVentasMateriaPrimaType.
     */
    private long cantidad;
    private long devoluciones;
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

    public long getCantidad() {
        return cantidad;
    }

    public long getDevoluciones() {
        return devoluciones;
    }

    public double getPrecioUnitarioVenta() {
        return precioUnitarioVenta;
    }

    public double getPrecioUnitarioDevolucion() {
        return precioUnitarioDevolucion;
    }
}
