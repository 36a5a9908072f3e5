package ec.gob.sri.anexo.catalogo.carga.impl;

import ec.gob.sri.anexo.catalogo.api.carga.AdministradorGenericoConsulta;
import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;
import ec.gob.sri.anexo.catalogo.api.utils.ManejadorCache;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

/**
 * Carga en cache un catalogo como lista y como mapa por llave, consultandolo
 * una sola vez con su administrador de consulta <code>A</code>; base de
 * {@link AdministradorGenericoImpl} y {@link AdministradorGenericoListaImpl}.
 *
 * @param <A> administrador que consulta el catalogo en la base de datos
 * @param <K> tipo de la llave del mapa
 * @param <T> tipo del objeto del catalogo
 * @param <V> tipo del valor del mapa
 */
abstract class AdministradorCacheImpl<A extends AdministradorGenericoConsulta<K, T, V>, K, T, V> {

    /**
     * Gestor de las regiones en memoria cache de la fuente.
     */
    protected CacheManager manager;

    /**
     * Nombre de la region de cache del catalogo.
     */
    protected String nombreCatalogo;

    private final A administrador;
    private final String nombreLista;
    private final String nombreMapa;

    AdministradorCacheImpl(Class<A> claseAdministrador, FuenteEnum fuente, String nombreCatalogo,
            String nombreLista, String nombreMapa) throws IllegalArgumentException, InstantiationException,
            IllegalAccessException, InvocationTargetException {
        this.administrador = claseAdministrador.cast(claseAdministrador.getConstructors()[0].newInstance());
        this.manager = ManejadorCache.getInstancia().getCacheManager(fuente);
        this.nombreCatalogo = nombreCatalogo;
        this.nombreLista = nombreLista;
        this.nombreMapa = nombreMapa;
    }

    /**
     * Carga en el cache la lista y el mapa del catalogo si aun no estan.
     *
     * @param conexion
     * @return <code>true</code> si la lista y el mapa tienen datos.
     * @throws SQLException
     */
    @SuppressWarnings("unchecked")
    public boolean inicializar(Connection conexion) throws SQLException {
        synchronized (conexion) {
            Cache cacheDatos = manager.getCache(nombreCatalogo);
            Element elLista = cacheDatos.get(nombreLista);
            Element elMapa = cacheDatos.get(nombreMapa);

            List<T> lista;
            if (elLista == null) {
                lista = administrador.consultarTodos(conexion, false);
                cacheDatos.put(new Element(nombreLista, lista));
            } else {
                lista = (List<T>) elLista.getObjectValue();
            }

            Map<K, V> mapa;
            if (elMapa == null) {
                mapa = administrador.consultarMapa(conexion, false);
                cacheDatos.put(new Element(nombreMapa, mapa));
            } else {
                mapa = (Map<K, V>) elMapa.getObjectValue();
            }
            return !lista.isEmpty() && !mapa.isEmpty();
        }
    }

    /**
     * @return la lista del catalogo en cache, o null si no se ha inicializado.
     */
    @SuppressWarnings("unchecked")
    List<T> lista() {
        Element elLista = manager.getCache(nombreCatalogo).get(nombreLista);
        return elLista == null ? null : (List<T>) elLista.getObjectValue();
    }

    /**
     * @return el mapa del catalogo en cache, o null si no se ha inicializado.
     */
    @SuppressWarnings("unchecked")
    Map<K, V> mapa() {
        Element elMapa = manager.getCache(nombreCatalogo).get(nombreMapa);
        return elMapa == null ? null : (Map<K, V>) elMapa.getObjectValue();
    }
}
