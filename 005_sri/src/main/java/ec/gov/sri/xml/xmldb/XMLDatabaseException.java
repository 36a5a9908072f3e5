package ec.gov.sri.xml.xmldb;

/**
 * Error al operar sobre la base de datos XML.
 */
public class XMLDatabaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public XMLDatabaseException(String message) {
		super(message);
	}

	public XMLDatabaseException(Throwable cause) {
		super(cause);
	}
}
