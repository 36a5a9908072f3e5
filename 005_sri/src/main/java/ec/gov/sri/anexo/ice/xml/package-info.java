/**
 * Clases de data binding (JAXB) de los elementos del anexo ICE que el codigo lee.
 */
@XmlSchema(namespace = "http://sri.gov.ec/anexos/ice", elementFormDefault = XmlNsForm.QUALIFIED)
@XmlAccessorType(XmlAccessType.FIELD)
package ec.gov.sri.anexo.ice.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
