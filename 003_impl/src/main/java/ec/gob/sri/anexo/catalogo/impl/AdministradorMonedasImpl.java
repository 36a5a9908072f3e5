package ec.gob.sri.anexo.catalogo.impl;

import ec.gob.sri.anexo.catalogo.api.utils.ConexionUtils;
import ec.gob.sri.anexo.catalogo.modelo.Moneda;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Clase auxiliar para obtener el catalogo de monedas (ADM_MONEDAS).
 */
public final class AdministradorMonedasImpl {

    /**
     * There is no date filter. Every row comes back with FECHA_INICIO and FECHA_FIN, so a caller
     * that needs vigencia must check those dates itself.
     */
    private static final String SQL_MONEDAS = " SELECT CODIGO_MID_MONEDA, MONEDA_SUPER_BANCOS, DESCRIPCION, "
            + "FECHA_INICIO, FECHA_FIN FROM ADM_MONEDAS ORDER BY MONEDA_SUPER_BANCOS ";

    /**
     * Only static methods; the class is never instantiated.
     */
    private AdministradorMonedasImpl() {

    }

    /**
     * Retorna todas las monedas.
     *
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public static List<Moneda> consultarTodos(Connection conexion, boolean cerrarConexion) throws SQLException {
        List<Moneda> listaResultado = new ArrayList<Moneda>();
        PreparedStatement psMonedas = null;
        ResultSet rsMonedas = null;
        try {
            psMonedas = conexion.prepareStatement(SQL_MONEDAS);
            rsMonedas = psMonedas.executeQuery();

            while(rsMonedas.next()) {
                Moneda moneda = new Moneda();
                moneda.setCodigoMidMoneda(rsMonedas.getLong("CODIGO_MID_MONEDA"));
                moneda.setMonedaSuperBancos(rsMonedas.getString("MONEDA_SUPER_BANCOS"));
                moneda.setDescripcion(rsMonedas.getString("DESCRIPCION"));
                moneda.setFechaInicio(rsMonedas.getDate("FECHA_INICIO"));
                moneda.setFechafin(rsMonedas.getDate("FECHA_FIN"));
                listaResultado.add(moneda);
            }
        } finally {
            // Closing in finally also covers a failed query. The connection is closed only when
            // cerrarConexion is true.
            ConexionUtils.cerrarResultSet(rsMonedas);
            ConexionUtils.cerrarStatement(psMonedas);
            if(cerrarConexion) {
                ConexionUtils.cerrarConexion(conexion);
            }
        }
        return listaResultado;
    }

    /**
     * Retorna un mapa del codigo de moneda (Superintendencia de Bancos) a su descripcion.
     *
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public static Map<String, String> consultarTodosMapa(Connection conexion, boolean cerrarConexion) throws SQLException {
        Map<String, String> mapaResultado = new TreeMap<String, String>();
        for(Moneda moneda : consultarTodos(conexion, cerrarConexion)) {
            // One description per Superintendencia code; if a code repeats, the row read later
            // wins. The TreeMap sorts keys no matter the query order.
            mapaResultado.put(moneda.getMonedaSuperBancos(), moneda.getDescripcion());
        }
        return mapaResultado;
    }
}
