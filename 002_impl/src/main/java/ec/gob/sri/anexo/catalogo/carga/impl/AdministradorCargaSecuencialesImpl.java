package ec.gob.sri.anexo.catalogo.carga.impl;

import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;
import ec.gob.sri.anexo.catalogo.api.excepciones.InstaciacionExcepcion;
import ec.gob.sri.anexo.catalogo.api.utils.MultiKey;
import ec.gob.sri.anexo.catalogo.impl.AdministradorSecuencialesImpl;
import ec.gob.sri.anexo.catalogo.modelo.SecuencialesTransacciones;

import java.lang.reflect.InvocationTargetException;

/**
 * Clase responsible de manejar los secuenciales de las transacciones.
 *
 */
public final class AdministradorCargaSecuencialesImpl extends AdministradorGenericoImpl<AdministradorSecuencialesImpl, MultiKey, SecuencialesTransacciones> {

    private static AdministradorCargaSecuencialesImpl instancia;

    /**
     * Crea una instancia de la clase AdministradorCargaSecuencialesImpl.
     *
     * @throws IllegalArgumentException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    private AdministradorCargaSecuencialesImpl(FuenteEnum fuente) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {
        super(AdministradorSecuencialesImpl.class, fuente, "catalogosATS", "listaSecuenciales", "mapaSecuenciales");
    }

    /**
     * Obtiene una instancia singleton de la clase
     * AdministradorCargaSecuencialesImpl. En caso de que {@link instancia} sea
     * nula, la crea y la devuelve.
     *
     * @return {@link instancia}
     * @throws InstaciacionExcepcion
     */
    public static AdministradorCargaSecuencialesImpl getInstancia(FuenteEnum fuente) throws InstaciacionExcepcion {
        try {
            crearInstancia(fuente);
        } catch (IllegalArgumentException e) {
            throw new InstaciacionExcepcion("Un argumento invalido se ha enviado al constructor", e);
        } catch (InstantiationException e) {
            throw new InstaciacionExcepcion("Se ha instanciado el constructor de manera erronea", e);
        } catch (IllegalAccessException e) {
            throw new InstaciacionExcepcion("Se ha accedido ilegalmente al constructor", e);
        } catch (InvocationTargetException e) {
            throw new InstaciacionExcepcion("Se ha invocado un metodo erroneamente", e);
        }
        return instancia;
    }

    private static void crearInstancia(FuenteEnum fuente) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {
        synchronized (AdministradorCargaSecuencialesImpl.class) {
            if (instancia == null) {
                instancia = new AdministradorCargaSecuencialesImpl(fuente);
            }
        }
    }
}
