/*
 * Binds an element's text content to text through JAXB's XmlValue; the class has a getter and no
 * setter.
 */
package ec.gov.sri.anexo.ice.xml;

import javax.xml.bind.annotation.XmlValue;

public class CodigoProductoType {

    @XmlValue
    private String text;

    public String getText() {
        return text;
    }
}
