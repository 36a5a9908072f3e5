/*
 * Wraps an Analisis result so a validation request can return it as a serializable processing
 * response.
 */
package ec.gov.sri.anexo.ice.recepcion.async;

import ec.gov.sri.analisis.Analisis;

public class AnalisisResponse implements ProcessingResponse {

	private Analisis analisis;
	
	public AnalisisResponse(Analisis analisis) {
		this.analisis = analisis;
	}
	
	public Object getResponse() {
		return this.analisis;
	}
}
