package ec.gov.sri.rig.exception;

/**
 * Excepción que se lanza cuando hay un error en la persistencia de datos
 */
public class ExcepcionPersistenciaDefinitiva extends Exception{
	public ExcepcionPersistenciaDefinitiva() {
        super();
    }

    public ExcepcionPersistenciaDefinitiva(String message) {
        super(message);
    }
    
    public ExcepcionPersistenciaDefinitiva(Throwable cause) {
        super(cause);
    }
    
    public ExcepcionPersistenciaDefinitiva(String message, Throwable cause) {
        super(message, cause);
    }
}
