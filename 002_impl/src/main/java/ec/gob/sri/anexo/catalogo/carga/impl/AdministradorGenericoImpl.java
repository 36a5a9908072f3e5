package ec.gob.sri.anexo.catalogo.carga.impl;

import ec.gob.sri.anexo.catalogo.api.carga.AdministradorGenericoCarga;
import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

/**
 * Carga en cache un catalogo como lista y como mapa por llave, consultandolo
 * una sola vez con su administrador de consulta <code>A</code>.
 *
 * @param <A> administrador que consulta el catalogo en la base de datos
 * @param <K> tipo de la llave del mapa
 * @param <T> tipo del objeto del catalogo
 */
public class AdministradorGenericoImpl<A extends AdministradorGenericoCarga<K, T>, K, T>
        extends AdministradorCacheImpl<A, K, T, T> {

    protected AdministradorGenericoImpl(Class<A> claseAdministrador, FuenteEnum fuente, String nombreCatalogo,
            String nombreLista, String nombreMapa) throws IllegalArgumentException, InstantiationException,
            IllegalAccessException, InvocationTargetException {
        super(claseAdministrador, fuente, nombreCatalogo, nombreLista, nombreMapa);
    }

    /**
     * @return la lista del catalogo en cache, o null si no se ha inicializado.
     */
    public List<T> getLista() {
        return lista();
    }

    /**
     * @return el mapa del catalogo en cache, o null si no se ha inicializado.
     */
    public Map<K, T> getMapa() {
        return mapa();
    }

    /**
     * @return <code>true</code> si la llave existe en el mapa del catalogo.
     */
    public boolean verificar(K codigo) {
        Map<K, T> mapa = getMapa();
        return mapa != null && mapa.get(codigo) != null;
    }
}
