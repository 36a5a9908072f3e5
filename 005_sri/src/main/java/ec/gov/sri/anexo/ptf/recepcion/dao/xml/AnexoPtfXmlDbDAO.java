/*
 * Builds the transfer-pricing annex from its stored XML. An XQuery reduces the document to the
 * informant's RUC and the year. The year is then matched against the periods of the PTF operativo
 * to choose the annex's period.
 */
package ec.gov.sri.anexo.ptf.recepcion.dao.xml;

import ec.gov.sri.anexo.AbstractAnexoXmlDbDAO;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.Constantes;
import ec.gov.sri.anexo.ptf.AnexoPtf;
import ec.gov.sri.rig.administracion.ejb.entity.PeriodoValue;
import ec.gov.sri.rig.administracion.servicio.ServicioPeriodo;
import ec.gov.sri.rig.exception.ExcepcionServicio;

import java.util.Iterator;

import org.dom4j.Element;

public class AnexoPtfXmlDbDAO extends AbstractAnexoXmlDbDAO {

	@Override
	public Anexo extraerAnexo(String id) {
		StringBuffer xquery = new StringBuffer();
		xquery.append("for $ptf in doc('DOCUMENTO')/ptf\n");
		xquery.append("return\n");
		xquery.append("<anexo>\n");
		xquery.append(" <informante>{$ptf/numeroRuc/text()}</informante>\n");
		xquery.append(" <anio>{$ptf/anio/text()}</anio>\n");
		xquery.append("</anexo>");
		Element anexo = consultarElementoAnexo(id, xquery.toString());
		// If anio is missing or not numeric, parseInt throws NumberFormatException before any
		// period is searched.
		int anio = Integer.parseInt(anexo.elementText("anio"));
		// el anexo de precios de transferencia es anual: su periodo es el del anio
		Iterator periodos = new ServicioPeriodo().porOperativo(Constantes.CODIGO_OPERATIVO_PTF).iterator();
		while (periodos.hasNext()) {
			PeriodoValue periodo = (PeriodoValue) periodos.next();
			if (anio == periodo.getAnio().intValue()) {
				return new AnexoPtf(id, anexo.elementText("informante"), anio, periodo.getPeriodo(), false);
			}
		}
		// Reached only when no period of the operativo has this year; otherwise the loop returns
		// at the first period whose year matches.
		throw new ExcepcionServicio("El año " + anio + " es inválido");
	}
}
