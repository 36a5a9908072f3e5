/*
 * Loads every row of the RIG_IVA_RETENCION_DIVIDENDOS table into ItemRetencionDividendos objects,
 * either as a list in the order the database returns them or as a map ordered by the row code.
 * Each method prepares one query and reads each row's amounts, percentage and validity dates,
 * turning the dates into Calendar objects. In its finally block each method hands the result set
 * and statement to ConexionUtils for closing, and the caller's connection too, but only when
 * cerrarConexion is true, so one connection can be reused across several loaders.
 */
package ec.gob.sri.anexo.catalogo.impl;

import ec.gob.sri.anexo.catalogo.api.carga.AdministradorGenericoCarga;
import ec.gob.sri.anexo.catalogo.api.utils.ConexionUtils;
import ec.gob.sri.anexo.catalogo.modelo.ItemRetencionDividendos;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Administrador del catalogo de retencion de dividendos.
 * 
 */
public class AdministradorRetencionDividendos implements
        AdministradorGenericoCarga<Long, ItemRetencionDividendos> {

    /**
     * Column name for the end of a row's validity, read twice per row in both methods.
     */
    private static final String FECHA_HASTA = "FECHA_HASTA";

    /**
     * Metodo para obtener la lista de retenciones de dividendos de la base de datos.
     * 
     * @param conexion
     *            la conexion con la base de datos.
     * @param cerrarConexion
     *            Para indicar si se cerrara la conexion pasada por parametro o no.
     * @return La lista con todos los retencion de dividendos de la base de datos.
     * @throws SQLException
     *             ocurre un error.
     */
    public List<ItemRetencionDividendos> consultarTodos(Connection conexion,
            boolean cerrarConexion) throws SQLException {

        // There is no ORDER BY, so the list keeps whatever row order the database returns.
        String consultaRetencionDividendos = "SELECT * from RIG_IVA_RETENCION_DIVIDENDOS";

        PreparedStatement statementDividendos = null;
        ResultSet dividendosConsultados = null;

        List<ItemRetencionDividendos> listaResultado = new LinkedList<ItemRetencionDividendos>();

        try {
            statementDividendos = conexion.prepareStatement(consultaRetencionDividendos);
            dividendosConsultados = statementDividendos.executeQuery();

            Calendar fechaDesde = null;
            Calendar fechaHasta = null;

            // Each row builds a new item, so an empty table yields an empty list, never null.
            while(dividendosConsultados.next()) {

                long codigoRetencionDividendo = dividendosConsultados
                        .getLong("CODIGO_IVA_RETENCION_DIVIDENDO");

                // getBigDecimal returns null for SQL NULL, and that null is passed unchanged to
                // the item.
                BigDecimal fraccionBasica = dividendosConsultados
                        .getBigDecimal("FRACCION_BASICA");

                BigDecimal excesoHasta = dividendosConsultados
                        .getBigDecimal("EXCESO_HASTA");

                BigDecimal retencionFraccionBasica = dividendosConsultados
                        .getBigDecimal("RETENCION_FRACCION_BASICA");

                BigDecimal porcentajeDeRetencion = dividendosConsultados
                        .getBigDecimal("PORCENTAJE_RETENCION");

                Date fechaDesdeObtenida = dividendosConsultados
                        .getDate("FECHA_DESDE");

                Date fechaHastaObtenida = dividendosConsultados
                        .getDate(AdministradorRetencionDividendos.FECHA_HASTA);

                // A fresh Calendar is created per row so that items never share and overwrite the
                // same instance. A NULL start date stays null rather than getting the current time
                // that Calendar.getInstance holds before setTimeInMillis.
                if(fechaDesdeObtenida != null) {
                    fechaDesde = Calendar.getInstance();
                    fechaDesde.setTimeInMillis(dividendosConsultados
                            .getDate("FECHA_DESDE").getTime());
                } else {
                    fechaDesde = null;
                }

                // A NULL end date gives the item a null Calendar; otherwise a new Calendar is set
                // to the column's millisecond value.
                if(fechaHastaObtenida == null) {
                    fechaHasta = null;
                } else {
                    fechaHasta = Calendar.getInstance();
                    fechaHasta.setTimeInMillis(dividendosConsultados.getDate(
                            AdministradorRetencionDividendos.FECHA_HASTA).getTime());
                }

                ItemRetencionDividendos itemConsultado = new ItemRetencionDividendos(
                        codigoRetencionDividendo, fraccionBasica, excesoHasta,
                        retencionFraccionBasica, porcentajeDeRetencion, fechaDesde, fechaHasta);

                listaResultado.add(itemConsultado);
            }
        } finally {
            // This runs whether the loop finishes or an SQLException escapes, so the cursor and
            // then its statement are released before any exception reaches the caller.
            ConexionUtils.cerrarResultSet(dividendosConsultados);
            ConexionUtils.cerrarStatement(statementDividendos);

            // The connection is closed only on request; with false the caller keeps ownership and
            // must close it.
            if(cerrarConexion) {
                ConexionUtils.cerrarConexion(conexion);
            }
        }

        return listaResultado;
    }

    /**
     * Metodo para obtener un mapa de retenciones de dividendos de la base de datos.
     * 
     * @param conexion
     *            la conexion con la base de datos.
     * @param cerrarConexion
     *            Para indicar si se cerrara la conexion pasada por parametro o no.
     * @return El mapa con todas las retencion de dividendos de la base de datos.
     * @throws SQLException
     *             ocurre un error.
     */
    public Map<Long, ItemRetencionDividendos> consultarMapa(Connection conexion,
            boolean cerrarConexion) throws SQLException {

        String consultaRetencionDividendos = "select * from RIG_IVA_RETENCION_DIVIDENDOS";

        PreparedStatement statementDividendos = null;
        ResultSet dividendosConsultados = null;

        // The TreeMap keeps entries in ascending code order. If two rows share a code, the later
        // row replaces the earlier one.
        Map<Long, ItemRetencionDividendos> mapaResultados = new TreeMap<Long, ItemRetencionDividendos>();

        try {
            statementDividendos = conexion.prepareStatement(consultaRetencionDividendos);
            dividendosConsultados = statementDividendos.executeQuery();

            Calendar fechaDesde = Calendar.getInstance();

            Calendar fechaHasta = null;

            while(dividendosConsultados.next()) {

                long codigoRetencionDividendo = dividendosConsultados
                        .getLong("CODIGO_IVA_RETENCION_DIVIDENDO");

                BigDecimal fraccionBasica = dividendosConsultados
                        .getBigDecimal("FRACCION_BASICA");

                BigDecimal excesoHasta = dividendosConsultados
                        .getBigDecimal("EXCESO_HASTA");

                BigDecimal retencionFraccionBasica = dividendosConsultados
                        .getBigDecimal("RETENCION_FRACCION_BASICA");

                BigDecimal porcentajeDeRetencion = dividendosConsultados
                        .getBigDecimal("PORCENTAJE_RETENCION");

                // Unlike consultarTodos, this method does not check FECHA_DESDE for NULL. A NULL
                // start date makes getTime throw NullPointerException, which leaves the loop and
                // reaches the caller after the finally block has run.
                fechaDesde = Calendar.getInstance();
                fechaDesde.setTimeInMillis(dividendosConsultados
                        .getDate("FECHA_DESDE").getTime());

                Date fechaHastaObtenida = dividendosConsultados
                        .getDate(AdministradorRetencionDividendos.FECHA_HASTA);

                // FECHA_HASTA is optional: NULL gives a null Calendar, otherwise a new instance
                // per row.
                if(fechaHastaObtenida != null) {
                    fechaHasta = Calendar.getInstance();
                    fechaHasta.setTimeInMillis(dividendosConsultados.getDate(
                            AdministradorRetencionDividendos.FECHA_HASTA).getTime());
                } else {
                    fechaHasta = null;
                }

                ItemRetencionDividendos itemConsultado = new ItemRetencionDividendos(
                        codigoRetencionDividendo, fraccionBasica, excesoHasta,
                        retencionFraccionBasica, porcentajeDeRetencion, fechaDesde, fechaHasta);

                // The key is read back from the item, so it equals the
                // CODIGO_IVA_RETENCION_DIVIDENDO of the row.
                mapaResultados.put(itemConsultado.getCodigoRetencionDividendo(), itemConsultado);
            }
        } finally {
            // This cleanup is the same as in consultarTodos and also runs when a row fails part
            // way through the loop.
            ConexionUtils.cerrarResultSet(dividendosConsultados);
            ConexionUtils.cerrarStatement(statementDividendos);

            if(cerrarConexion) {
                ConexionUtils.cerrarConexion(conexion);
            }
        }

        return mapaResultados;
    }

}
