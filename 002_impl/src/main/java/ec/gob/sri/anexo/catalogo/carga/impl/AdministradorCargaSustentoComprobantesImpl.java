/*
 * Keeps a map in the shared Ehcache cache that groups ItemSecuencialSustentoValidacion lists under
 * a [comprobante type, transaction sequential] MultiKey, on top of what the generic base class
 * loads. One shared instance comes from getInstancia. inicializar must run with a database
 * connection before lookups find data, because every query reads only the cache and falls back to
 * null, an empty list or no match when the entry is absent. obtenerSustentoComprobante filters one
 * map bucket, while getSustentoRangoFechas scans the base list and also checks a validity period.
 */
package ec.gob.sri.anexo.catalogo.carga.impl;

import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;
import ec.gob.sri.anexo.catalogo.api.excepciones.GetObjetoException;
import ec.gob.sri.anexo.catalogo.api.excepciones.InstaciacionExcepcion;
import ec.gob.sri.anexo.catalogo.api.utils.MultiKey;
import ec.gob.sri.anexo.catalogo.impl.AdministradorSustentoComprobantesImpl;
import ec.gob.sri.anexo.catalogo.modelo.ItemSecuencialSustentoValidacion;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

/**
 *
 * Clase responsible de manejar los secuenciales por Sustento de los comprobantes
 * autorizados y su re-utilizacion de diferentes sustentos.
 *
 */
public final class AdministradorCargaSustentoComprobantesImpl extends AdministradorGenericoImpl<AdministradorSustentoComprobantesImpl, MultiKey, ItemSecuencialSustentoValidacion> {

    /**
     * Shared singleton, set once by crearInstancia and never reset in this class.
     */
    private static AdministradorCargaSustentoComprobantesImpl instancia;

    /**
     * Crea una instancia de la clase
     * AdministradorCargaSustentoComprobantesImpl.
     *
     * @throws IllegalArgumentException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    private AdministradorCargaSustentoComprobantesImpl(FuenteEnum fuente) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {
        super(AdministradorSustentoComprobantesImpl.class, fuente, "catalogosATS", "listaSustentoComprobantes", "mapaSustentoComprobantes");
    }

    /**
     * The fuente argument matters only on the first call; later calls return the existing instance
     * whatever source they pass. Each reflection exception from the constructor is rewrapped as
     * InstaciacionExcepcion with its cause.
     */
    public static AdministradorCargaSustentoComprobantesImpl getInstancia(FuenteEnum fuente) throws InstaciacionExcepcion {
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
        // The lock is the AdministradorCargaSecuencialesImpl class object, so creation here is
        // serialized with that class's own crearInstancia. The null check inside the lock keeps a
        // second instance from being built.
        synchronized (AdministradorCargaSecuencialesImpl.class) {
            if (instancia == null) {
                instancia = new AdministradorCargaSustentoComprobantesImpl(fuente);
            }
        }
    }

    @Override
    public boolean inicializar(Connection conexion) throws SQLException {
        // Base initialization runs first and unconditionally, so its data is loaded even if the
        // map below turns out empty.
        boolean inicioMapaLista = super.inicializar(conexion);
        Map<MultiKey, List<ItemSecuencialSustentoValidacion>> mapaSustentos = null;
        Element elMapaSustentos = null;
        //Obteniendo el cache general de catalogos ATS
        Cache cacheDatos = manager.getCache(nombreCatalogo);
        AdministradorSustentoComprobantesImpl administradorSustentoComprobImpl = new AdministradorSustentoComprobantesImpl();

        // Load-once: a map already stored under this key is reused; otherwise it is queried from
        // the database and put in the cache.
        elMapaSustentos = cacheDatos.get("mapaSustentosPorComprobYSeqTx");

        if (elMapaSustentos == null) {
            mapaSustentos = administradorSustentoComprobImpl.consultarSustentosPorComprobYSecuenTx(conexion, false);
            elMapaSustentos = new Element("mapaSustentosPorComprobYSeqTx", mapaSustentos);
            cacheDatos.put(elMapaSustentos);
        } else {
            mapaSustentos = (Map<MultiKey, List<ItemSecuencialSustentoValidacion>>) elMapaSustentos.getObjectValue();
        }

        // True only when the base load succeeded and the map has at least one entry; an empty
        // query result reports failure, though the empty map stays cached.
        return (inicioMapaLista && !mapaSustentos.isEmpty());
    }    
    
    /**
     * Returns null, not an empty map, when the cache has no entry under this key, for example
     * before inicializar has run. Any error reading the cache is wrapped in GetObjetoException.
     */
    public Map<MultiKey, List<ItemSecuencialSustentoValidacion>> consultarTodosSustentosPorComprobYSecuenTx() throws GetObjetoException {
        Map<MultiKey, List<ItemSecuencialSustentoValidacion>> mapaSustentos = null;
        Element elMapaSustentos = null;
        try{
            Cache cache = manager.getCache(nombreCatalogo);

            elMapaSustentos = cache.get("mapaSustentosPorComprobYSeqTx");
            if (elMapaSustentos != null) {
                mapaSustentos = (Map<MultiKey, List<ItemSecuencialSustentoValidacion>>) elMapaSustentos.getObjectValue();
            }
            return mapaSustentos;            
        } catch (Exception ex) {
            throw new GetObjetoException("Error al obtener Sustentos por Comprobante y Secuencila Transaccion.", ex);
        }
    }    
    
