/*
 * Read-only monthly inventory row for one raw material: code, month and unit strings plus float
 * amounts for opening stock, write-off, used, wasted and closing stock.
 */
package ec.gov.sri.anexo.ice.xml;

public class MateriaPrimaType {

    private String codigoMateriaPrima;
    private String mes;
    private String unidadDeMedida;
    /**
     * No code here ties the opening, write-off, used, wasted and closing amounts together, so any
     * balance between them is left to callers.
     */
    private float inventarioInicialMateriaPrima;
    private float bajaInventario;
    private float utilizada;
    private float desperdiciada;
    private float inventarioFinalMateriaPrima;

    public String getCodigoMateriaPrima() {
        return codigoMateriaPrima;
    }

    public String getMes() {
        return mes;
    }

    public String getUnidadDeMedida() {
        return unidadDeMedida;
    }

    public float getInventarioInicialMateriaPrima() {
        return inventarioInicialMateriaPrima;
    }

    public float getBajaInventario() {
        return bajaInventario;
    }

    public float getUtilizada() {
        return utilizada;
    }

    public float getDesperdiciada() {
        return desperdiciada;
    }

    public float getInventarioFinalMateriaPrima() {
        return inventarioFinalMateriaPrima;
    }
}
