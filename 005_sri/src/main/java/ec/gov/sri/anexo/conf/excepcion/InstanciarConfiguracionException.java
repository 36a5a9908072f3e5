package ec.gov.sri.anexo.conf.excepcion;

/**
 * Excepcion lanzada cuando no se puede inicializar una configuracion
 */
public class InstanciarConfiguracionException extends Exception {

	private static final long serialVersionUID = 2423617486570232161L;

	public InstanciarConfiguracionException(final String message,
			final Throwable throwable) {
		super(message, throwable);
	}
}
