/*
 * Unchecked exception, so service code can throw it without declaring it; each constructor
 * forwards message and cause to RuntimeException.
 */
package ec.gov.sri.rig.exception;

/**
 * Excepción lanzada por un servicio
 */
public class ExcepcionServicio extends RuntimeException {
	public ExcepcionServicio() {
		super();
	}

	public ExcepcionServicio(String message) {
		super(message);
	}

	public ExcepcionServicio(Throwable cause) {
		super(cause);
	}

	public ExcepcionServicio(String message, Throwable cause) {
		super(message, cause);
	}
}
