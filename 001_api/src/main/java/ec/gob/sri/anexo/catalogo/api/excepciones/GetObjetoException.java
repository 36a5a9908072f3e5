package ec.gob.sri.anexo.catalogo.api.excepciones;

/**
 * Error al obtener un objeto de los catalogos cargados en cache.
 */
public class GetObjetoException extends Exception {

    private static final long serialVersionUID = -4018417455127012931L;

    public GetObjetoException(String mensaje, Throwable causa) {
        super(mensaje, causa);
    }
}
