/*
 * Checked exception whose constructors mirror the four forms of Exception, passing message and
 * cause through unchanged.
 */
package ec.gov.sri.rig.exception;

public class ExceptionImplementacionValidacionNoValida extends Exception {
    public ExceptionImplementacionValidacionNoValida() {
        super();
    }

    public ExceptionImplementacionValidacionNoValida(String message) {
        super(message);
    }

    /**
     * With only a cause, Exception takes the cause's toString as the message, or null when the
     * cause is null.
     */
    public ExceptionImplementacionValidacionNoValida(Throwable cause) {
        super(cause);
    }

    public ExceptionImplementacionValidacionNoValida(String message, Throwable cause) {
        super(message, cause);
    }
}
