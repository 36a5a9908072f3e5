/*
 * Stateless bean that keeps ICE_IMPORTACION_PRODUCTO, one import row per product and month of a
 * load. cambiarActualPorSustituido and crear mirror GestorDetalleVentaBean. The first delegates to
 * the inherited sustituir and the second to insertar, both inside a Required transaction.
 * Referendo lines stored by GestorDetalleImportacionBean point back to a row through
 * CODIGO_INTERNO_IMPORTACION.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import ec.gov.sri.rig.administracion.ejb.session.GestorJDBCBean;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * <p>Gestor de las importaciones por producto y mes (tabla ICE_IMPORTACION_PRODUCTO).</p>
 *
 * @ejb.bean name="GestorImportacionProducto" type="Stateless" view-type="local"
 *           local-jndi-name="ice/GestorImportacionProductoLocal"
 * @ejb.resource-ref res-ref-name="java:/RigDS" res-type="javax.sql.DataSource"
 * @ejb.transaction type="Required"
 */
public class GestorImportacionProductoBean extends GestorJDBCBean {

    /**
     * Marca como sustituidos los registros actuales de una carga anterior del mismo periodo.
     *
     * @ejb.interface-method
     */
    public void cambiarActualPorSustituido(Integer anio, String codigoOperativo, Integer periodo,
            String informante) {
        // Same call as the sales-header bean, but naming this table; the IDENTIFICACION column and
        // the four period values are passed unchanged.
        sustituir("ICE_IMPORTACION_PRODUCTO", "IDENTIFICACION", anio, codigoOperativo, periodo, informante);
    }

    /**
     * @ejb.interface-method
     */
    public void crear(String codigoInternoImportacion, Date fechaDeCarga, String identificacion,
            String codigoOperativo, String codigoProducto, int anio, int periodo, String mes, long inventarioInicial,
            long inventarioFinal, long totalImportaciones, long ventasNetasTotales, String estado,
            String numeroSecuencialCarga) throws CreateException {
        // Fourteen columns, placeholders and values appear in matching order. Here anio precedes
        // periodo, the opposite of the sales-header insert, so reordering either list shifts every
        // later value into the wrong column.
        insertar("INSERT INTO ICE_IMPORTACION_PRODUCTO (CODIGO_INTERNO_IMPORTACION, FECHA_CARGA, IDENTIFICACION,"
                + " CODIGO_OPERATIVO, CODIGO_PRODUCTO, ANIO, PERIODO, MES, INVENTARIO_INICIAL, INVENTARIO_FINAL,"
                + " TOTAL_IMPORTACIONES, VENTAS_NETAS_TOTALES, ESTADO, NUMERO_SECUENCIAL_CARGA)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[] {codigoInternoImportacion, fechaDeCarga, identificacion, codigoOperativo, codigoProducto,
                    Integer.valueOf(anio), Integer.valueOf(periodo), mes, Long.valueOf(inventarioInicial),
                    Long.valueOf(inventarioFinal), Long.valueOf(totalImportaciones), Long.valueOf(ventasNetasTotales), estado,
                    numeroSecuencialCarga});
    }
}
