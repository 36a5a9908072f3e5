package ec.gob.sri.anexo.catalogo.carga.impl;

import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;
import ec.gob.sri.anexo.catalogo.api.excepciones.GetObjetoException;
import ec.gob.sri.anexo.catalogo.api.excepciones.InstaciacionExcepcion;
import ec.gob.sri.anexo.catalogo.api.utils.FechaUtil;
import ec.gob.sri.anexo.catalogo.api.utils.MultiKey;
import ec.gob.sri.anexo.catalogo.impl.AdministradorSecuencialesComprobantesImpl;
import ec.gob.sri.anexo.catalogo.modelo.ItemSecuencialComprobanteValidacion;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

/**
 *
 * Clase responsible de manejar los secuenciales de los comprobantes
 * autorizados y su re-utilizacion de diferentes transacciones.
 *
 */
public final class AdministradorCargaSecuencialesComprobantesImpl extends AdministradorGenericoImpl<AdministradorSecuencialesComprobantesImpl, MultiKey, ItemSecuencialComprobanteValidacion> {

    private static AdministradorCargaSecuencialesComprobantesImpl instancia;

    /**
     * Crea una instancia de la clase
     * AdministradorCargaSecuencialesComprobantesImpl.
     *
     * @throws IllegalArgumentException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    private AdministradorCargaSecuencialesComprobantesImpl(FuenteEnum fuente) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {
        super(AdministradorSecuencialesComprobantesImpl.class, fuente, "catalogosATS", "listaSecuencialesComprobantes", "mapaSecuencialesComprobantes");
    }

    /**
     * Obtiene una instancia singleton de la clase
     * AdministradorCargaSecuencialesComprobantesImpl. En caso de que {@link instancia} sea nula, la crea y la devuelve.
     *
     * @param fuente
     * @return {@link instancia}
     * @throws InstaciacionExcepcion
     */
    public static AdministradorCargaSecuencialesComprobantesImpl getInstancia(FuenteEnum fuente) throws InstaciacionExcepcion {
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
        synchronized (AdministradorCargaSecuencialesComprobantesImpl.class) {
            if (instancia == null) {
                instancia = new AdministradorCargaSecuencialesComprobantesImpl(fuente);
            }
        }
    }

    /**
     * Carga en el cache el mapa de comprobantes por codigo de transaccion y
     * luego el mapa de comprobantes por secuencial de transaccion.
     *
     * @param conexion
     * @return
     * @throws SQLException
     */
    @Override
    public boolean inicializar(Connection conexion) throws SQLException {
        boolean inicioMapaLista = super.inicializar(conexion);
        Element elMapaTransComp = null;
        //Obteniendo el cache general de catalogos ATS
        Cache cacheDatos = manager.getCache(nombreCatalogo);
        AdministradorSecuencialesComprobantesImpl adminSecuencialesComprobantesImpl = new AdministradorSecuencialesComprobantesImpl();

        elMapaTransComp = cacheDatos.get("mapaTransaccionComp");
        Map<String, List<ItemSecuencialComprobanteValidacion>> mapaTransaccionComp;

        if (elMapaTransComp == null) {
            mapaTransaccionComp = adminSecuencialesComprobantesImpl.consultarMapaTransaccion(conexion, false);
            elMapaTransComp = new Element("mapaTransaccionComp", mapaTransaccionComp);
            cacheDatos.put(elMapaTransComp);
        } else {
            mapaTransaccionComp = (Map<String, List<ItemSecuencialComprobanteValidacion>>) elMapaTransComp.getObjectValue();
        }

        return (inicioMapaLista && !mapaTransaccionComp.isEmpty() && inicializaCatalogosComprobPorSeqTx(conexion));
    }

    /**
     * Carga en el cache el mapa de comprobantes por secuencial de transaccion
     * (como llave) con la lista de ItemSecuencialComprobanteValidacion como
     * valor.
     *
     * @param conexion
     * @return
     * @throws SQLException
     */
    private boolean inicializaCatalogosComprobPorSeqTx(Connection conexion) throws SQLException {
        Element elMapaTransComp = null;
        //Obteniendo el cache general de catalogos ATS
        Cache cacheDatos = manager.getCache(nombreCatalogo);
        AdministradorSecuencialesComprobantesImpl adminSecuencialesComprobantesImpl = new AdministradorSecuencialesComprobantesImpl();

        elMapaTransComp = cacheDatos.get("mapaComprobantesPorSeqTx");
        Map<String, List<ItemSecuencialComprobanteValidacion>> mapaTransaccionComp;

        if (elMapaTransComp == null) {
            mapaTransaccionComp = adminSecuencialesComprobantesImpl.consultarTodosComprobantesPorSecuencialTx(conexion, false);
            elMapaTransComp = new Element("mapaComprobantesPorSeqTx", mapaTransaccionComp);
            cacheDatos.put(elMapaTransComp);
        } else {
            mapaTransaccionComp = (Map<String, List<ItemSecuencialComprobanteValidacion>>) elMapaTransComp.getObjectValue();
        }

        return (!mapaTransaccionComp.isEmpty());
    }

