package ec.gob.sri.anexo.catalogo.impl;

import ec.gob.sri.anexo.catalogo.api.carga.AdministradorGenericoCarga;
import ec.gob.sri.anexo.catalogo.api.utils.ConexionUtils;
import ec.gob.sri.anexo.catalogo.api.utils.MultiKey;
import ec.gob.sri.anexo.catalogo.modelo.SecuencialesTransacciones;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Clase auxiliar para obtener los secuenciales de transaccion
 * (IVA_SECUENCIALES_TRANSACCIONES).
 */
public final class AdministradorSecuencialesImpl implements
        AdministradorGenericoCarga<MultiKey, SecuencialesTransacciones> {

    /**
     * Retorna todos los secuenciales de transaccion.
     *
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public List<SecuencialesTransacciones> consultarTodos(Connection conexion, boolean cerrarConexion)
            throws SQLException {
        List<SecuencialesTransacciones> listaResultado = new ArrayList<SecuencialesTransacciones>();
        PreparedStatement psSecuenciales = conexion.prepareStatement(
                " SELECT CODIGO_SECUENC_TRANS, CODIGO_TIPO_TRANSACCION, DESCRIPCION "
                + " FROM IVA_SECUENCIALES_TRANSACCIONES ORDER BY CODIGO_SECUENC_TRANS ");
        ResultSet rsSecuenciales = psSecuenciales.executeQuery();

        while(rsSecuenciales.next()) {
            listaResultado.add(new SecuencialesTransacciones(rsSecuenciales.getString("CODIGO_SECUENC_TRANS"),
                    rsSecuenciales.getString("CODIGO_TIPO_TRANSACCION"), rsSecuenciales.getString("DESCRIPCION")));
        }

        ConexionUtils.cerrarResultSet(rsSecuenciales);
        ConexionUtils.cerrarStatement(psSecuenciales);
        if(cerrarConexion) {
            ConexionUtils.cerrarConexion(conexion);
        }
        return listaResultado;
    }

    /**
     * Retorna un mapa de los secuenciales por la llave [secuencial, tipo de transaccion].
     *
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public Map<MultiKey, SecuencialesTransacciones> consultarMapa(Connection conexion, boolean cerrarConexion)
            throws SQLException {
        Map<MultiKey, SecuencialesTransacciones> mapaResultado = new TreeMap<MultiKey, SecuencialesTransacciones>();
        for(SecuencialesTransacciones secuencial : consultarTodos(conexion, cerrarConexion)) {
            mapaResultado.put(new MultiKey(new Object[]{secuencial.getCodigoSecuencialTransaccion(),
                    secuencial.getCodigoTipoTransaccion()}), secuencial);
        }
        return mapaResultado;
    }
}
