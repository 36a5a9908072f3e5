/*
 * Reads the informant RUC, year and month from a stored reoc document through XQuery and builds an
 * AnexoReoc from them, always with recarga false.
 */
package ec.gov.sri.anexo.reoc.recepcion.dao.xml;

import ec.gov.sri.anexo.AbstractAnexoXmlDbDAO;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.reoc.AnexoReoc;

import org.dom4j.Element;

public class AnexoReocXmlDbDAO extends AbstractAnexoXmlDbDAO {

	@Override
	public Anexo extraerAnexo(String id) {
		StringBuffer xquery = new StringBuffer();
		xquery.append("for $reoc in doc('DOCUMENTO')/reoc\n");
		xquery.append("return\n");
		xquery.append("<anexo>\n");
		xquery.append(" <informante>{$reoc/numeroRuc/text()}</informante>\n");
		xquery.append(" <anio>{$reoc/anio/text()}</anio>\n");
		xquery.append(" <periodo>{$reoc/mes/text()}</periodo>\n");
		xquery.append("</anexo>");
		Element anexo = consultarElementoAnexo(id, xquery.toString());
		// Integer.parseInt throws NumberFormatException if the anio or periodo element is absent
		// or not numeric.
		return new AnexoReoc(id, anexo.elementText("informante"), Integer.parseInt(anexo.elementText("anio")),
				Integer.parseInt(anexo.elementText("periodo")), false);
	}
}
