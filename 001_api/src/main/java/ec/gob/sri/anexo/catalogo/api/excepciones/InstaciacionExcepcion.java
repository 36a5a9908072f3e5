package ec.gob.sri.anexo.catalogo.api.excepciones;

/**
 * Error al crear la instancia de un administrador de carga de catalogos.
 */
public class InstaciacionExcepcion extends Exception {

    private static final long serialVersionUID = 2286745950138842270L;

    public InstaciacionExcepcion(String mensaje, Throwable causa) {
        super(mensaje, causa);
    }
}
