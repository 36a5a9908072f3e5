/*
 * Read-only import row: whole-number cantidad and devoluciones as long plus a referendo string,
 * with no setters to change them.
 */
package ec.gov.sri.anexo.ice.xml;

public class DetalleDeImportacionesType {

    private long cantidad;
    private String referendo;
    private long devoluciones;

    public long getCantidad() {
        return cantidad;
    }

    public String getReferendo() {
        return referendo;
    }

    public long getDevoluciones() {
        return devoluciones;
    }
}
