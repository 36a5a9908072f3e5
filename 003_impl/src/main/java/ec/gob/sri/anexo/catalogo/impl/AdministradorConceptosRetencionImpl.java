/*
 * Reads retention-concept catalog data over JDBC and shapes it into lists or sorted maps of
 * ItemConceptosRetencionValidacion, or into code-to-description string maps. The four-table
 * queries join A to B, C and D with the shared join fragments and keep only rows where
 * A.CODIGO_FORMULARIO is '03'. Each row yields a field name, a percentage forced to 0 when the
 * free-percentage flag is 'S', the annex field number, the flag, and a validity start and end
 * date. The two map builders first fetch a distinct key list through a private helper on the same
 * connection, then run one parameterized query per key. Every public method closes its result set
 * and statement in a finally block and closes the connection only when cerrarConexion is true.
 */
package ec.gob.sri.anexo.catalogo.impl;

import ec.gob.sri.anexo.catalogo.api.carga.AdministradorGenericoCargaLista;
import ec.gob.sri.anexo.catalogo.api.utils.ConexionUtils;
import ec.gob.sri.anexo.catalogo.modelo.ItemConceptosRetencionValidacion;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds no instance fields, only static final SQL fragments, and the caller supplies each
 * Connection; consultarTodos and consultarMapa are the two methods the catalog-loading interface
 * requires.
 */
public class AdministradorConceptosRetencionImpl implements AdministradorGenericoCargaLista<String, ItemConceptosRetencionValidacion> {

    /**
     * Column label read in every query here that returns the annex field number, including the
     * DISTINCT key query that feeds consultarMapa.
     */
    private static final String NUMERO_CAMPO_ANEXO = "NUMERO_CAMPO_ANEXO";

    /**
     * Joins D to A on four columns (field number, generic form code, form code, concept code);
     * with the C fragments below, A, C and D must agree on one form field. Each fragment starts
     * and ends with a space so concatenation never glues words together.
     */
    private static final String AND_A_NUMERO_CAMPO_D_NUMERO_CAMPO = " AND A.NUMERO_CAMPO = D.NUMERO_CAMPO ";
    private static final String AND_A_CODIGO_FORMULARIO_GENERICO_D_CODIGO_FORMULARIO_GENERICO = " AND A.CODIGO_FORMULARIO_GENERICO = D.CODIGO_FORMULARIO_GENERICO ";
    private static final String AND_A_CODIGO_FORMULARIO_D_CODIGO_FORMULARIO = " AND A.CODIGO_FORMULARIO = D.CODIGO_FORMULARIO ";
    private static final String AND_A_CODIGO_CONCEPTO_FORMULARIO_D_CODIGO_CONCEPTO_FORMULARIO = " AND A.CODIGO_CONCEPTO_FORMULARIO = D.CODIGO_CONCEPTO_FORMULARIO ";

    /**
     * Same four-column join from A to C. AND_A_CODIGO_FORMULARIO_03 is the only fragment that
     * filters rather than joins; leaving it out of a query would widen the result to every form
     * code.
     */
    private static final String AND_A_NUMERO_CAMPO_C_NUMERO_CAMPO = " AND A.NUMERO_CAMPO = C.NUMERO_CAMPO ";
    private static final String AND_A_CODIGO_FORMULARIO_GENERICO_C_CODIGO_FORMULARIO_GENERICO = " AND A.CODIGO_FORMULARIO_GENERICO = C.CODIGO_FORMULARIO_GENERICO ";
    private static final String AND_A_CODIGO_FORMULARIO_C_CODIGO_FORMULARIO = " AND A.CODIGO_FORMULARIO = C.CODIGO_FORMULARIO ";
    private static final String AND_A_CODIGO_FORMULARIO_03 = " AND A.CODIGO_FORMULARIO ='03'";
    private static final String AND_A_CODIGO_CONCEPTO_FORMULARIO_C_CODIGO_CONCEPTO_FORMULARIO = " AND A.CODIGO_CONCEPTO_FORMULARIO = C.CODIGO_CONCEPTO_FORMULARIO ";