    /**
     * Obtiene del cache todos los comprobantes por tipo de transaccion.
     *
     * @return Map<String, List<ItemSecuencialComprobanteValidacion>>
     */
    public Map<String, List<ItemSecuencialComprobanteValidacion>> getMapaComprobantesTransaccion() {
        Map<String, List<ItemSecuencialComprobanteValidacion>> mapaTransaccionComp = null;
        Element elMapaTransComp = null;

        Cache cache = manager.getCache(nombreCatalogo);
        elMapaTransComp = cache.get("mapaTransaccionComp");
        if (elMapaTransComp != null) {
            mapaTransaccionComp = (Map<String, List<ItemSecuencialComprobanteValidacion>>) elMapaTransComp.getObjectValue();
        }
        return mapaTransaccionComp;
    }

    /**
     * Obtiene la lista de ItemSecuencialComprobanteValidacion de acuerdo al
     * codigo de la transaccion enviada.
     *
     * @param codigoTransaccion
     * @return lista de ItemSecuencialComprobanteValidacion
     */
    public List<ItemSecuencialComprobanteValidacion> getListaComprobantesPorTransaccion(String codigoTransaccion) {
        Map<String, List<ItemSecuencialComprobanteValidacion>> mapaTransaccionComp = getMapaComprobantesTransaccion();
        List<ItemSecuencialComprobanteValidacion> listaResultado = null;
        //Se obtiene la lista de ItemSecuencialComprobanteValidacion de aceurdo
        //al codigo de transaccion enviado
        if ((mapaTransaccionComp != null) && !mapaTransaccionComp.isEmpty()) {
            listaResultado = mapaTransaccionComp.get(codigoTransaccion);
        }
        return listaResultado;
    }

    /**
     * Obtiene del cache el mapa de comprobantes por secuencial de
     * transaccion.
     *
     * @return Map<String, List<ItemSecuencialComprobanteValidacion>>
     */
    public Map<String, List<ItemSecuencialComprobanteValidacion>> consultarTodosComprobantesPorSecuencialTx() {
        Map<String, List<ItemSecuencialComprobanteValidacion>> mapaTransaccionComp = null;
        Element elMapaTransComp = null;

        Cache cache = manager.getCache(nombreCatalogo);
        elMapaTransComp = cache.get("mapaComprobantesPorSeqTx");
        if (elMapaTransComp != null) {
            mapaTransaccionComp = (Map<String, List<ItemSecuencialComprobanteValidacion>>) elMapaTransComp.getObjectValue();
        }
        return mapaTransaccionComp;
    }

    /**
     * Este metodo devolvera los secuenciales del comprobante por transaccion, y
     * que posteriormente se filtraran por el mes y anio.
     *
     * @param codigoSecuencialTx
     * @return List<ItemSecuencialComprobanteValidacion>
     */
    public List<ItemSecuencialComprobanteValidacion> consultarComprobantesPorSecuencialTx(String codigoSecuencialTx) {
        Map<String, List<ItemSecuencialComprobanteValidacion>> mapaComprobantesPorSeqTransaccion = consultarTodosComprobantesPorSecuencialTx();
        List<ItemSecuencialComprobanteValidacion> listaResultado = new ArrayList<ItemSecuencialComprobanteValidacion>();

        if ((mapaComprobantesPorSeqTransaccion != null) && !mapaComprobantesPorSeqTransaccion.isEmpty()) {
            listaResultado = mapaComprobantesPorSeqTransaccion.get(codigoSecuencialTx);
        }
        return (listaResultado == null) ? new ArrayList<ItemSecuencialComprobanteValidacion>() : listaResultado;
    }

    public List<ItemSecuencialComprobanteValidacion> consultarComprobantesPorSecuencialTxYPeriodo(int mes, int anio, String codigoSecuencialTx) throws GetObjetoException {
        String dia = "01";
        List<ItemSecuencialComprobanteValidacion> resultado = new ArrayList<ItemSecuencialComprobanteValidacion>();
        try {
            Date fechaVerificar = FechaUtil.stringADateFecha("dd/MM/yyyy", dia + "/" + mes + "/" + anio);
            for (ItemSecuencialComprobanteValidacion item : consultarComprobantesPorSecuencialTx(codigoSecuencialTx)) {
                if (FechaUtil.compararFechasBoolean(fechaVerificar, item.getFechaDesde(), item.getFechaHasta())) {
                    resultado.add(item);
                }
            }
            return resultado;
        } catch (ParseException ex) {
            throw new GetObjetoException("consultarComprobantesPorSecuencialTxYPeriodo() ::: Error al convertir en fecha de formato dd/MM/yyyy los datos: 01/mes/anio", ex);
        }
    }
}