    /**
     * Obtiene la lista de ItemSecuencialSustentoValidacion de acuerdo al
     * codigo de comprobante y al codigo de secuencial de transaccion enviada.
     *
     * @param codigoComprob
     * @param codigoSecuenTx
     * @return lista de ItemSecuencialSustentoValidacion
     * @throws ec.gob.sri.anexo.catalogo.api.excepciones.GetObjetoException
     */
    public List<ItemSecuencialSustentoValidacion> consultarSustentosPorComprobYSecuenTx(String codigoComprob, String codigoSecuenTx) throws GetObjetoException {
        List<ItemSecuencialSustentoValidacion> listaResultado = new ArrayList<ItemSecuencialSustentoValidacion>();
        Map<MultiKey, List<ItemSecuencialSustentoValidacion>> mapaTodosSustentos = consultarTodosSustentosPorComprobYSecuenTx();
        //Se obtiene la lista de ItemSecuencialSustentoValidacion correspondiente al codigo de Comprobante y secuencial transaccion enviado
        if ((mapaTodosSustentos != null) && !mapaTodosSustentos.isEmpty()) {
            // The key is built in the order [comprobante, secuencial transaccion], and lookup hits
            // only when it equals a stored key, so swapped arguments find nothing.
            MultiKey multiClave = new MultiKey(new Object[]{codigoComprob, codigoSecuenTx});
            // The list returned is the one held in the cache, not a copy, so changing it changes
            // what later callers see.
            listaResultado = mapaTodosSustentos.get(multiClave);
        }
        // A missing key or missing map yields a new empty list, never null.
        return (listaResultado == null) ? new ArrayList<ItemSecuencialSustentoValidacion>() : listaResultado;
    }     
    
    /**
     * Returns the first item in the [tipo comprobante, secuencial transaccion] bucket whose
     * sustento and tipo transaccion codes both match, or null. Any failure is rethrown as an
     * unchecked RuntimeException.
     */
    public ItemSecuencialSustentoValidacion obtenerSustentoComprobante(String codigoSustento, String codigoTipoComprobante, String codigoTipoTransaccion, String codigoSecuencialTransaccion) {
        //Llave:MultiKey:[Tipo Comprobante][Secuencial Transaccion]
        List<ItemSecuencialSustentoValidacion> listaResultado = null;
        ItemSecuencialSustentoValidacion respuesta = null;
        try {
            listaResultado = this.consultarSustentosPorComprobYSecuenTx(codigoTipoComprobante, codigoSecuencialTransaccion);
            if (listaResultado != null) {
                for (ItemSecuencialSustentoValidacion itemSustComp : listaResultado) {
                    // Null entries in the bucket are skipped.
                    if (itemSustComp != null) {
                        if (itemSustComp.getCodigoSustentoTributario().equals(codigoSustento) && itemSustComp.getCodigoTipoTransaccion().equals(codigoTipoTransaccion)) {
                            respuesta = itemSustComp;
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            throw new RuntimeException("obtenerSustentoComprobante() ==> Error al obtener objeto [ItemSecuencialSustentoValidacion] por Sustento, Comprobante, Tipo Tx y Secuencial Transaccion.", ex);
        }
        return respuesta;
    }

    /**
     *
     * @param codigoSustento
     * @param codigoTipoComprobante
     * @param codigoTipoTransaccion
     * @param tipoIdProveedor
     * @param anio
     * @param mes
     * @return
     * @throws GetObjetoException
     */
    public ItemSecuencialSustentoValidacion getSustentoRangoFechas(String codigoSustento, String codigoTipoComprobante, 
                String codigoTipoTransaccion, String tipoIdProveedor, String anio, String mes) throws GetObjetoException {
        // Both arguments must be numeric strings; otherwise Integer.parseInt throws
        // NumberFormatException, which is not caught here.
        int mesInt = Integer.parseInt(mes);
        int anioInt = Integer.parseInt(anio);
        // Scans the whole base list rather than the keyed map; tipoIdProveedor is compared with
        // each item's secuencial transaccion code.
        List<ItemSecuencialSustentoValidacion> listaResultado = this.getLista();

        Calendar fechaDeclaracion = Calendar.getInstance();
        // Calendar months are zero based, so mes "03" becomes index 2 and the reference instant is
        // the first of March at midnight in the default time zone.
        fechaDeclaracion.set(anioInt, mesInt - 1, 1, 0, 0, 0);
        // getInstance carries the current milliseconds and set does not clear them. Zeroing them
        // lets a fechaDesde of exactly midnight on that first day compare equal and be accepted.
        fechaDeclaracion.set(Calendar.MILLISECOND, 0);

        for (ItemSecuencialSustentoValidacion sustento : listaResultado) {
            Calendar fechaInicio = Calendar.getInstance();
            fechaInicio.setTime(sustento.getFechaDesde());

            // An item qualifies only if its period started on or before the reference instant; a
            // start even one minute after midnight that first day excludes it.
            if (fechaInicio.compareTo(fechaDeclaracion) <= 0) {
                if (!sustento.getCodigoTipoTransaccion().equals(codigoTipoTransaccion)) {
                    continue;
                }
                if (!sustento.getCodigoSustentoTributario().equals(codigoSustento)) {
                    continue;
                }
                if (!sustento.getCodigoTipoComprobante().equals(codigoTipoComprobante)) {
                    continue;
                }

                if (!sustento.getCodigoSecuencialTransaccion().equals(tipoIdProveedor)) {
                    continue;
                }
                // A null fechaHasta means the item has no end and stays valid.
                if (sustento.getFechaHasta() == null) {
                    return sustento;
                } else {
                    Calendar fechaFin = Calendar.getInstance();
                    fechaFin.setTime(sustento.getFechaHasta());
                    // An end on or after the reference instant keeps the item, so one ending on
                    // the last day of the previous month is rejected. The first qualifying item in
                    // list order is returned.
                    if (fechaFin.compareTo(fechaDeclaracion) >= 0) {
                        return sustento;
                    }
                }
            }
        }
        // No item matched all four codes and the period.
        return null;
    }

}
