package ec.gov.sri.rig.exception;

/**
 * Excepción que se lanza cuando hay un error con el archivo enviado
 */
public class ExcepcionArchivoIncorrecto extends Exception{
    private static final long serialVersionUID = 3293228471447811391L;

    public ExcepcionArchivoIncorrecto() {
        super();
    }

    public ExcepcionArchivoIncorrecto(String message) {
        super(message);
    }
    
    public ExcepcionArchivoIncorrecto(Throwable cause) {
        super(cause);
    }
    
    public ExcepcionArchivoIncorrecto(String message, Throwable cause) {
        super(message, cause);
    }
}
