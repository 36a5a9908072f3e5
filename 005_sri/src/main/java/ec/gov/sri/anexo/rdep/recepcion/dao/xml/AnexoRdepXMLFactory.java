/*
 * Builds an AnexoRdp from an annex XML string. It parses the text with dom4j and reads the
 * informante and anio children of the root. It then takes the period number from the
 * RDEP-operative period whose year equals anio. Parse errors are rethrown as ExcepcionDataBinding.
 */
package ec.gov.sri.anexo.rdep.recepcion.dao.xml;

import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.Constantes;
import ec.gov.sri.anexo.rdep.AnexoRdp;
import ec.gov.sri.rig.administracion.ejb.entity.PeriodoValue;
import ec.gov.sri.rig.administracion.servicio.ServicioPeriodo;
import ec.gov.sri.xml.databinding.ExcepcionDataBinding;

import java.util.Collection;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class AnexoRdepXMLFactory {
	private AnexoRdepXMLFactory() {
	}

	public static Anexo crear(String id, String anexo) throws ExcepcionDataBinding {
		try {
			Document document = DocumentHelper.parseText(anexo);
			Element anexoElement = document.getRootElement();
			// dom4j's element() returns null when the child is absent, so a missing informante or
			// anio element ends in a NullPointerException here.
			String informante = anexoElement.element("informante").getText();
			String anioTexto = anexoElement.element("anio").getText();
			// A non-numeric year throws NumberFormatException, which the catch below does not
			// wrap.
			int anio = Integer.valueOf(anioTexto);
			// Stays -1 when no RDEP period has this year, and that -1 is passed to AnexoRdp as is.
			int periodo=-1;
			
			ServicioPeriodo servicioPeriodo = new ServicioPeriodo();
			Collection periodos= servicioPeriodo.porOperativo(Constantes.CODIGO_OPERATIVO_RDEP);
			Iterator iter = periodos .iterator();
			while(iter.hasNext()){
			    final PeriodoValue periodoValue = (PeriodoValue)iter.next();
			    // No break follows a match, so if several periods share the year, the last one in
			    // iteration order wins.
			    if(anio==periodoValue.getAnio()){
			    	periodo=periodoValue.getPeriodo();
			    }
			}
			return new AnexoRdp(id, informante, anio, periodo,false);
		} catch (DocumentException e) {
			throw new ExcepcionDataBinding(e);
		}
	}

}
