/*
 * Fetches a stored ICE annex from the XML:DB store by id with an XQuery that copies the RUC, year
 * and quarter into a small anexo element, then hands that XML to AnexoXMLFactory to build the
 * Anexo.
 */
package ec.gov.sri.anexo.ice.recepcion.dao.xml;

import ec.gov.sri.anexo.AbstractAnexoDAO;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.rig.exception.ExcepcionServicio;
import ec.gov.sri.xml.databinding.ExcepcionDataBinding;

import java.util.Iterator;

public class AnexoICEXmlDbDAO extends AbstractAnexoDAO {
	
	public AnexoICEXmlDbDAO() {
		// Registers the ICE namespace under the empty prefix so the query's unprefixed paths such
		// as ice and numeroRuc resolve within it.
		namespaces.put("", "http://sri.gov.ec/anexos/ice");
	}

	@Override
	public Anexo extraerAnexo(String id) {
		try {
			StringBuffer xquery = new StringBuffer();
			// The element names change between source and result: numeroRuc becomes informante and
			// trimestre becomes periodo.
			xquery.append("for $ice in doc('DOCUMENTO')/ice\n");
			xquery.append("return\n");
			xquery.append("<anexo>\n");
			xquery.append(" <informante>{$ice/numeroRuc/text()}</informante>\n");
			xquery.append(" <anio>{$ice/anio/text()}</anio>\n");
			xquery.append(" <periodo>{$ice/trimestre/text()}</periodo>\n");
			xquery.append("</anexo>");
			Iterator it = xmldb.ejecutarXQuery(id, xquery.toString(), namespaces);
			// An empty result means no document is stored under this id, which is reported as a
			// service error.
			if (!it.hasNext()) {
				throw new ExcepcionServicio("No se encontro en documento en la base xml:db");
			}
			// Only the first result is read; the query is expected to yield one anexo string.
			String anexo = (String) it.next();
			return AnexoXMLFactory.crear(id, anexo);
		} catch (ExcepcionDataBinding e) {
			throw new ExcepcionServicio(e);
		}
	}

	@Override
	public void boorar(String id) {
		// Delegates to borrar with the same id.
		borrar(id);
	}
}
