package ec.gov.sri.anexo.conf.excepcion;

/**
 * Excepcion lanzada cuando no se puede leer el archivo de configuracion
 */
public class LeerArchivoConfiguracionException extends Exception {

	private static final long serialVersionUID = -4781127632678442646L;
	private final String fileName;

	public LeerArchivoConfiguracionException(final String message,
			final String fileName, final Exception exception) {
		super(message, exception);
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}
}
