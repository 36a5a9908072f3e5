package ec.gov.sri.rig.exception;

/**
 * Excepción que se lanza cuando se intenta guardar un elemento que
 * ya existe en el sistema
 */
public class ExcepcionElementoDuplicado extends Exception{
	public ExcepcionElementoDuplicado() {
        super();
    }

    public ExcepcionElementoDuplicado(String message) {
        super(message);
    }
    
    public ExcepcionElementoDuplicado(Throwable cause) {
        super(cause);
    }
    
    public ExcepcionElementoDuplicado(String message, Throwable cause) {
        super(message, cause);
    }
}
