/*
 * Builds an AnexoRenta from an XML text. It parses the document, reads the informante and año
 * children of the root, and resolves the period number by matching the year against the periods
 * that ServicioPeriodo returns for the renta operative code. Parse errors are rethrown as
 * ExcepcionDataBinding.
 */
package ec.gov.sri.anexo.ice.recepcion.dao.xml;

import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.Constantes;
import ec.gov.sri.anexo.renta.AnexoRenta;
import ec.gov.sri.rig.administracion.ejb.entity.PeriodoValue;
import ec.gov.sri.rig.administracion.servicio.ServicioPeriodo;
import ec.gov.sri.rig.exception.ExcepcionServicio;
import ec.gov.sri.xml.databinding.ExcepcionDataBinding;

import java.util.Collection;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class AnexoRentaXMLFactory {

	public static Anexo crear(String id, String anexo) throws ExcepcionDataBinding {
		try {
			Document document = DocumentHelper.parseText(anexo);
			Element anexoElement = document.getRootElement();
			String informante = anexoElement.element("informante").getText();
			String anioString = anexoElement.element("año").getText();
			int anio = Integer.valueOf(anioString);
			// -1 means no period has matched yet; it stays -1 unless some period's year equals
			// anio, and the check below then rejects the year.
			int periodo = -1;
			// A declared year of 2001 is looked up, and stored in the result, as 2000.
			if (anio == 2001) {
				anio = 2000;
			}

			ServicioPeriodo servicioPeriodo = new ServicioPeriodo();
			Collection periodos = servicioPeriodo.porOperativo(Constantes.CODIGO_OPERATIVO_RENTA);
			Iterator iter = periodos.iterator();
			// The loop has no break, so if several periods share the year, the last one the
			// iterator yields wins.
			while (iter.hasNext()) {
				PeriodoValue element = (PeriodoValue) iter.next();
				if (anio == element.getAnio().intValue()) {
					periodo = element.getPeriodo();
				}
			}
			// Reached when no period has the requested year, for example an XML year of 1999 with
			// no 1999 period; the message shows the year after the 2001 adjustment.
			if (periodo == -1) {
				throw new ExcepcionServicio("El año " + anio + " es inválido");
			}
			return new AnexoRenta(id, informante, anio, periodo, false);
		} catch (DocumentException e) {
			throw new ExcepcionDataBinding(e);
		}
	}
}
