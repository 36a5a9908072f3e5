/*
 * Serializable result of a ProcessingRequest; getResponse returns the wrapped value or exception.
 */
package ec.gov.sri.anexo.ice.recepcion.async;

import java.io.Serializable;

public interface ProcessingResponse extends Serializable {
	
	public Object getResponse();

}
