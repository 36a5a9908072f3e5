package ec.gov.sri.xml.xmldb;

/**
 * No existe en la base de datos XML un documento con el id pedido.
 */
public class DocumentoNoEncontradoException extends XMLDatabaseException {

	private static final long serialVersionUID = 1L;

	public DocumentoNoEncontradoException(String id) {
		super("No existe el documento " + id);
	}
}
