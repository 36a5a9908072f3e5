/*
 * Fallback response holding any other exception caught by a request's execute method.
 */
package ec.gov.sri.anexo.ice.recepcion.async;

public class ExceptionResponse implements ProcessingResponse {
	
	private Exception exception;
	
	public ExceptionResponse(Exception exception) {
		this.exception = exception;
	}
	
	public Object getResponse() {
		return this.exception;
	}
}
