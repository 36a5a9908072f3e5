/*
 * Builds an AnexoICE from an XML text, taking informante, anio and periodo straight from the
 * root's children rather than looking the period up. Parser errors and SAX errors are both
 * rethrown as ExcepcionDataBinding.
 */
package ec.gov.sri.anexo.ice.recepcion.dao.xml;

import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.AnexoICE;
import ec.gov.sri.xml.databinding.ExcepcionDataBinding;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class AnexoXMLFactory {

	public static Anexo crear(String id, String anexo) throws ExcepcionDataBinding {
		try {
			SAXReader lector = new SAXReader();
			// External general and parameter entities and external DTD loading are switched off
			// before reading, so the parse uses only the given text; setFeature raises
			// SAXException if the parser rejects a feature.
			lector.setFeature("http://xml.org/sax/features/external-general-entities", false);
			lector.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			lector.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document document = lector.read(new StringReader(anexo));
			Element anexoElement = document.getRootElement();
			String informante = anexoElement.element("informante").getText();
			String anio = anexoElement.element("anio").getText();
			String periodo = anexoElement.element("periodo").getText();
			// anio and periodo must be decimal integers; otherwise Integer.valueOf throws
			// NumberFormatException, which is not wrapped here.
			return new AnexoICE(id, informante, Integer.valueOf(anio), Integer.valueOf(periodo), false);
		} catch (DocumentException e) {
			throw new ExcepcionDataBinding(e);
		} catch (SAXException e) {
			throw new ExcepcionDataBinding(e);
		}
	}
}
