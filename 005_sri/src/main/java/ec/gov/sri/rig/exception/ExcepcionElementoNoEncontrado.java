package ec.gov.sri.rig.exception;

/**
 * Excepción que se lanza cuando no se encuentra el objeto buscado.
 */
public class ExcepcionElementoNoEncontrado extends Exception{
	public ExcepcionElementoNoEncontrado() {
        super();
    }

    public ExcepcionElementoNoEncontrado(String message) {
        super(message);
    }
    
    public ExcepcionElementoNoEncontrado(Throwable cause) {
        super(cause);
    }
    
    public ExcepcionElementoNoEncontrado(String message, Throwable cause) {
        super(message, cause);
    }
}