    /**
     * B joins A on concept code and form code. The WHERE_ fragment is the only one that starts
     * with WHERE, so it has to come first in any query built from these constants, with the AND
     * fragments after it.
     */
    private static final String AND_B_CODIGO_FORMULARIO_A_CODIGO_FORMULARIO = " AND B.CODIGO_FORMULARIO =A.CODIGO_FORMULARIO ";
    private static final String WHERE_B_CODIGO_CONCEPTO_FORMULARIO_A_CODIGO_CONCEPTO_FORMULARIO = " WHERE B.CODIGO_CONCEPTO_FORMULARIO = A.CODIGO_CONCEPTO_FORMULARIO ";

    /**
     * Consulta todos los Conceptos de Retencion con su porcentaje
     *
     * @param conexion
     * @return
     * @throws SQLException
     */
    @Override
    public List<ItemConceptosRetencionValidacion> consultarTodos(Connection conexion, boolean cerrarConexion) throws SQLException {
        PreparedStatement psConceptosRetencion = null;
        ResultSet rsConceptosRetencion = null;
        // Returned empty, not null, when the query matches no rows.
        List<ItemConceptosRetencionValidacion> listaResultado = new ArrayList<ItemConceptosRetencionValidacion>();
        // The CASE returns 0 whenever MARCA_PORCENTAJE_LIBRE is 'S', whatever D holds: flag 'S'
        // with D.PORCENTAJE 10 gives 0, flag 'N' with 10 gives 10. D can hold several rows for one
        // field, so a field appears once per matching D row. There is no ORDER BY, so list order
        // is whatever the database returns.
        String sqlConceptosRetencion = " SELECT C.NOMBRE_CAMPO,"
                + " CASE "
                + " WHEN C.MARCA_PORCENTAJE_LIBRE='S' THEN "
                + " 0 "
                + " ELSE D.PORCENTAJE "
                + " END "
                + " PORCENTAJE, C.NUMERO_CAMPO_ANEXO, C.MARCA_PORCENTAJE_LIBRE, D.FECHA_INICIO_VIGENCIA,D.FECHA_FIN_VIGENCIA "
                + " FROM  ADM_FORMULARIOS_CAMPOS_CONCEP A, ADM_CONCEPTOS_FORMULARIOS B, ADM_CONCEP_FORMULARIOS_ANEXOS C, ADM_PORCENT_FORMUL_CAMP_CONCEP D"
                + WHERE_B_CODIGO_CONCEPTO_FORMULARIO_A_CODIGO_CONCEPTO_FORMULARIO
                + AND_B_CODIGO_FORMULARIO_A_CODIGO_FORMULARIO
                + AND_A_CODIGO_CONCEPTO_FORMULARIO_C_CODIGO_CONCEPTO_FORMULARIO
                + AND_A_CODIGO_FORMULARIO_C_CODIGO_FORMULARIO
                + AND_A_CODIGO_FORMULARIO_GENERICO_C_CODIGO_FORMULARIO_GENERICO
                + AND_A_NUMERO_CAMPO_C_NUMERO_CAMPO
                + AND_A_CODIGO_CONCEPTO_FORMULARIO_D_CODIGO_CONCEPTO_FORMULARIO
                + AND_A_CODIGO_FORMULARIO_D_CODIGO_FORMULARIO
                + AND_A_CODIGO_FORMULARIO_GENERICO_D_CODIGO_FORMULARIO_GENERICO
                + AND_A_NUMERO_CAMPO_D_NUMERO_CAMPO
                + AND_A_CODIGO_FORMULARIO_03;

        // prepareStatement and executeQuery sit inside the try so that a failure in either still
        // reaches the finally block and, when requested, closes the connection.
        try {
            psConceptosRetencion = conexion.prepareStatement(sqlConceptosRetencion);
            rsConceptosRetencion = psConceptosRetencion.executeQuery();

            while (rsConceptosRetencion.next()) {
                String nombre = rsConceptosRetencion.getString("NOMBRE_CAMPO");
                // getDouble yields 0.0 for SQL NULL, so a NULL D.PORCENTAJE reads the same as a
                // free-percentage row; MARCA_PORCENTAJE_LIBRE, passed along in the item, is the
                // only column that tells the two apart.
                double porcentaje = rsConceptosRetencion.getDouble("PORCENTAJE");
                String numeroCampo = rsConceptosRetencion.getString(NUMERO_CAMPO_ANEXO);
                String marcaPorcentaje = rsConceptosRetencion.getString("MARCA_PORCENTAJE_LIBRE");
                // getDate returns a java.sql.Date, a subclass of java.util.Date, or null when the
                // column is NULL, so either date in the item may be null.
                Date fechaInicio = rsConceptosRetencion.getDate("FECHA_INICIO_VIGENCIA");
                Date fechaFin = rsConceptosRetencion.getDate("FECHA_FIN_VIGENCIA");

                ItemConceptosRetencionValidacion item = new ItemConceptosRetencionValidacion(nombre, porcentaje, numeroCampo, marcaPorcentaje, fechaInicio, fechaFin);
                listaResultado.add(item);
            }
        } finally {
            // Runs even when the query or a getter throws; the result set is closed before its
            // statement. When cerrarConexion is false the connection stays open so the caller can
            // go on using it.
            ConexionUtils.cerrarResultSet(rsConceptosRetencion);
            ConexionUtils.cerrarStatement(psConceptosRetencion);
            if (cerrarConexion) {
                ConexionUtils.cerrarConexion(conexion);
            }
        }

        return listaResultado;
    }

