/*
 * Read-only national product row: a CodigoProductoType, float load and alcohol grade, and double
 * ex-factory price and PVP.
 */
package ec.gov.sri.anexo.ice.xml;

import javax.xml.bind.annotation.XmlElement;

public class ProductoProduccionNacionalType {

    private CodigoProductoType codigoProducto;
    private float cargaUtil;
    private float gradoAlcoholico;
    private double precioExfabrica;
    /**
     * Maps this field to the XML element named PVP rather than a name taken from the field.
     */
    @XmlElement(name = "PVP")
    private double pvp;

    public CodigoProductoType getCodigoProducto() {
        return codigoProducto;
    }

    public float getCargaUtil() {
        return cargaUtil;
    }

    public float getGradoAlcoholico() {
        return gradoAlcoholico;
    }

    public double getPrecioExfabrica() {
        return precioExfabrica;
    }

    public double getPVP() {
        return pvp;
    }
}
