/*
 * Checked exception that only wraps another Exception, kept as its cause.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

public class ProcessingException extends Exception {

    public ProcessingException(Exception e) {
		super(e);
	}

}
