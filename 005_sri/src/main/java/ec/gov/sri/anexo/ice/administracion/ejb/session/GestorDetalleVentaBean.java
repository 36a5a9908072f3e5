/*
 * Stateless bean that keeps ICE_DETALLE_VENTAS, one sales header per product and month of a load.
 * crear inserts a header under its CODIGO_INTERNO_DETALLE_VENTAS. GestorDetalleClienteBean stores
 * client lines under that same key, and actualizarTotales later overwrites the header's six
 * totals. cambiarActualPorSustituido handles rows of a period that a load replaces. Every method
 * only builds arguments and hands them to inherited helpers under a Required transaction.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import ec.gov.sri.rig.administracion.ejb.session.GestorJDBCBean;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * <p>Gestor de la cabecera de ventas (tabla ICE_DETALLE_VENTAS) por producto y mes, de materia prima,
 * produccion nacional o importacion.</p>
 *
 * @ejb.bean name="GestorDetalleVenta" type="Stateless" view-type="local"
 *           local-jndi-name="ice/GestorDetalleVentaLocal"
 * @ejb.resource-ref res-ref-name="java:/RigDS" res-type="javax.sql.DataSource"
 * @ejb.transaction type="Required"
 */
public class GestorDetalleVentaBean extends GestorJDBCBean {

    /**
     * Marca como sustituidos los registros actuales de una carga anterior del mismo periodo.
     *
     * @ejb.interface-method
     */
    public void cambiarActualPorSustituido(Integer anio, String codigoOperativo, Integer periodo,
            String informante) {
        // Delegates to the inherited sustituir, naming this table and its IDENTIFICACION column
        // plus the year, operating code, period and informant; GestorImportacionProductoBean makes
        // the same call for its own table.
        sustituir("ICE_DETALLE_VENTAS", "IDENTIFICACION", anio, codigoOperativo, periodo, informante);
    }

    /**
     * @ejb.interface-method
     */
    public void crear(String codigoInternoDetalleVentas, Date fechaDeCarga, String identificacion, int periodo,
            String codigoOperativo, String codigoProducto, int anio, String mes, long totalVentasConICE,
            long totalVentasSinICE, long totalVentasExportaciones, long totalDevolucionesConICE,
            long totalDevolucionesSinICE, long totalDevolucionesExportaciones, String estado, String origenProducto,
            String numeroSecuencialCarga) throws CreateException {
        // Seventeen columns, placeholders and values appear in one order. periodo comes fourth and
        // anio seventh, matching the parameter list, and the int and long arguments are boxed to
        // Integer and Long. codigoInternoDetalleVentas is the key that client lines and
        // actualizarTotales refer to.
        insertar("INSERT INTO ICE_DETALLE_VENTAS (CODIGO_INTERNO_DETALLE_VENTAS, FECHA_CARGA, IDENTIFICACION, PERIODO,"
                + " CODIGO_OPERATIVO, CODIGO_PRODUCTO, ANIO, MES, TOTAL_VENTAS_CON_ICE, TOTAL_VENTAS_SIN_ICE,"
                + " TOTAL_VENTAS_EXPORTACIONES, TOTAL_DEVOLUCIONES_CON_ICE, TOTAL_DEVOLUCIONES_SIN_ICE,"
                + " TOTAL_DEVOLUCIONES_EXPORTACIONES, ESTADO, ORIGEN_PRODUCTO, NUMERO_SECUENCIAL_CARGA)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[] {codigoInternoDetalleVentas, fechaDeCarga, identificacion, Integer.valueOf(periodo),
                    codigoOperativo, codigoProducto, Integer.valueOf(anio), mes, Long.valueOf(totalVentasConICE),
                    Long.valueOf(totalVentasSinICE), Long.valueOf(totalVentasExportaciones),
                    Long.valueOf(totalDevolucionesConICE), Long.valueOf(totalDevolucionesSinICE),
                    Long.valueOf(totalDevolucionesExportaciones), estado, origenProducto, numeroSecuencialCarga});
    }

    /**
     * Registra los totales de ventas y devoluciones ya acumulados de los detalles de clientes.
     *
     * @ejb.interface-method
     */
    public void actualizarTotales(String codigoInternoDetalleVentas, long totalVentasConICE, long totalVentasSinICE,
            long totalVentasExportaciones, long totalDevolucionesConICE, long totalDevolucionesSinICE,
            long totalDevolucionesExportaciones) {
        // The six totals fill the SET placeholders in order and the key fills the last, WHERE
        // placeholder, so the array ends with codigoInternoDetalleVentas. A key with no matching
        // row updates nothing. Totals of 100, 80, 20, 5, 4 and 1 replace whatever crear stored;
        // they are not added to it.
        actualizar("UPDATE ICE_DETALLE_VENTAS SET TOTAL_VENTAS_CON_ICE = ?, TOTAL_VENTAS_SIN_ICE = ?,"
                + " TOTAL_VENTAS_EXPORTACIONES = ?, TOTAL_DEVOLUCIONES_CON_ICE = ?, TOTAL_DEVOLUCIONES_SIN_ICE = ?,"
                + " TOTAL_DEVOLUCIONES_EXPORTACIONES = ? WHERE CODIGO_INTERNO_DETALLE_VENTAS = ?",
                new Object[] {Long.valueOf(totalVentasConICE), Long.valueOf(totalVentasSinICE),
                    Long.valueOf(totalVentasExportaciones), Long.valueOf(totalDevolucionesConICE),
                    Long.valueOf(totalDevolucionesSinICE), Long.valueOf(totalDevolucionesExportaciones),
                    codigoInternoDetalleVentas});
    }
}