    /**
     * Consulta los tipos de retencion por Numero de Campo con la lista de
     * porcentajes
     *
     * @param conexion
     * @param cerrarConexion
     * @return
     * @throws SQLException
     */
    @Override
    public Map<String, List<ItemConceptosRetencionValidacion>> consultarMapa(Connection conexion, boolean cerrarConexion) throws SQLException {
        PreparedStatement psConceptosRetencion = null;
        ResultSet rsConceptosRetencion = null;

        // Keys are fetched first on the same connection with cerrarConexion false; passing true
        // would close the connection before the per-key queries below could use it.
        List<String> listaNumerosCampo = getNumerosCampoAnexo(conexion, false);
        // TreeMap orders keys by String comparison, not numerically: keys "9" and "10" come out as
        // "10", then "9". A null key would make put throw NullPointerException, since natural
        // ordering cannot compare null.
        Map<String, List<ItemConceptosRetencionValidacion>> mapaResultado = new TreeMap<String, List<ItemConceptosRetencionValidacion>>();

        try {
            // getNumerosCampoAnexo returns a new list or throws, so in practice this check only
            // skips the loop when there are no keys, leaving an empty map.
            if (listaNumerosCampo != null && !listaNumerosCampo.isEmpty()) {
                for (String numeroCampo : listaNumerosCampo) {
                    // Same joins and '03' filter as consultarTodos, with the B-to-A join and the
                    // filter written inline, narrowed to one bound annex field number; ordering by
                    // FECHA_INICIO_VIGENCIA descending puts the row with the latest start date
                    // first in each list.
                    String sqlConceptosRetencion = new StringBuilder(" SELECT C.NOMBRE_CAMPO, CASE ")
                            .append(" WHEN C.MARCA_PORCENTAJE_LIBRE='S' THEN ")
                            .append(" 0 ")
                            .append(" ELSE D.PORCENTAJE ")
                            .append(" END ")
                            .append(" PORCENTAJE, C.NUMERO_CAMPO_ANEXO, C.MARCA_PORCENTAJE_LIBRE, D.FECHA_INICIO_VIGENCIA,D.FECHA_FIN_VIGENCIA ")
                            .append(" FROM  ADM_FORMULARIOS_CAMPOS_CONCEP A, ADM_CONCEPTOS_FORMULARIOS B, ADM_CONCEP_FORMULARIOS_ANEXOS C, ADM_PORCENT_FORMUL_CAMP_CONCEP D")
                            .append(" WHERE  C.NUMERO_CAMPO_ANEXO = ?")
                            .append(" AND A.CODIGO_FORMULARIO ='03' ")
                            .append(" AND B.CODIGO_CONCEPTO_FORMULARIO = A.CODIGO_CONCEPTO_FORMULARIO ")
                            .append(AND_B_CODIGO_FORMULARIO_A_CODIGO_FORMULARIO)
                            .append(AND_A_CODIGO_CONCEPTO_FORMULARIO_C_CODIGO_CONCEPTO_FORMULARIO)
                            .append(AND_A_CODIGO_FORMULARIO_C_CODIGO_FORMULARIO)
                            .append(AND_A_CODIGO_FORMULARIO_GENERICO_C_CODIGO_FORMULARIO_GENERICO)
                            .append(AND_A_NUMERO_CAMPO_C_NUMERO_CAMPO)
                            .append(AND_A_CODIGO_CONCEPTO_FORMULARIO_D_CODIGO_CONCEPTO_FORMULARIO)
                            .append(AND_A_CODIGO_FORMULARIO_D_CODIGO_FORMULARIO)
                            .append(AND_A_CODIGO_FORMULARIO_GENERICO_D_CODIGO_FORMULARIO_GENERICO)
                            .append(AND_A_NUMERO_CAMPO_D_NUMERO_CAMPO)
                            .append(" ORDER BY D.FECHA_INICIO_VIGENCIA DESC").toString();

                    // A new statement is prepared on every pass; the SQL text is identical each
                    // time and only the bound value changes.
                    psConceptosRetencion = conexion.prepareStatement(sqlConceptosRetencion);
                    psConceptosRetencion.setString(1, numeroCampo);
                    rsConceptosRetencion = psConceptosRetencion.executeQuery();

                    // A fresh list per key, so no two entries share a list; a key whose query
                    // returns no rows still gets an empty list.
                    List<ItemConceptosRetencionValidacion> listaValoresNumeroCampo = new ArrayList<ItemConceptosRetencionValidacion>();

                    while (rsConceptosRetencion.next()) {
                        String nombre = rsConceptosRetencion.getString("NOMBRE_CAMPO");
                        double porcentaje = rsConceptosRetencion.getDouble("PORCENTAJE");
                        String numeroCampoItem = rsConceptosRetencion.getString(NUMERO_CAMPO_ANEXO);
                        String marcaPorcentaje = rsConceptosRetencion.getString("MARCA_PORCENTAJE_LIBRE");
                        Date fechaInicio = rsConceptosRetencion.getDate("FECHA_INICIO_VIGENCIA");
                        Date fechaFin = rsConceptosRetencion.getDate("FECHA_FIN_VIGENCIA");

                        ItemConceptosRetencionValidacion item = new ItemConceptosRetencionValidacion(nombre, porcentaje, numeroCampoItem, marcaPorcentaje, fechaInicio, fechaFin);
                        listaValoresNumeroCampo.add(item);
                    }

                    // Keys come from a DISTINCT query, so each put adds a new entry instead of
                    // replacing an earlier one.
                    mapaResultado.put(numeroCampo, listaValoresNumeroCampo);
                    // Closed here because the next pass overwrites both variables, after which the
                    // earlier statement and result set could no longer be reached to close them.
                    ConexionUtils.cerrarResultSet(rsConceptosRetencion);
                    ConexionUtils.cerrarStatement(psConceptosRetencion);
                }
            }
        } finally {
            // Covers a pass cut short by an exception, whose result set and statement the in-loop
            // calls never reached; when there were no keys, both are still null.
            ConexionUtils.cerrarResultSet(rsConceptosRetencion);
            ConexionUtils.cerrarStatement(psConceptosRetencion);
            if (cerrarConexion) {
                ConexionUtils.cerrarConexion(conexion);
            }
        }

        return mapaResultado;
    }

