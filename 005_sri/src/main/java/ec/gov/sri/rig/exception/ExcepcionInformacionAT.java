/*
 * Checked exception whose four constructors hand an optional message and cause unchanged to
 * Exception, so callers must catch or declare it.
 */
package ec.gov.sri.rig.exception;

public class ExcepcionInformacionAT extends Exception {
	public ExcepcionInformacionAT() {
        super();
    }

    public ExcepcionInformacionAT(String message) {
        super(message);
    }
    
    public ExcepcionInformacionAT(Throwable cause) {
        super(cause);
    }
    
    public ExcepcionInformacionAT(String message, Throwable cause) {
        super(message, cause);
    }
}
