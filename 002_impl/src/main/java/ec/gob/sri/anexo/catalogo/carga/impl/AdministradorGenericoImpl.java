package ec.gob.sri.anexo.catalogo.carga.impl;

import ec.gob.sri.anexo.catalogo.api.carga.AdministradorGenericoCarga;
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
 * una sola vez con su administrador de consulta <code>A</code>.
 *
 * @param <A> administrador que consulta el catalogo en la base de datos
 * @param <K> tipo de la llave del mapa
 * @param <T> tipo del objeto del catalogo
 */
public class AdministradorGenericoImpl<A extends AdministradorGenericoCarga<K, T>, K, T> {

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

    protected AdministradorGenericoImpl(Class<A> claseAdministrador, FuenteEnum fuente, String nombreCatalogo,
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

            Map<K, T> mapa;
            if (elMapa == null) {
                mapa = administrador.consultarMapa(conexion, false);
                cacheDatos.put(new Element(nombreMapa, mapa));
            } else {
                mapa = (Map<K, T>) elMapa.getObjectValue();
            }
            return !lista.isEmpty() && !mapa.isEmpty();
        }
    }

    /**
     * @return la lista del catalogo en cache, o null si no se ha inicializado.
     */
    @SuppressWarnings("unchecked")
    public List<T> getLista() {
        Element elLista = manager.getCache(nombreCatalogo).get(nombreLista);
        return elLista == null ? null : (List<T>) elLista.getObjectValue();
    }

    /**
     * @return el mapa del catalogo en cache, o null si no se ha inicializado.
     */
    @SuppressWarnings("unchecked")
    public Map<K, T> getMapa() {
        Element elMapa = manager.getCache(nombreCatalogo).get(nombreMapa);
        return elMapa == null ? null : (Map<K, T>) elMapa.getObjectValue();
    }

    /**
     * @return <code>true</code> si la llave existe en el mapa del catalogo.
     */
    public boolean verificar(K codigo) {
        Map<K, T> mapa = getMapa();
        return mapa != null && mapa.get(codigo) != null;
    }
}