    /**
     * Consulta los numeros de campo del anexo distintos del formulario 03
     */
    private List<String> getNumerosCampoAnexo(Connection conexion, boolean cerrarConexion) throws SQLException {
        PreparedStatement psNumerosCampo = null;
        ResultSet rsNumerosCampo = null;
        // Same joins and '03' filter as consultarTodos, reduced to the distinct annex field
        // numbers that become consultarMapa's keys; a NULL in that column comes back as a single
        // null element.
        String sqlNumerosCampo = " SELECT DISTINCT C.NUMERO_CAMPO_ANEXO "
                + " FROM  ADM_FORMULARIOS_CAMPOS_CONCEP A, ADM_CONCEPTOS_FORMULARIOS B, ADM_CONCEP_FORMULARIOS_ANEXOS C, ADM_PORCENT_FORMUL_CAMP_CONCEP D "
                + WHERE_B_CODIGO_CONCEPTO_FORMULARIO_A_CODIGO_CONCEPTO_FORMULARIO
                + AND_B_CODIGO_FORMULARIO_A_CODIGO_FORMULARIO
                + AND_A_CODIGO_CONCEPTO_FORMULARIO_C_CODIGO_CONCEPTO_FORMULARIO
                + AND_A_CODIGO_FORMULARIO_C_CODIGO_FORMULARIO
                + AND_A_CODIGO_FORMULARIO_GENERICO_C_CODIGO_FORMULARIO_GENERICO
                + AND_A_NUMERO_CAMPO_C_NUMERO_CAMPO
                + AND_A_CODIGO_CONCEPTO_FORMULARIO_D_CODIGO_CONCEPTO_FORMULARIO
                + AND_A_CODIGO_FORMULARIO_D_CODIGO_FORMULARIO
                + AND_A_CODIGO_FORMULARIO_GENERICO_D_CODIGO_FORMULARIO_GENERICO
                + AND_A_NUMERO_CAMPO_D_NUMERO_CAMPO
                + AND_A_CODIGO_FORMULARIO_03;

        // Returned as built, empty when nothing matches; the caller in this class passes
        // cerrarConexion false so the connection outlives this call.
        List<String> numerosCampo = new ArrayList<String>();
        try {
            psNumerosCampo = conexion.prepareStatement(sqlNumerosCampo);
            rsNumerosCampo = psNumerosCampo.executeQuery();

            while (rsNumerosCampo.next()) {
                String numeroCampo = rsNumerosCampo.getString(NUMERO_CAMPO_ANEXO);
                numerosCampo.add(numeroCampo);
            }
        } finally {
            ConexionUtils.cerrarResultSet(rsNumerosCampo);
            ConexionUtils.cerrarStatement(psNumerosCampo);
            if (cerrarConexion) {
                ConexionUtils.cerrarConexion(conexion);
            }
        }

        return numerosCampo;
    }

