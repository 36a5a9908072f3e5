/*
 * Builds an XQuery over the stored renta document that projects the informant RUC and the year
 * into an anexo element. It runs the query for the given id through the base DAO and turns the
 * resulting XML text into an Anexo with AnexoRentaXMLFactory.
 */
package ec.gov.sri.anexo.renta.recepcion.dao.xml;

import ec.gov.sri.anexo.AbstractAnexoXmlDbDAO;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.recepcion.dao.xml.AnexoRentaXMLFactory;
import ec.gov.sri.rig.exception.ExcepcionServicio;
import ec.gov.sri.xml.databinding.ExcepcionDataBinding;

public class AnexoRentaXmlDbDAO extends AbstractAnexoXmlDbDAO {

	@Override
	public Anexo extraerAnexo(String id) {
		StringBuffer xquery = new StringBuffer();
		xquery.append("for $renta in doc('DOCUMENTO')/renta\n");
		xquery.append("return\n");
		xquery.append("<anexo>\n");
		xquery.append(" <informante>{$renta/numeroRuc/text()}</informante>\n");
		xquery.append(" <año>{$renta/anio/text()}</año>\n");
		xquery.append("</anexo>");
		String anexo = consultarAnexo(id, xquery.toString());
		try {
			return AnexoRentaXMLFactory.crear(id, anexo);
		} catch (ExcepcionDataBinding e) {
			// Binding failures surface as ExcepcionServicio, with the original exception as cause.
			throw new ExcepcionServicio(e);
		}
	}
}
