/*
 * Reads the active comprobante-per-transaction rows, those of IVA_COMPROBANTES_TRANSACCIONES with
 * estado 'A' joined to IVA_SECUENCIALES_TRANSACCIONES, into ItemSecuencialComprobanteValidacion
 * objects. It offers four views of them: a flat list, a map keyed by the triple of secuencial,
 * tipo comprobante and tipo transaccion, lists grouped by transaction type, and lists grouped by
 * secuencial. The two grouped views also join ADM_TIPOS_DOCUMENTOS to add the comprobante
 * description and keep only documents whose ACTIVO is 'S'. Each method reads each row into a new
 * item, closes its result sets and statements in finally, and closes the connection only when
 * cerrarConexion is true.
 */
package ec.gob.sri.anexo.catalogo.impl;

import ec.gob.sri.anexo.catalogo.api.carga.AdministradorGenericoCarga;
import ec.gob.sri.anexo.catalogo.api.utils.ConexionUtils;
import ec.gob.sri.anexo.catalogo.api.utils.MultiKey;
import ec.gob.sri.anexo.catalogo.modelo.ItemSecuencialComprobanteValidacion;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Clase auximilliar para manejar los comprobantes por cada tipo de transaccion para una efectiva
 * validacion de un anexo, en cuanto a su campo SECUENCIAL
 * 
 * 
 */