    /**
     * Consulta los numeros de campo distintos del formulario 03
     */
    private List<String> getNumerosCampo(Connection conexion, boolean cerrarConexion) throws SQLException {
        PreparedStatement psNumerosCampo = null;
        ResultSet rsNumerosCampo = null;
        // Same as getNumerosCampoAnexo except that it selects C.NUMERO_CAMPO, the field number
        // used in the C and D joins, instead of the annex number; its only caller is
        // consultarConceptosRetencionPorCasillero.
        String sqlNumerosCampo = " SELECT DISTINCT C.NUMERO_CAMPO "
                + " FROM  ADM_FORMULARIOS_CAMPOS_CONCEP A, ADM_CONCEPTOS_FORMULARIOS B, ADM_CONCEP_FORMULARIOS_ANEXOS C, ADM_PORCENT_FORMUL_CAMP_CONCEP D "
                + WHERE_B_CODIGO_CONCEPTO_FORMULARIO_A_CODIGO_CONCEPTO_FORMULARIO
                + AND_B_CODIGO_FORMULARIO_A_CODIGO_FORMULARIO
                + AND_A_CODIGO_CONCEPTO_FORMULARIO_C_CODIGO_CONCEPTO_FORMULARIO
                + AND_A_CODIGO_FORMULARIO_C_CODIGO_FORMULARIO
                + AND_A_CODIGO_FORMULARIO_GENERICO_C_CODIGO_FORMULARIO_GENERICO
                + AND_A_NUMERO_CAMPO_C_NUMERO_CAMPO
                + AND_A_CODIGO_CONCEPTO_FORMULARIO_D_CODIGO_CONCEPTO_FORMULARIO
                + AND_A_CODIGO_FORMULARIO_D_CODIGO_FORMULARIO
                + AND_A_CODIGO_FORMULARIO_GENERICO_D_CODIGO_FORMULARIO_GENERICO
                + AND_A_NUMERO_CAMPO_D_NUMERO_CAMPO
                + AND_A_CODIGO_FORMULARIO_03;

        List<String> numerosCampo = new ArrayList<String>();
        try {
            psNumerosCampo = conexion.prepareStatement(sqlNumerosCampo);
            rsNumerosCampo = psNumerosCampo.executeQuery();

            while (rsNumerosCampo.next()) {
                String numeroCampo = rsNumerosCampo.getString("NUMERO_CAMPO");
                numerosCampo.add(numeroCampo);
            }
        } finally {
            ConexionUtils.cerrarResultSet(rsNumerosCampo);
            ConexionUtils.cerrarStatement(psNumerosCampo);
            if (cerrarConexion) {
                ConexionUtils.cerrarConexion(conexion);
            }
        }

        return numerosCampo;
    }

