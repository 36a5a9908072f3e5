/*
 * Loads every active detail of the generic catalogs, optionally only those of one anexo, groups
 * the rows by nemonico and stores two cache entries per catalog in the region of the chosen
 * source: a map from code to detail and the full list of details. Lookups without a date read the
 * map, while lookups with a date scan the list and leave the validity check to FechaUtil. A
 * catalog already in the cache is not reloaded, so later loads only add catalogs that are missing.
 * The manager field is shared by all lookups and points at the source of the latest load, so
 * nothing is found before the first load.
 */
package ec.gob.sri.anexo.catalogo.carga.impl;

import ec.gob.sri.anexo.catalogo.api.carga.AdministradorCatalogos;
import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;
import ec.gob.sri.anexo.catalogo.api.utils.ConexionUtils;
import ec.gob.sri.anexo.catalogo.api.utils.FechaUtil;
import ec.gob.sri.anexo.catalogo.api.utils.ManejadorCache;
import ec.gob.sri.anexo.catalogo.modelo.RigDetalleCatalogo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

/**
 * Carga en cache los catalogos genericos del RIG (cabecera RIG_CATALOGO_TIPO,
 * detalles activos RIG_DETALLE_CATALOGO), uno por nemonico, y consulta sus
 * valores por codigo y vigencia. Un codigo puede tener varios detalles, uno
 * por vigencia: sin fecha responde el ultimo; con fecha, el que la tiene.
 */
public final class AdministradorCatalogosImpl implements AdministradorCatalogos {

    /**
     * Cache region that holds every generic catalog; the prefixes below tell its entries apart.
     */
    private static final String CATALOGOS_ATS = "catalogosATS";

    /**
     * Key prefix of the code-to-detail map; for nemonico TIPOID the key is catalogo.TIPOID.
     */
    private static final String PREFIJO_CATALOGO = "catalogo.";

    /**
     * Key prefix of the list with every detail of a catalog, in ORDEN order; only the dated
     * lookups read it.
     */
    private static final String PREFIJO_DETALLES = "detalles.";

    /**
     * Only rows with ACTIVO='ACT' are read, so an inactive code is absent from both cache entries.
     * The WHERE clause is left open so that an anexo filter can be appended before ORDEN.
     */
    private static final String SQL_DETALLES = " SELECT CT.NEMONICO, DC.VALOR_CATALOGO, DC.NOMBRE_DETALLE_CATALOGO, "
            + "DC.FECHA_INICIO, DC.FECHA_FIN FROM RIG_CATALOGO_TIPO CT, RIG_DETALLE_CATALOGO DC "
            + "WHERE DC.CODIGO_CATALOGO_TIPO = CT.CODIGO_CATALOGO_TIPO AND DC.ACTIVO='ACT' ";

    /**
     * Sorting by nemonico and then ORDEN fixes the order of each catalog's list, and it decides
     * which detail wins when a code repeats in the map.
     */
    private static final String ORDEN = " ORDER BY CT.NEMONICO, DC.ORDEN ";

    private static AdministradorCatalogosImpl instancia;

    /**
     * Set on each load, not in the constructor; it stays null until the first load, and the
     * lookups check for that and answer null.
     */
    private CacheManager manager;

    private AdministradorCatalogosImpl() {
    }

    /**
     * Lazy singleton; synchronized so that two first callers cannot create two instances.
     */
    public static synchronized AdministradorCatalogosImpl getInstancia() {
        if (instancia == null) {
            instancia = new AdministradorCatalogosImpl();
        }
        return instancia;
    }

    public boolean inicializarCatalogos(Connection conn, FuenteEnum fuente) throws SQLException {
        // A null anexo means no filter, so every catalog of every anexo is read.
        return cargarCatalogos(conn, null, fuente);
    }

    public boolean inicializarCatalogosPorAnexo(Connection conn, String anexo, FuenteEnum fuente) throws SQLException {
        return cargarCatalogos(conn, anexo, fuente);
    }

