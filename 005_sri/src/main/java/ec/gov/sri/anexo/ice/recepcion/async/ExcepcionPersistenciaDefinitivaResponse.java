/*
 * Carries an ExcepcionPersistenciaDefinitiva caught while persisting, so the caller receives the
 * failure as a response; getResponse returns the instance given to the constructor.
 */
package ec.gov.sri.anexo.ice.recepcion.async;

import ec.gov.sri.rig.exception.ExcepcionPersistenciaDefinitiva;

public class ExcepcionPersistenciaDefinitivaResponse implements ProcessingResponse {
	
	private ExcepcionPersistenciaDefinitiva excepcion;
	
	public ExcepcionPersistenciaDefinitivaResponse(ExcepcionPersistenciaDefinitiva excepcion) {
		this.excepcion = excepcion;
	}
	
	public Object getResponse() {
		return this.excepcion;
	}

}
