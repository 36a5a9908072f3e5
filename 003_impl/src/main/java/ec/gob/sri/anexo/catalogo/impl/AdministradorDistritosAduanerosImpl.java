package ec.gob.sri.anexo.catalogo.impl;

import ec.gob.sri.anexo.catalogo.api.carga.AdministradorGenericoCarga;
import ec.gob.sri.anexo.catalogo.api.utils.ConexionUtils;
import ec.gob.sri.anexo.catalogo.modelo.ItemDistritoAduaneroValidacion;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Clase auxiliar para obtener los distritos aduaneros activos (IVA_DISTRITOS_ADUANEROS).
 */
public final class AdministradorDistritosAduanerosImpl implements
        AdministradorGenericoCarga<String, ItemDistritoAduaneroValidacion> {

    /**
     * Retorna todos los distritos aduaneros activos.
     *
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public List<ItemDistritoAduaneroValidacion> consultarTodos(Connection conexion, boolean cerrarConexion)
            throws SQLException {
        List<ItemDistritoAduaneroValidacion> listaResultado = new ArrayList<ItemDistritoAduaneroValidacion>();
        PreparedStatement psDistritos = null;
        ResultSet rsDistritos = null;
        try {
            // Only rows with ESTADO='A' are read, sorted by code, so an inactive district fails
            // verificar.
            psDistritos = conexion.prepareStatement(
                    " SELECT CODIGO_DISTRITO, DESCRIPCION FROM IVA_DISTRITOS_ADUANEROS WHERE ESTADO='A' ORDER BY CODIGO_DISTRITO ");
            rsDistritos = psDistritos.executeQuery();

            while(rsDistritos.next()) {
                listaResultado.add(new ItemDistritoAduaneroValidacion(rsDistritos.getString("CODIGO_DISTRITO"),
                        rsDistritos.getString("DESCRIPCION")));
            }
        } finally {
            // Runs on success and on SQLException alike. The result set closes first, then its
            // statement, and the connection only when cerrarConexion is true.
            ConexionUtils.cerrarResultSet(rsDistritos);
            ConexionUtils.cerrarStatement(psDistritos);
            if(cerrarConexion) {
                ConexionUtils.cerrarConexion(conexion);
            }
        }
        return listaResultado;
    }

    /**
     * Retorna un mapa de los distritos aduaneros activos por su codigo.
     *
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public Map<String, ItemDistritoAduaneroValidacion> consultarMapa(Connection conexion, boolean cerrarConexion)
            throws SQLException {
        Map<String, ItemDistritoAduaneroValidacion> mapaResultado = new TreeMap<String, ItemDistritoAduaneroValidacion>();
        // cerrarConexion is passed through, so with true the connection is already closed before
        // the map is built. A repeated code keeps the row read later.
        for(ItemDistritoAduaneroValidacion item : consultarTodos(conexion, cerrarConexion)) {
            mapaResultado.put(item.getCodigo(), item);
        }
        return mapaResultado;
    }
}
