/*
 * Collects SAX parse problems as Critica objects instead of stopping the parse. error and
 * fatalError add error-level criticas, and warning adds warning-level ones, each text carrying
 * line, optional column and HTML-escaped text. After parsing, criticasVacias tells whether any
 * ERROR-severity critica was recorded, and getCriticas returns the whole list, warnings included.
 */
package ec.gov.sri.analisis.xml;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.analisis.Severidad;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

public class CriticasErrorHandler implements ErrorHandler {
	/**
	 * Grows with every callback on this instance and is never emptied here, so one handler serves
	 * one parse.
	 */
	private Collection criticas = new ArrayList();
	
	
	public CriticasErrorHandler() {
		// Changes the default Locale of the whole JVM to Spanish, not just for this handler.
		Locale.setDefault(new Locale("es"));	
	}
	
	public Collection getCriticas() {
		return criticas;
	}
	
	public boolean criticasVacias() {
		// solo los errores impiden guardar el documento; las advertencias no
		for (Iterator it = criticas.iterator(); it.hasNext();) {
			if (Severidad.ERROR.equals(((Critica) it.next()).getSeveridad())) {
				return false;
			}
		}
		return true;
	}
	

	public void error(SAXParseException e) throws SAXParseException {
		// A column of -1 means the parser could not tell it, so it is left out; e.g. "Error: msg;
		// línea 12, columna 5".
		String descripcion = "Error: " + e.getMessage() + "; línea " + e.getLineNumber();
		if (e.getColumnNumber() != -1) {
			descripcion += ", columna " + e.getColumnNumber();
		}
		Critica critica = CriticaUtil.crearCriticaError(obtenerMensajeParaImprimirEtiquetaHtml(descripcion));
		criticas.add(critica);
	}

	private String obtenerMensajeParaImprimirEtiquetaHtml(String descripcion){
		// Escapes angle brackets so element names inside parser messages show as text in HTML,
		// e.g. "<anexo>" becomes "&lt;anexo&gt;".
		return descripcion.replaceAll("<", "&lt;").replaceAll(">","&gt;");
	}
	
	/**
	 * Records the fatal error as a critica instead of throwing it.
	 */
	public void fatalError(SAXParseException e) throws SAXParseException {
		String descripcion = "Error Fatal: " + e.getMessage() + "; línea " + e.getLineNumber();
		if (e.getColumnNumber() != -1) {
			descripcion += ", columna " + e.getColumnNumber();
		}
		Critica critica = CriticaUtil.crearCriticaError(obtenerMensajeParaImprimirEtiquetaHtml(descripcion));
		criticas.add(critica);
	}

	public void warning(SAXParseException e) throws SAXParseException {
		String descripcion = "Advertencia: " + e.getMessage() + "; línea " + e.getLineNumber();
		if (e.getColumnNumber() != -1) {
			descripcion += ", columna " + e.getColumnNumber();
		}
		Critica critica = CriticaUtil.crearCriticaAdvertencia(obtenerMensajeParaImprimirEtiquetaHtml(descripcion));
		criticas.add(critica);
	}
}
