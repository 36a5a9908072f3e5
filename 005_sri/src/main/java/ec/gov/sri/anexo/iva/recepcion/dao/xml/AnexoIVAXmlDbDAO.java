/*
 * Rebuilds an AnexoIVA from a stored document: an XQuery copies IdInformante, Anio and Mes from
 * the root iva element into a small anexo element, which is then read back.
 */
package ec.gov.sri.anexo.iva.recepcion.dao.xml;

import ec.gov.sri.anexo.AbstractAnexoXmlDbDAO;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.iva.AnexoIVA;

import org.dom4j.Element;

public class AnexoIVAXmlDbDAO extends AbstractAnexoXmlDbDAO {

	@Override
	public Anexo extraerAnexo(String id) {
		StringBuffer xquery = new StringBuffer();
		xquery.append("for $iva in doc('DOCUMENTO')/iva\n");
		xquery.append("return\n");
		xquery.append("<anexo>\n");
		xquery.append(" <informante>{$iva/IdInformante/text()}</informante>\n");
		xquery.append(" <anio>{$iva/Anio/text()}</anio>\n");
		xquery.append(" <periodo>{$iva/Mes/text()}</periodo>\n");
		xquery.append("</anexo>");
		Element anexo = consultarElementoAnexo(id, xquery.toString());
		// Empty or missing anio or periodo text makes Integer.parseInt throw
		// NumberFormatException; recarga is always false here.
		return new AnexoIVA(id, anexo.elementText("informante"), Integer.parseInt(anexo.elementText("anio")),
				Integer.parseInt(anexo.elementText("periodo")), false);
	}
}
