package ec.gov.sri.rig.exception;

/**
 * Excepción que se lanza cuando los periodos ingresados son inválidos
 */
public class ExcepcionPeriodoInvalido extends Exception {
	public ExcepcionPeriodoInvalido() {
        super();
    }

    public ExcepcionPeriodoInvalido(String message) {
        super(message);
    }
    
    public ExcepcionPeriodoInvalido(Throwable cause) {
        super(cause);
    }
    
    public ExcepcionPeriodoInvalido(String message, Throwable cause) {
        super(message, cause);
    }
}