    /**
     * Consulta en un mapa los casilleros con sus valores posibles de las tablas
     * de porcentajes
     *
     * @param conexion
     * @param cerrarConexion
     * @throws SQLException
     */
    public Map<String, List<ItemConceptosRetencionValidacion>> consultarConceptosRetencionPorCasillero(Connection conexion, boolean cerrarConexion) throws SQLException {
        PreparedStatement psConceptosRetencion = null;
        ResultSet rsConceptosRetencion = null;

        // As in consultarMapa, keys are fetched first with cerrarConexion false so the connection
        // survives for the per-key queries.
        List<String> listaNumerosCampo = getNumerosCampo(conexion, false);
        Map<String, List<ItemConceptosRetencionValidacion>> mapaResultado = new TreeMap<String, List<ItemConceptosRetencionValidacion>>();

        try {
            if (listaNumerosCampo != null && !listaNumerosCampo.isEmpty()) {
                for (String numeroCampo : listaNumerosCampo) {
                    // Built wholly from the shared constants, including the '03' filter, then
                    // narrowed by C.NUMERO_CAMPO = ? and ordered with the latest start date first.
                    // It selects the same columns as consultarMapa's query, but groups rows by
                    // form field number rather than by annex number.
                    String sqlConceptosRetencion = new StringBuilder(" SELECT C.NOMBRE_CAMPO, CASE ")
                            .append(" WHEN C.MARCA_PORCENTAJE_LIBRE='S' THEN ")
                            .append(" 0 ")
                            .append(" ELSE D.PORCENTAJE ")
                            .append(" END ")
                            .append(" PORCENTAJE, C.NUMERO_CAMPO_ANEXO, C.MARCA_PORCENTAJE_LIBRE, D.FECHA_INICIO_VIGENCIA,D.FECHA_FIN_VIGENCIA ")
                            .append(" FROM  ADM_FORMULARIOS_CAMPOS_CONCEP A, ADM_CONCEPTOS_FORMULARIOS B, ADM_CONCEP_FORMULARIOS_ANEXOS C, ADM_PORCENT_FORMUL_CAMP_CONCEP D")
                            .append(WHERE_B_CODIGO_CONCEPTO_FORMULARIO_A_CODIGO_CONCEPTO_FORMULARIO)
                            .append(AND_B_CODIGO_FORMULARIO_A_CODIGO_FORMULARIO)
                            .append(AND_A_CODIGO_CONCEPTO_FORMULARIO_C_CODIGO_CONCEPTO_FORMULARIO)
                            .append(AND_A_CODIGO_FORMULARIO_C_CODIGO_FORMULARIO)
                            .append(AND_A_CODIGO_FORMULARIO_GENERICO_C_CODIGO_FORMULARIO_GENERICO)
                            .append(AND_A_NUMERO_CAMPO_C_NUMERO_CAMPO)
                            .append(AND_A_CODIGO_CONCEPTO_FORMULARIO_D_CODIGO_CONCEPTO_FORMULARIO)
                            .append(AND_A_CODIGO_FORMULARIO_D_CODIGO_FORMULARIO)
                            .append(AND_A_CODIGO_FORMULARIO_GENERICO_D_CODIGO_FORMULARIO_GENERICO)
                            .append(AND_A_NUMERO_CAMPO_D_NUMERO_CAMPO)
                            .append(AND_A_CODIGO_FORMULARIO_03)
                            .append(" AND C.NUMERO_CAMPO = ?")
                            .append(" ORDER BY D.FECHA_INICIO_VIGENCIA DESC").toString();

                    psConceptosRetencion = conexion.prepareStatement(sqlConceptosRetencion);
                    psConceptosRetencion.setString(1, numeroCampo);
                    rsConceptosRetencion = psConceptosRetencion.executeQuery();

                    List<ItemConceptosRetencionValidacion> listaValoresNumeroCampo = new ArrayList<ItemConceptosRetencionValidacion>();

                    while (rsConceptosRetencion.next()) {
                        String nombre = rsConceptosRetencion.getString("NOMBRE_CAMPO");
                        double porcentaje = rsConceptosRetencion.getDouble("PORCENTAJE");
                        // Items still carry NUMERO_CAMPO_ANEXO while the map key is
                        // C.NUMERO_CAMPO, so an item's field number and the key it is stored under
                        // can differ.
                        String numeroCampoItem = rsConceptosRetencion.getString(NUMERO_CAMPO_ANEXO);
                        String marcaPorcentaje = rsConceptosRetencion.getString("MARCA_PORCENTAJE_LIBRE");
                        Date fechaInicio = rsConceptosRetencion.getDate("FECHA_INICIO_VIGENCIA");
                        Date fechaFin = rsConceptosRetencion.getDate("FECHA_FIN_VIGENCIA");

                        ItemConceptosRetencionValidacion item = new ItemConceptosRetencionValidacion(nombre, porcentaje, numeroCampoItem, marcaPorcentaje, fechaInicio, fechaFin);
                        listaValoresNumeroCampo.add(item);
                    }

                    // One entry per distinct C.NUMERO_CAMPO, with keys in String order as in
                    // consultarMapa; the two closes below release this pass's resources before the
                    // variables are overwritten.
                    mapaResultado.put(numeroCampo, listaValoresNumeroCampo);
                    ConexionUtils.cerrarResultSet(rsConceptosRetencion);
                    ConexionUtils.cerrarStatement(psConceptosRetencion);
                }
            }
        } finally {
            ConexionUtils.cerrarResultSet(rsConceptosRetencion);
            ConexionUtils.cerrarStatement(psConceptosRetencion);
            if (cerrarConexion) {
                ConexionUtils.cerrarConexion(conexion);
            }
        }

        return mapaResultado;
    }

