package ec.gob.sri.anexo.catalogo.impl;

import ec.gob.sri.anexo.catalogo.api.carga.AdministradorGenericoCarga;
import ec.gob.sri.anexo.catalogo.api.utils.ConexionUtils;
import ec.gob.sri.anexo.catalogo.modelo.ItemRegimenAduaneroValidacion;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Clase auxiliar para obtener los regimenes aduaneros activos (IVA_REGIMENES_ADUANEROS).
 */
public final class AdministradorRegimenesAduanerosImpl implements
        AdministradorGenericoCarga<String, ItemRegimenAduaneroValidacion> {

    /**
     * Retorna todos los regimenes aduaneros activos.
     *
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public List<ItemRegimenAduaneroValidacion> consultarTodos(Connection conexion, boolean cerrarConexion)
            throws SQLException {
        List<ItemRegimenAduaneroValidacion> listaResultado = new ArrayList<ItemRegimenAduaneroValidacion>();
        PreparedStatement psRegimenes = conexion.prepareStatement(
                " SELECT CODIGO_REGIMEN, DESCRIPCION FROM IVA_REGIMENES_ADUANEROS WHERE ESTADO='A' ORDER BY CODIGO_REGIMEN ");
        ResultSet rsRegimenes = psRegimenes.executeQuery();

        while(rsRegimenes.next()) {
            listaResultado.add(new ItemRegimenAduaneroValidacion(rsRegimenes.getString("CODIGO_REGIMEN"),
                    rsRegimenes.getString("DESCRIPCION")));
        }

        ConexionUtils.cerrarResultSet(rsRegimenes);
        ConexionUtils.cerrarStatement(psRegimenes);
        if(cerrarConexion) {
            ConexionUtils.cerrarConexion(conexion);
        }
        return listaResultado;
    }

    /**
     * Retorna un mapa de los regimenes aduaneros activos por su codigo.
     *
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public Map<String, ItemRegimenAduaneroValidacion> consultarMapa(Connection conexion, boolean cerrarConexion)
            throws SQLException {
        Map<String, ItemRegimenAduaneroValidacion> mapaResultado = new TreeMap<String, ItemRegimenAduaneroValidacion>();
        for(ItemRegimenAduaneroValidacion item : consultarTodos(conexion, cerrarConexion)) {
            mapaResultado.put(item.getCodigo(), item);
        }
        return mapaResultado;
    }
}