public final class AdministradorSecuencialesComprobantesImpl implements
        AdministradorGenericoCarga<MultiKey, ItemSecuencialComprobanteValidacion> {

    /**
     * Retorna todos los items de Administrador Secuenciales Comprobantes ItemSecuencialComprobanteValidacion.
     * 
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public List<ItemSecuencialComprobanteValidacion> consultarTodos(
            Connection conexion, boolean cerrarConexion) throws SQLException {

        PreparedStatement psSecuencial = null;
        ResultSet rsSecuencial = null;
        // The ArrayList keeps the query's ORDER BY, which is ascending tipo comprobante.
        List<ItemSecuencialComprobanteValidacion> listaResultado = new ArrayList<ItemSecuencialComprobanteValidacion>();

        // The comma join with the equality in WHERE acts as an inner join, so a comprobante row
        // with no matching secuencial row is left out.
        String sqlSecuencialComprobante = " select ct.codigo_comprobante_transaccion, st.codigo_secuenc_trans, ct.codigo_tipo_comprobante, st.codigo_tipo_transaccion, "
                + "ct.fecha_desde, ct.fecha_hasta"
                + " from IVA_SECUENCIALES_TRANSACCIONES st,"
                + "IVA_COMPROBANTES_TRANSACCIONES ct "
                + " where st.codigo_secuenc_trans = ct.codigo_secuenc_trans "
                + " and ct.estado='A'"
                + " order by ct.codigo_tipo_comprobante asc";
        try {
            psSecuencial = conexion.prepareStatement(sqlSecuencialComprobante);

            rsSecuencial = psSecuencial.executeQuery();

            while(rsSecuencial.next()) {

                ItemSecuencialComprobanteValidacion item = new ItemSecuencialComprobanteValidacion();

                String codigoComprobanteTransaccion = rsSecuencial.getString("codigo_comprobante_transaccion");
                String codigoSecuencialTrans = rsSecuencial.getString("codigo_secuenc_trans");

                String codigoTipoComprobante = rsSecuencial.getString("codigo_tipo_comprobante");
                String codigoTipoTrans = rsSecuencial
                        .getString("codigo_tipo_transaccion");

                // getDate returns a java.sql.Date, stored here through its java.util.Date
                // supertype. A NULL date stays null.
                Date fechaDesde = rsSecuencial.getDate("fecha_desde");
                Date fechaHasta = rsSecuencial.getDate("fecha_hasta");

                item.setCodigoComprobanteTransaccion(codigoComprobanteTransaccion);
                item.setCodigoSecuencialTransaccion(codigoSecuencialTrans);
                item.setCodigoTipoComprobante(codigoTipoComprobante);
                item.setCodigoTipoTransaccion(codigoTipoTrans);
                item.setFechaDesde(fechaDesde);
                item.setFechaHasta(fechaHasta);

                listaResultado.add(item);
            }
        } finally {
            // The result set is closed first, then its statement, even when reading a row throws.
            ConexionUtils.cerrarResultSet(rsSecuencial);
            ConexionUtils.cerrarStatement(psSecuencial);

            // With false the caller keeps the connection open and remains responsible for closing
            // it.
            if(cerrarConexion) {
                ConexionUtils.cerrarConexion(conexion);
            }
        }

        return listaResultado;
    }

    /**
     * Retorna un mapa de los items de Administrador Secuenciales Comprobantes ItemSecuencialComprobanteValidacion
     * dependiendo de: codigo secuencial, tipo transaccion y tipo comprobante
     * 
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public Map<MultiKey, ItemSecuencialComprobanteValidacion> consultarMapa(
            Connection conexion, boolean cerrarConexion) throws SQLException {

        PreparedStatement psSecuencial = null;
        ResultSet rsSecuencial = null;
        // A TreeMap with no comparator orders its entries by the keys' natural ordering, so the
        // MultiKey values must be mutually comparable.
        Map<MultiKey, ItemSecuencialComprobanteValidacion> mapaResultado = new TreeMap<MultiKey, ItemSecuencialComprobanteValidacion>();

        // This is the same join and filter as in consultarTodos, so both views are built from the
        // same set of rows.
        String sqlSecuencialComprobante = " select ct.codigo_comprobante_transaccion, st.codigo_secuenc_trans, ct.codigo_tipo_comprobante, st.codigo_tipo_transaccion , "
                + "ct.fecha_desde, ct.fecha_hasta"
                + " from IVA_SECUENCIALES_TRANSACCIONES st,"
                + "IVA_COMPROBANTES_TRANSACCIONES ct "
                + " where st.codigo_secuenc_trans = ct.codigo_secuenc_trans "
                + " and ct.estado='A'"
                + " order by ct.codigo_tipo_comprobante asc";

        try {
            psSecuencial = conexion.prepareStatement(sqlSecuencialComprobante);

            rsSecuencial = psSecuencial.executeQuery();

            while(rsSecuencial.next()) {

                ItemSecuencialComprobanteValidacion item = new ItemSecuencialComprobanteValidacion();

                String codigoComprobanteTransaccion = rsSecuencial.getString("codigo_comprobante_transaccion");
                String codigoSecuencialTrans = rsSecuencial.getString("codigo_secuenc_trans");

                String codigoTipoComprobante = rsSecuencial.getString("codigo_tipo_comprobante");
                String codigoTipoTrans = rsSecuencial
                        .getString("codigo_tipo_transaccion");

                Date fechaDesde = rsSecuencial.getDate("fecha_desde");
                Date fechaHasta = rsSecuencial.getDate("fecha_hasta");

                item.setCodigoComprobanteTransaccion(codigoComprobanteTransaccion);
                item.setCodigoSecuencialTransaccion(codigoSecuencialTrans);
                item.setCodigoTipoComprobante(codigoTipoComprobante);
                item.setCodigoTipoTransaccion(codigoTipoTrans);
                item.setFechaDesde(fechaDesde);
                item.setFechaHasta(fechaHasta);

                // The key leaves out codigo_comprobante_transaccion. Rows that differ only in that
                // column therefore collapse into one entry, and the item from whichever such row
                // the database returns last is kept.
                mapaResultado.put(
                        new MultiKey(new Object[]{codigoSecuencialTrans, codigoTipoComprobante, codigoTipoTrans}),
                        item);
            }
        } finally {
            ConexionUtils.cerrarResultSet(rsSecuencial);
            ConexionUtils.cerrarStatement(psSecuencial);

            if(cerrarConexion) {
                ConexionUtils.cerrarConexion(conexion);
            }
        }

        return mapaResultado;
    }

    /**
     * Retorna un mapa de la lista de los items de secuencial comprobanre de un tipo de transaccion
     * 
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public Map<String, List<ItemSecuencialComprobanteValidacion>> consultarMapaTransaccion(
            Connection conexion, boolean cerrarConexion) throws SQLException {

        PreparedStatement psComprobantesTrans = null;
        ResultSet rsComprobantesTrans = null;

        PreparedStatement psTransacciones = null;
        ResultSet rsTransacciones = null;

        // Keys are sorted as strings, so the map's iteration does not follow the ORDEN sort of the
        // catalogue query. ConcurrentSkipListMap also rejects null keys, so a NULL VALOR_CATALOGO
        // makes put throw NullPointerException.
        Map<String, List<ItemSecuencialComprobanteValidacion>> mapaResultado = new ConcurrentSkipListMap<String, List<ItemSecuencialComprobanteValidacion>>();

        // This lists the active transaction types from the catalogue whose type nemonico is
        // TIPOTRANS. Each VALOR_CATALOGO becomes a map key.
        String sqlTransacciones = " SELECT dc.NOMBRE_DETALLE_CATALOGO, dc.VALOR_CATALOGO,dc.ORDEN,dc.ACTIVO "
                + "FROM RIG_DETALLE_CATALOGO dc, RIG_CATALOGO_TIPO ct "
                + "WHERE ct.nemonico='TIPOTRANS'"
                + " and dc.codigo_catalogo_tipo= ct.codigo_catalogo_tipo and dc.ACTIVO='ACT' order by dc.ORDEN ";

        try {
            psTransacciones = conexion.prepareStatement(sqlTransacciones);
            rsTransacciones = psTransacciones.executeQuery();

            // The query runs once per transaction type, with the placeholder bound to that type's
            // code. The GROUP BY over every selected column collapses identical rows that the
            // three-table join may produce.
            String sqlComprobantes = " SELECT CT.CODIGO_TIPO_COMPROBANTE , TD.DESCRIPCION, ST.CODIGO_TIPO_TRANSACCION, CT.FECHA_DESDE, CT.FECHA_HASTA, ST.CODIGO_SECUENC_TRANS " +
                    " FROM IVA_SECUENCIALES_TRANSACCIONES ST,IVA_COMPROBANTES_TRANSACCIONES CT, ADM_TIPOS_DOCUMENTOS TD " +
                    "WHERE ST.CODIGO_SECUENC_TRANS=CT.CODIGO_SECUENC_TRANS and TD.CODIGO=CT.CODIGO_TIPO_COMPROBANTE " +
                    "and ST.CODIGO_TIPO_TRANSACCION=? and CT.ESTADO='A' and TD.ACTIVO='S' GROUP BY CT.CODIGO_TIPO_COMPROBANTE,TD.DESCRIPCION,ST.CODIGO_TIPO_TRANSACCION, CT.FECHA_DESDE, CT.FECHA_HASTA, ST.CODIGO_SECUENC_TRANS ORDER BY CT.CODIGO_TIPO_COMPROBANTE ";

            while(rsTransacciones.next()) {

                // A new statement is prepared for each type and closed at the end of the same
                // iteration, so only one inner statement and result set are open at a time.
                psComprobantesTrans = conexion.prepareStatement(sqlComprobantes);

                String codigoTransaccion = rsTransacciones
                        .getString("VALOR_CATALOGO");

                psComprobantesTrans.setString(1, codigoTransaccion);

                rsComprobantesTrans = psComprobantesTrans.executeQuery();

                // A type with no matching comprobantes still gets an empty list, so it is present
                // in the map rather than absent.
                List<ItemSecuencialComprobanteValidacion> listaItems = new CopyOnWriteArrayList<ItemSecuencialComprobanteValidacion>();

                while(rsComprobantesTrans.next()) {

                    String codigoComprobante = rsComprobantesTrans.getString("CODIGO_TIPO_COMPROBANTE");
                    String codigoTrans = rsComprobantesTrans.getString("CODIGO_TIPO_TRANSACCION");
                    String descripcionComprobante = rsComprobantesTrans.getString("DESCRIPCION");
                    Date fechaDesde = rsComprobantesTrans.getDate("FECHA_DESDE");
                    Date fechaHasta = rsComprobantesTrans.getDate("FECHA_HASTA");
                    String codigoSecuencialTransaccion = rsComprobantesTrans.getString("CODIGO_SECUENC_TRANS");

                    ItemSecuencialComprobanteValidacion item = new ItemSecuencialComprobanteValidacion();

                    item.setCodigoTipoComprobante(codigoComprobante);
                    item.setCodigoTipoTransaccion(codigoTrans);
                    item.setDescripcionComprobante(descripcionComprobante);
                    item.setFechaDesde(fechaDesde);
                    item.setFechaHasta(fechaHasta);
                    // Unlike consultarMapa, this method does not set codigoComprobanteTransaccion
                    // on the item.
                    item.setCodigoSecuencialTransaccion(codigoSecuencialTransaccion);

                    listaItems.add(item);
                }

                // A repeated VALOR_CATALOGO replaces the list stored earlier for that code.
                mapaResultado.put(codigoTransaccion, listaItems);
                ConexionUtils.cerrarResultSet(rsComprobantesTrans);
                ConexionUtils.cerrarStatement(psComprobantesTrans);
            }
        } finally {
            // These two calls cover an exception thrown between preparing and closing the inner
            // statement inside an iteration. On a normal exit they receive the last pair, which
            // the loop has already passed to ConexionUtils.
            ConexionUtils.cerrarResultSet(rsComprobantesTrans);
            ConexionUtils.cerrarStatement(psComprobantesTrans);
            ConexionUtils.cerrarResultSet(rsTransacciones);
            ConexionUtils.cerrarStatement(psTransacciones);

            if(cerrarConexion) {
                ConexionUtils.cerrarConexion(conexion);
            }
        }
        return mapaResultado;

    }

    /**
     * Retorna todos los tipos de comprobantes agrupados por secuencial de transaccion
     * 
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public Map<String, List<ItemSecuencialComprobanteValidacion>> consultarTodosComprobantesPorSecuencialTx(
            Connection conexion, boolean cerrarConexion) throws SQLException {
        PreparedStatement psComprobantesTrans = null;
        ResultSet rsComprobantesTrans = null;

        // Keys are sorted as strings, and a null key is rejected with NullPointerException.
        Map<String, List<ItemSecuencialComprobanteValidacion>> mapaResultado = new ConcurrentSkipListMap<String, List<ItemSecuencialComprobanteValidacion>>();

        List<ItemSecuencialComprobanteValidacion> listaItems = new CopyOnWriteArrayList<ItemSecuencialComprobanteValidacion>();

        // Holds the secuencial of the previous row. It is null only before the first row, which
        // tells the loop that there is no finished group to store yet.
        String codigoSecuencialTxTmp = null;

        // The ORDER BY CODIGO_SECUENC_TRANS is required because the grouping below closes a group
        // when the secuencial changes. If the rows of one secuencial were not contiguous, a later
        // partial list would replace an earlier one under the same key.
        String sqlComprobantes = " SELECT CT.CODIGO_SECUENC_TRANS, CT.CODIGO_TIPO_COMPROBANTE, " +
                "TD.DESCRIPCION, ST.CODIGO_TIPO_TRANSACCION, CT.FECHA_DESDE, CT.FECHA_HASTA " +
                "FROM IVA_SECUENCIALES_TRANSACCIONES ST,IVA_COMPROBANTES_TRANSACCIONES CT, " +
                "ADM_TIPOS_DOCUMENTOS TD " +
                "WHERE ST.CODIGO_SECUENC_TRANS=CT.CODIGO_SECUENC_TRANS AND TD.CODIGO=CT.CODIGO_TIPO_COMPROBANTE and CT.ESTADO='A' and TD.ACTIVO='S' " +
                "ORDER BY CT.CODIGO_SECUENC_TRANS,CT.CODIGO_TIPO_COMPROBANTE";

        try {
            psComprobantesTrans = conexion.prepareStatement(sqlComprobantes);
            rsComprobantesTrans = psComprobantesTrans.executeQuery();

            while(rsComprobantesTrans.next()) {

                String codigoSecuencialTx = rsComprobantesTrans.getString("CODIGO_SECUENC_TRANS");
                String codigoComprobante = rsComprobantesTrans
                        .getString("CODIGO_TIPO_COMPROBANTE");
                String descripcionComprobante = rsComprobantesTrans
                        .getString("DESCRIPCION");
                String codigoTrans = rsComprobantesTrans
                        .getString("CODIGO_TIPO_TRANSACCION");
                Date fechaDesde = rsComprobantesTrans.getDate("FECHA_DESDE");
                Date fechaHasta = rsComprobantesTrans.getDate("FECHA_HASTA");

                // Unlike the other views, the item's codigo secuencial is not set here; the
                // secuencial exists only as the map key.
                ItemSecuencialComprobanteValidacion item = new ItemSecuencialComprobanteValidacion();

                item.setCodigoTipoComprobante(codigoComprobante);
                item.setCodigoTipoTransaccion(codigoTrans);
                item.setDescripcionComprobante(descripcionComprobante);
                item.setFechaDesde(fechaDesde);
                item.setFechaHasta(fechaHasta);

                // Control break: on the first row of a new secuencial, the finished list is stored
                // under the previous code and a fresh list starts with this item. Example: rows
                // S1-a, S1-b, S2-c store S1 -> [a, b] when c is read, and [c] waits for the final
                // put.
                if(codigoSecuencialTxTmp != null
                        && !codigoSecuencialTxTmp.equals(codigoSecuencialTx)) {
                    mapaResultado.put(codigoSecuencialTxTmp, listaItems);
                    listaItems = new CopyOnWriteArrayList<ItemSecuencialComprobanteValidacion>();
                    listaItems.add(item);
                } else {
                    listaItems.add(item);
                }

                codigoSecuencialTxTmp = codigoSecuencialTx;
            }

            // This stores the last group, which no later row can flush. An empty result set leaves
            // the list empty, so the map is returned empty.
            if(!listaItems.isEmpty()) {
                mapaResultado.put(codigoSecuencialTxTmp, listaItems);
            }
        } finally {
            // Cleanup runs on both normal and exceptional exit, before any SQLException reaches
            // the caller.
            ConexionUtils.cerrarResultSet(rsComprobantesTrans);
            ConexionUtils.cerrarStatement(psComprobantesTrans);

            if(cerrarConexion) {
                ConexionUtils.cerrarConexion(conexion);
            }
        }

        return mapaResultado;

    }

}