    /**
     * Consulta los casilleros del formulario 103
     *
     * @param conexion
     */
    public Map<String, String> consultarCasilleroFormulario103(Connection conexion, boolean cerrarConexion) throws SQLException {
        PreparedStatement psConceptosRetencion = null;
        ResultSet rsConceptosRetencion = null;

        // The TreeMap re-sorts by String key, so the ORDER BY in the query does not decide the
        // final order; a repeated NUMERO_CAMPO_FORMULARIO keeps the description of the last row
        // read.
        Map<String, String> mapaResultado = new TreeMap<String, String>();
        // Reads VAL_CAMPOS_FORMULARIOS instead of the four joined tables and filters on a fixed
        // CODIGO_VERSION_FORMULARIO literal, so fields of any other version are not returned.
        String sqlConceptosRetencion = " SELECT C.NUMERO_CAMPO_FORMULARIO, C.DESCRIPCION_CAMPO_FORMULARIO"
                + " FROM VAL_CAMPOS_FORMULARIOS C"
                + " WHERE C.CODIGO_VERSION_FORMULARIO='03201202' "
                + " ORDER BY C.NUMERO_CAMPO_FORMULARIO";

        try {
            psConceptosRetencion = conexion.prepareStatement(sqlConceptosRetencion);
            rsConceptosRetencion = psConceptosRetencion.executeQuery();

            while (rsConceptosRetencion.next()) {
                String numeroCampoFormulario = rsConceptosRetencion.getString("NUMERO_CAMPO_FORMULARIO");
                String descripcionNumeroCampoFormulario = rsConceptosRetencion.getString("DESCRIPCION_CAMPO_FORMULARIO");

                mapaResultado.put(numeroCampoFormulario, descripcionNumeroCampoFormulario);
            }
        } finally {
            ConexionUtils.cerrarResultSet(rsConceptosRetencion);
            ConexionUtils.cerrarStatement(psConceptosRetencion);
            if (cerrarConexion) {
                ConexionUtils.cerrarConexion(conexion);
            }
        }

        return mapaResultado;
    }

