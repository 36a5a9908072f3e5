package ec.gov.sri.xml.databinding;

/**
 * Error al convertir un documento XML en objetos.
 */
public class ExcepcionDataBinding extends Exception {

	private static final long serialVersionUID = 1L;

	public ExcepcionDataBinding(Throwable cause) {
		super(cause);
	}
}
