package ec.gov.sri.rig.exception;

/**
 * Excepción que se lanza cuando el archivo enviado ya fue procesado con anterioridad
 */
public class ExcepcionArchivoReproceso extends Exception{
    private static final long serialVersionUID = 3858955568789594217L;

    public ExcepcionArchivoReproceso() {
        super();
    }

    public ExcepcionArchivoReproceso(String message) {
        super(message);
    }
    
    public ExcepcionArchivoReproceso(Throwable cause) {
        super(cause);
    }
    
    public ExcepcionArchivoReproceso(String message, Throwable cause) {
        super(message, cause);
    }
}