    /**
     * Consulta los sustentos y devuelve una Map
     *
     * @param conexion
     * @param cerrarConexion
     * @return
     * @throws SQLException
     */
    public Map<String, String> consultarSustentos(Connection conexion, boolean cerrarConexion) throws SQLException {
        PreparedStatement psSustentos = null;
        ResultSet rsSustentos = null;

        Map<String, String> mapaResultado = new TreeMap<String, String>();
        // SELECT * fetches every column, but only CODIGO_CREDITO_TRIBUTARIO and DESCRIPCION are
        // read; renaming either column makes the matching getString call throw SQLException.
        String sqlSustentos = " SELECT * FROM IVA_CREDITOS_TRIBUTARIOS";

        try {
            psSustentos = conexion.prepareStatement(sqlSustentos);
            rsSustentos = psSustentos.executeQuery();

            while (rsSustentos.next()) {
                String codigoCreditoTributario = rsSustentos.getString("CODIGO_CREDITO_TRIBUTARIO");
                String descripcionSustento = rsSustentos.getString("DESCRIPCION");

                // A duplicate code keeps the description of the last row read, and a null code
                // makes TreeMap.put throw NullPointerException.
                mapaResultado.put(codigoCreditoTributario, descripcionSustento);
            }
        } finally {
            ConexionUtils.cerrarResultSet(rsSustentos);
            ConexionUtils.cerrarStatement(psSustentos);
            if (cerrarConexion) {
                ConexionUtils.cerrarConexion(conexion);
            }
        }

        // Empty when the table has no rows; keys come back in String order whatever order the rows
        // were read in.
        return mapaResultado;
    }
}
