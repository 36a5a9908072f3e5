package ec.gov.sri.anexo.reoc.recepcion.dao.xml;

import ec.gov.sri.anexo.AbstractAnexoDAO;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.reoc.AnexoReoc;
import ec.gov.sri.rig.exception.ExcepcionServicio;

import java.util.Iterator;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class AnexoReocXmlDbDAO extends AbstractAnexoDAO {

	@Override
	public Anexo extraerAnexo(String id) {
		try {
			StringBuffer xquery = new StringBuffer();
			xquery.append("for $reoc in doc('DOCUMENTO')/reoc\n");
			xquery.append("return\n");
			xquery.append("<anexo>\n");
			xquery.append(" <informante>{$reoc/numeroRuc/text()}</informante>\n");
			xquery.append(" <anio>{$reoc/anio/text()}</anio>\n");
			xquery.append(" <periodo>{$reoc/mes/text()}</periodo>\n");
			xquery.append("</anexo>");
			Iterator it = xmldb.ejecutarXQuery(id, xquery.toString(), namespaces);
			if (!it.hasNext()) {
				throw new ExcepcionServicio("No se encontro en documento en la base xml:db");
			}
			Element anexo = DocumentHelper.parseText((String) it.next()).getRootElement();
			return new AnexoReoc(id, anexo.elementText("informante"), Integer.parseInt(anexo.elementText("anio")),
					Integer.parseInt(anexo.elementText("periodo")), false);
		} catch (DocumentException e) {
			throw new ExcepcionServicio(e);
		}
	}

	@Override
	public void boorar(String id) {
		borrar(id);
	}
}
