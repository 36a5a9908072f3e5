package ec.gob.sri.anexo.catalogo.impl;

import ec.gob.sri.anexo.catalogo.api.utils.ConexionUtils;
import ec.gob.sri.anexo.catalogo.modelo.AdmPais;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Clase auxiliar para obtener el catalogo de paises (ADM_PAISES).
 */
public final class AdministradorPaisesImpl {

    private AdministradorPaisesImpl() {

    }

    /**
     * Retorna todos los paises.
     *
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public static List<AdmPais> consultarTodos(Connection conexion, boolean cerrarConexion) throws SQLException {
        PreparedStatement psPaises = conexion.prepareStatement(
                " SELECT CODIGO_PAIS, NOMBRE_PAIS FROM ADM_PAISES ORDER BY CODIGO_PAIS ");
        List<AdmPais> listaResultado = consultar(psPaises);

        if(cerrarConexion) {
            ConexionUtils.cerrarConexion(conexion);
        }
        return listaResultado;
    }

    /**
     * Retorna un mapa del codigo de pais a su nombre.
     *
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public static Map<String, String> consultarTodosMapa(Connection conexion, boolean cerrarConexion) throws SQLException {
        Map<String, String> mapaResultado = new TreeMap<String, String>();
        for(AdmPais pais : consultarTodos(conexion, cerrarConexion)) {
            mapaResultado.put(String.valueOf(pais.getCodigoPais()), pais.getNombrePais());
        }
        return mapaResultado;
    }

    /**
     * Retorna el pais al que pertenece un paraiso fiscal, o null si no existe.
     *
     * @param conexion
     * @param codigoParaiso identificador del paraiso fiscal (RIG_PARAISOS_FISCALES)
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public static AdmPais consultarPaisRelacionadoParaisoFiscal(Connection conexion, String codigoParaiso,
            boolean cerrarConexion) throws SQLException {
        PreparedStatement psPais = conexion.prepareStatement(
                " SELECT P.CODIGO_PAIS, P.NOMBRE_PAIS FROM ADM_PAISES P, RIG_PARAISOS_FISCALES F "
                + " WHERE P.CODIGO_PAIS = F.CODIGO_PAIS AND F.CODIGO_PARAISO_FISCAL = ? ");
        psPais.setString(1, codigoParaiso);
        List<AdmPais> listaResultado = consultar(psPais);

        if(cerrarConexion) {
            ConexionUtils.cerrarConexion(conexion);
        }
        return listaResultado.isEmpty() ? null : listaResultado.get(0);
    }

    private static List<AdmPais> consultar(PreparedStatement psPaises) throws SQLException {
        List<AdmPais> listaResultado = new ArrayList<AdmPais>();
        ResultSet rsPaises = psPaises.executeQuery();

        while(rsPaises.next()) {
            listaResultado.add(new AdmPais(rsPaises.getLong("CODIGO_PAIS"), rsPaises.getString("NOMBRE_PAIS")));
        }

        ConexionUtils.cerrarResultSet(rsPaises);
        ConexionUtils.cerrarStatement(psPaises);
        return listaResultado;
    }
}
