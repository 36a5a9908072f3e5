package ec.gov.sri.anexo.ice.recepcion.dao.xml;

import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.AnexoICE;
import ec.gov.sri.xml.databinding.ExcepcionDataBinding;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class AnexoXMLFactory {

	public static Anexo crear(String id, String anexo) throws ExcepcionDataBinding {
		try {
			Document document = DocumentHelper.parseText(anexo);
			Element anexoElement = document.getRootElement();
			String informante = anexoElement.element("informante").getText();
			String anio = anexoElement.element("anio").getText();
			String periodo = anexoElement.element("periodo").getText();
			return new AnexoICE(id, informante, Integer.valueOf(anio), Integer.valueOf(periodo), false);
		} catch (DocumentException e) {
			throw new ExcepcionDataBinding(e);
		}
	}
}
