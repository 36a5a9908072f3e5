package ec.gob.sri.anexo.catalogo.carga.impl;

import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;
import ec.gob.sri.anexo.catalogo.api.utils.ManejadorCache;
import ec.gob.sri.anexo.catalogo.impl.AdministradorTipoOperacionImpl;
import ec.gob.sri.anexo.catalogo.modelo.TipoOperacionRTF;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

/**
 * Clase responsible de manejar el los tipos de operaciones para la validacion
 * de los anexos RTF.
 *
 */
public final class AdministradorCargaTipoOperaImpl {

    private static AdministradorCargaTipoOperaImpl instancia;
    private static CacheManager manager;

    private static final String CATALOGOS_TIPO_OPERACION = "catalogosRTF";
    private static final String LISTA_TIPO_OPERACION = "listaTipoOperacion";

    /**
     * Crea una instancia de la clase AdministradorCargaTipoOperaImpl.
     */
    private AdministradorCargaTipoOperaImpl() {
    }

    private static void crearInstancia(FuenteEnum fuente) {
        synchronized (AdministradorCargaTipoOperaImpl.class) {
            if (instancia == null) {
                instancia = new AdministradorCargaTipoOperaImpl();
                manager = ManejadorCache.getInstancia().getCacheManager(fuente);
            }
        }
    }

    /**
     * Obtiene una instancia singleton de la clase
     * AdministradorCargaTipoOperaImpl. En caso de que {@link instancia} sea
     * nula, la crea y la devuelve.
     *
     * @return {@link instancia}
     */
    public static AdministradorCargaTipoOperaImpl getInstancia(FuenteEnum fuente) {
        crearInstancia(fuente);
        return instancia;
    }

    /**
     * Carga en la lista de tipo de operaciones de la base de datos.
     *
     * @param conexion
     * @return
     * @throws SQLException
     */
    public boolean inicializarTipoOperacion(Connection conexion) throws SQLException {
        synchronized (conexion) {
            Element elListaTipoOp = null;
            //Obteniendo el cache general de catalogos RTF
            Cache cacheTipoOp = manager.getCache(CATALOGOS_TIPO_OPERACION);
            elListaTipoOp = cacheTipoOp.get(LISTA_TIPO_OPERACION);
            List<TipoOperacionRTF> listaTipoOp;

            //Si la lista es nula consulto los datos de base y lleno la lista
            if (elListaTipoOp == null) {
                listaTipoOp = AdministradorTipoOperacionImpl.consultarTodos(conexion, false);
                elListaTipoOp = new Element(LISTA_TIPO_OPERACION, listaTipoOp);
                cacheTipoOp.put(elListaTipoOp);
            } else {
                listaTipoOp = (List<TipoOperacionRTF>) elListaTipoOp.getObjectValue();
            }
            return !listaTipoOp.isEmpty();
        }
    }

    /**
     * Obtiene una lista de tipo de operaciones para los Codigos de Productos.
     *
     * @return
     */
    public List<TipoOperacionRTF> getListaTiposOperaciones() {
        List<TipoOperacionRTF> listaTipoOperacion = null;
        Element elListaTipoOperacion = null;

        Cache cacheTipoOperacion = manager.getCache(CATALOGOS_TIPO_OPERACION);
        elListaTipoOperacion = cacheTipoOperacion.get(LISTA_TIPO_OPERACION);

        if (elListaTipoOperacion != null) {
            listaTipoOperacion = (List<TipoOperacionRTF>) elListaTipoOperacion.getObjectValue();
        }
        return listaTipoOperacion;
    }

    /**
     * Verifica si existe Tipo Operacion con codigo de producto enviado.
     *
     * @param tipoOperacion
     * @param codigoProducto
     * @return
     */
    public boolean existeTipoOperacion(String tipoOperacion, long codigoProducto) {
        boolean existeTipoOperacion = false;
        List<TipoOperacionRTF> listaTipos = getListaTiposOperaciones();
        List<TipoOperacionRTF> listaTiposOperacion = new ArrayList<TipoOperacionRTF>();

        //Se valida si existe el tipo de opracion independientemente de el producto
        for (TipoOperacionRTF tpOperacion : listaTipos) {
            if (tpOperacion.getCodigoOperacion().equalsIgnoreCase(tipoOperacion)) {
                listaTiposOperacion.add(tpOperacion);
            }
        }
        //Se verifica que exista un producto dentro de la lista
        for (TipoOperacionRTF sublista : listaTiposOperacion) {
            if (sublista.getCodigoProducto().longValue() == codigoProducto) {
                existeTipoOperacion = true;
                break;
            }
        }

        return existeTipoOperacion;
    }

}
