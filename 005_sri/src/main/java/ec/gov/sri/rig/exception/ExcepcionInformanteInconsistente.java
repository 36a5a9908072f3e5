/*
 * Checked exception with a fixed serialization id and four constructors that forward message and
 * cause unchanged to Exception.
 */
package ec.gov.sri.rig.exception;

public class ExcepcionInformanteInconsistente extends Exception{
	/**
	 * A declared id keeps the serialized form stable across recompiles instead of relying on the
	 * computed default.
	 */
	private static final long serialVersionUID = -1615042642157145169L;

	public ExcepcionInformanteInconsistente() {
        super();
    }

    public ExcepcionInformanteInconsistente(String message) {
        super(message);
    }
    
    public ExcepcionInformanteInconsistente(Throwable cause) {
        super(cause);
    }
    
    public ExcepcionInformanteInconsistente(String message, Throwable cause) {
        super(message, cause);
    }
}
