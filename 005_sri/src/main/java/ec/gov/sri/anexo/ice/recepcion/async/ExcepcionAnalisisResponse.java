/*
 * Carries the ExcepcionAnalisis raised during semantic validation, so the failure comes back as a
 * response value instead of propagating.
 */
package ec.gov.sri.anexo.ice.recepcion.async;

import ec.gov.sri.analisis.ExcepcionAnalisis;

public class ExcepcionAnalisisResponse implements ProcessingResponse {
	
	private ExcepcionAnalisis excepcionAnalisis;
	
	public ExcepcionAnalisisResponse(ExcepcionAnalisis excepcionAnalisis) {
		this.excepcionAnalisis = excepcionAnalisis;
	}
	
	public Object getResponse() {
		return this.excepcionAnalisis;
	}
}