    private boolean cargarCatalogos(Connection conexion, String anexo, FuenteEnum fuente) throws SQLException {
        // Locks on the connection object, so loads through the same connection run one at a time.
        synchronized (conexion) {
            manager = ManejadorCache.getInstancia().getCacheManager(fuente);
            PreparedStatement psDetalles = null;
            ResultSet rsDetalles = null;
            // TreeMap, so catalogs are visited sorted by nemonico; each list keeps the row order
            // of the query.
            Map<String, List<RigDetalleCatalogo>> catalogos = new TreeMap<String, List<RigDetalleCatalogo>>();
            try {
                // The anexo is bound as a parameter and is not concatenated into the SQL.
                psDetalles = conexion.prepareStatement(
                        anexo == null ? SQL_DETALLES + ORDEN : SQL_DETALLES + " AND CT.ANEXO = ? " + ORDEN);
                if (anexo != null) {
                    psDetalles.setString(1, anexo);
                }
                rsDetalles = psDetalles.executeQuery();

                while (rsDetalles.next()) {
                    RigDetalleCatalogo detalle = new RigDetalleCatalogo(rsDetalles.getString("NEMONICO"),
                            rsDetalles.getString("VALOR_CATALOGO"), rsDetalles.getString("NOMBRE_DETALLE_CATALOGO"),
                            rsDetalles.getDate("FECHA_INICIO"), rsDetalles.getDate("FECHA_FIN"));
                    List<RigDetalleCatalogo> detalles = catalogos.get(detalle.getNombreCatalogo());
                    if (detalles == null) {
                        detalles = new ArrayList<RigDetalleCatalogo>();
                        catalogos.put(detalle.getNombreCatalogo(), detalles);
                    }
                    detalles.add(detalle);
                }
            } finally {
                // Closed in finally, result set before statement, so both are released even when
                // the query or a row read fails; the connection stays open for the caller.
                ConexionUtils.cerrarResultSet(rsDetalles);
                ConexionUtils.cerrarStatement(psDetalles);
            }

            Cache cacheCatalogos = manager.getCache(CATALOGOS_ATS);
            for (Map.Entry<String, List<RigDetalleCatalogo>> catalogo : catalogos.entrySet()) {
                // Skips a catalog whose map is already cached, so a load by anexo followed by a
                // full load keeps the first data and only adds the catalogs that were missing.
                if (cacheCatalogos.get(PREFIJO_CATALOGO + catalogo.getKey()) == null) {
                    // LinkedHashMap keyed by code. When a code has several details, each put
                    // replaces the value but the key keeps its first position, so the map holds
                    // the last detail in ORDEN order. Example: rows P(old), 1, P(new) give the
                    // keys P, 1, with P holding P(new).
                    Map<String, RigDetalleCatalogo> valores = new LinkedHashMap<String, RigDetalleCatalogo>();
                    for (RigDetalleCatalogo detalle : catalogo.getValue()) {
                        valores.put(detalle.getCodigo(), detalle);
                    }
                    cacheCatalogos.put(new Element(PREFIJO_CATALOGO + catalogo.getKey(), valores));
                    cacheCatalogos.put(new Element(PREFIJO_DETALLES + catalogo.getKey(), catalogo.getValue()));
                }
            }
            // True when the query returned any row, even if every catalog was already cached;
            // false for an anexo with no active details.
            return !catalogos.isEmpty();
        }
    }

    public RigDetalleCatalogo getValor(String nombreCatalogo, String codigo) {
        Map<String, RigDetalleCatalogo> valores = getValoresCatalogo(nombreCatalogo);
        // Null when the catalog is not loaded or the code is absent; otherwise the last detail of
        // the code, as built by the map above.
        return valores == null ? null : valores.get(codigo);
    }

    @SuppressWarnings("unchecked")
    public RigDetalleCatalogo getValor(String nombreCatalogo, String codigo, Date fecha) {
        // Scans the list in ORDEN order and returns the first detail with the code whose window,
        // as checked by FechaUtil, holds the date. For a code whose windows leave a gap, a date
        // inside that gap gives null.
        Element elDetalles = manager == null ? null : manager.getCache(CATALOGOS_ATS).get(PREFIJO_DETALLES + nombreCatalogo);
        if (elDetalles != null) {
            for (RigDetalleCatalogo detalle : (List<RigDetalleCatalogo>) elDetalles.getObjectValue()) {
                if (detalle.getCodigo().equals(codigo)
                        && FechaUtil.compararFechasBoolean(fecha, detalle.getFechaInicio(), detalle.getFechaFin())) {
                    return detalle;
                }
            }
        }
        return null;
    }

    public boolean verificarValorDetalle(String nombreCatalogo, String codigo) {
        return getValor(nombreCatalogo, codigo) != null;
    }

    public boolean verificarValorDetalle(String nombreCatalogo, String codigo, Date fecha) {
        return getValor(nombreCatalogo, codigo, fecha) != null;
    }

    @SuppressWarnings("unchecked")
    public Map<String, RigDetalleCatalogo> getValoresCatalogo(String nombreCatalogo) {
        // Null before any load, for a catalog of an anexo that was not loaded, or for an unknown
        // nemonico.
        Element elCatalogo = manager == null ? null : manager.getCache(CATALOGOS_ATS).get(PREFIJO_CATALOGO + nombreCatalogo);
        return elCatalogo == null ? null : (Map<String, RigDetalleCatalogo>) elCatalogo.getObjectValue();
    }
}
