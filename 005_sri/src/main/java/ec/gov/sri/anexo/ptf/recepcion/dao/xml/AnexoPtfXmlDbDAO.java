package ec.gov.sri.anexo.ptf.recepcion.dao.xml;

import ec.gov.sri.anexo.AbstractAnexoDAO;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ptf.AnexoPtf;
import ec.gov.sri.rig.administracion.ejb.entity.PeriodoValue;
import ec.gov.sri.rig.administracion.servicio.ServicioPeriodo;
import ec.gov.sri.rig.exception.ExcepcionServicio;

import java.util.Iterator;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class AnexoPtfXmlDbDAO extends AbstractAnexoDAO {

	@Override
	public Anexo extraerAnexo(String id) {
		try {
			StringBuffer xquery = new StringBuffer();
			xquery.append("for $ptf in doc('DOCUMENTO')/ptf\n");
			xquery.append("return\n");
			xquery.append("<anexo>\n");
			xquery.append(" <informante>{$ptf/numeroRuc/text()}</informante>\n");
			xquery.append(" <anio>{$ptf/anio/text()}</anio>\n");
			xquery.append("</anexo>");
			Iterator it = xmldb.ejecutarXQuery(id, xquery.toString(), namespaces);
			if (!it.hasNext()) {
				throw new ExcepcionServicio("No se encontro en documento en la base xml:db");
			}
			Element anexo = DocumentHelper.parseText((String) it.next()).getRootElement();
			int anio = Integer.parseInt(anexo.elementText("anio"));
			// el anexo de precios de transferencia es anual: su periodo es el del anio
			Iterator periodos = new ServicioPeriodo().porOperativo("PTF").iterator();
			while (periodos.hasNext()) {
				PeriodoValue periodo = (PeriodoValue) periodos.next();
				if (anio == periodo.getAnio().intValue()) {
					return new AnexoPtf(id, anexo.elementText("informante"), anio, periodo.getPeriodo(), false);
				}
			}
			throw new ExcepcionServicio("El año " + anio + " es inválido");
		} catch (DocumentException e) {
			throw new ExcepcionServicio(e);
		}
	}

	@Override
	public void boorar(String id) {
		borrar(id);
	}
}
