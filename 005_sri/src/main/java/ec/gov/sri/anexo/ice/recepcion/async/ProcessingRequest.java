/*
 * Contract for a serializable unit of work whose execute method reports its outcome as a response.
 */
package ec.gov.sri.anexo.ice.recepcion.async;

import java.io.Serializable;

public interface ProcessingRequest extends Serializable {
	
	public ProcessingResponse execute();

}
