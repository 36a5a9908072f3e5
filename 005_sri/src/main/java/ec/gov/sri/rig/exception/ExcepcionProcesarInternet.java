package ec.gov.sri.rig.exception;

/**
 * Excepción que se lanza cuando ocurre un error al intentar procesar por internet
 */
public class ExcepcionProcesarInternet extends Exception{
    private static final long serialVersionUID = 2540547028485199462L;

    public ExcepcionProcesarInternet() {
        super();
    }

    public ExcepcionProcesarInternet(String message) {
        super(message);
    }
    
    public ExcepcionProcesarInternet(Throwable cause) {
        super(cause);
    }
    
    public ExcepcionProcesarInternet(String message, Throwable cause) {
        super(message, cause);
    }
}
