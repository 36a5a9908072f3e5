package ec.gov.sri.anexo.renta.recepcion.dao.xml;

import ec.gov.sri.anexo.AbstractAnexoDAO;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.recepcion.dao.xml.AnexoRentaXMLFactory;
import ec.gov.sri.rig.exception.ExcepcionServicio;
import ec.gov.sri.xml.databinding.ExcepcionDataBinding;

import java.util.Iterator;

public class AnexoRentaXmlDbDAO extends AbstractAnexoDAO {

	@Override
	public Anexo extraerAnexo(String id) {
		try {
			StringBuffer xquery = new StringBuffer();
			xquery.append("for $renta in doc('DOCUMENTO')/renta\n");
			xquery.append("return\n");
			xquery.append("<anexo>\n");
			xquery.append(" <informante>{$renta/numeroRuc/text()}</informante>\n");
			xquery.append(" <año>{$renta/anio/text()}</año>\n");
			xquery.append("</anexo>");
			Iterator it = xmldb.ejecutarXQuery(id, xquery.toString(), namespaces);
			if (!it.hasNext()) {
				throw new ExcepcionServicio("No se encontro en documento en la base xml:db");
			}
			String anexo = (String) it.next();
			return AnexoRentaXMLFactory.crear(id, anexo);
		} catch (ExcepcionDataBinding e) {
			throw new ExcepcionServicio(e);
		}
	}

	@Override
	public void boorar(String id) {
		borrar(id);
	}
}
