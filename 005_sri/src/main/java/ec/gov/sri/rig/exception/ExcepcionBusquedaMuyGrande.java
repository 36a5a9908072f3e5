package ec.gov.sri.rig.exception;

/**
 * Excepción que se lanza cuando el resultado de una búsqueda es demasiado grande.
 */
public class ExcepcionBusquedaMuyGrande extends Exception {
	public ExcepcionBusquedaMuyGrande() {
        super();
    }

    public ExcepcionBusquedaMuyGrande(String message) {
        super(message);
    }
    
    public ExcepcionBusquedaMuyGrande(Throwable cause) {
        super(cause);
    }
    
    public ExcepcionBusquedaMuyGrande(String message, Throwable cause) {
        super(message, cause);
    }
}
