package ec.gob.sri.anexo.catalogo.impl;

import ec.gob.sri.anexo.catalogo.api.carga.AdministradorGenericoCarga;
import ec.gob.sri.anexo.catalogo.api.utils.ConexionUtils;
import ec.gob.sri.anexo.catalogo.modelo.PaisSinParaiso;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Clase auxiliar para obtener los paises (ADM_PAISES) que no constan como
 * paraisos fiscales (RIG_PARAISOS_FISCALES).
 */
public final class AdministradorPaisesSinParaisosFiscalesImpl implements
        AdministradorGenericoCarga<String, PaisSinParaiso> {

    /**
     * Retorna todos los paises que no son paraisos fiscales.
     *
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public List<PaisSinParaiso> consultarTodos(Connection conexion, boolean cerrarConexion) throws SQLException {
        List<PaisSinParaiso> listaResultado = new ArrayList<PaisSinParaiso>();
        PreparedStatement psPaises = conexion.prepareStatement(
                " SELECT P.CODIGO_PAIS, P.NOMBRE_PAIS FROM ADM_PAISES P "
                + " WHERE P.CODIGO_PAIS NOT IN (SELECT F.CODIGO_PAIS FROM RIG_PARAISOS_FISCALES F "
                + " WHERE F.CODIGO_PAIS IS NOT NULL) ORDER BY P.CODIGO_PAIS ");
        ResultSet rsPaises = psPaises.executeQuery();

        while(rsPaises.next()) {
            listaResultado.add(new PaisSinParaiso(rsPaises.getLong("CODIGO_PAIS"), rsPaises.getString("NOMBRE_PAIS")));
        }

        ConexionUtils.cerrarResultSet(rsPaises);
        ConexionUtils.cerrarStatement(psPaises);
        if(cerrarConexion) {
            ConexionUtils.cerrarConexion(conexion);
        }
        return listaResultado;
    }

    /**
     * Retorna un mapa de los paises que no son paraisos fiscales por su codigo.
     *
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public Map<String, PaisSinParaiso> consultarMapa(Connection conexion, boolean cerrarConexion) throws SQLException {
        Map<String, PaisSinParaiso> mapaResultado = new TreeMap<String, PaisSinParaiso>();
        for(PaisSinParaiso pais : consultarTodos(conexion, cerrarConexion)) {
            mapaResultado.put(String.valueOf(pais.getCodigoPais()), pais);
        }
        return mapaResultado;
    }
}
