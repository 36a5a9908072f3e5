/*
 * Wraps an array of strings as a processing result and returns that same array, typed as Object,
 * from getResponse.
 */
package ec.gov.sri.anexo.ice.recepcion.async;

public class PersistenciaDefinitivaResponse implements ProcessingResponse {

	private String[] proceso;
	
	public PersistenciaDefinitivaResponse(String[] proceso) {
		this.proceso = proceso;
	}
	
	public Object getResponse() {
		return this.proceso;
	}
}
