package ec.gob.sri.anexo.catalogo.impl;

import ec.gob.sri.anexo.catalogo.api.carga.AdministradorGenericoCarga;
import ec.gob.sri.anexo.catalogo.api.utils.ConexionUtils;
import ec.gob.sri.anexo.catalogo.api.utils.MultiKey;
import ec.gob.sri.anexo.catalogo.modelo.ItemSecuencialSustentoValidacion;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Clase auxiliar para obtener los sustentos tributarios admitidos por cada
 * comprobante de un secuencial de transaccion (IVA_SUSTENTOS_COMPROBANTES).
 */
public final class AdministradorSustentoComprobantesImpl implements
        AdministradorGenericoCarga<MultiKey, ItemSecuencialSustentoValidacion> {

    /**
     * Retorna todos los sustentos activos por comprobante y secuencial de transaccion.
     *
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public List<ItemSecuencialSustentoValidacion> consultarTodos(Connection conexion, boolean cerrarConexion)
            throws SQLException {
        List<ItemSecuencialSustentoValidacion> listaResultado = new ArrayList<ItemSecuencialSustentoValidacion>();
        PreparedStatement psSustentos = conexion.prepareStatement(
                " SELECT SC.CODIGO_CREDITO_TRIBUTARIO, CT.CODIGO_TIPO_COMPROBANTE, ST.CODIGO_TIPO_TRANSACCION, "
                + " ST.CODIGO_SECUENC_TRANS, SC.FECHA_DESDE, SC.FECHA_HASTA "
                + " FROM IVA_SUSTENTOS_COMPROBANTES SC, IVA_COMPROBANTES_TRANSACCIONES CT, IVA_SECUENCIALES_TRANSACCIONES ST "
                + " WHERE SC.CODIGO_COMPROBANTE_TRANSACCION = CT.CODIGO_COMPROBANTE_TRANSACCION "
                + " AND CT.CODIGO_SECUENC_TRANS = ST.CODIGO_SECUENC_TRANS AND SC.ESTADO='A' AND CT.ESTADO='A' "
                + " ORDER BY CT.CODIGO_TIPO_COMPROBANTE, ST.CODIGO_SECUENC_TRANS, SC.CODIGO_CREDITO_TRIBUTARIO, SC.FECHA_DESDE ");
        ResultSet rsSustentos = psSustentos.executeQuery();

        while(rsSustentos.next()) {
            listaResultado.add(new ItemSecuencialSustentoValidacion(rsSustentos.getString("CODIGO_CREDITO_TRIBUTARIO"),
                    rsSustentos.getString("CODIGO_TIPO_COMPROBANTE"), rsSustentos.getString("CODIGO_TIPO_TRANSACCION"),
                    rsSustentos.getString("CODIGO_SECUENC_TRANS"), rsSustentos.getDate("FECHA_DESDE"),
                    rsSustentos.getDate("FECHA_HASTA")));
        }

        ConexionUtils.cerrarResultSet(rsSustentos);
        ConexionUtils.cerrarStatement(psSustentos);
        if(cerrarConexion) {
            ConexionUtils.cerrarConexion(conexion);
        }
        return listaResultado;
    }

    /**
     * Retorna un mapa de los sustentos por la llave [sustento, tipo comprobante, secuencial transaccion].
     *
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public Map<MultiKey, ItemSecuencialSustentoValidacion> consultarMapa(Connection conexion, boolean cerrarConexion)
            throws SQLException {
        Map<MultiKey, ItemSecuencialSustentoValidacion> mapaResultado = new TreeMap<MultiKey, ItemSecuencialSustentoValidacion>();
        for(ItemSecuencialSustentoValidacion item : consultarTodos(conexion, cerrarConexion)) {
            mapaResultado.put(new MultiKey(new Object[]{item.getCodigoSustentoTributario(),
                    item.getCodigoTipoComprobante(), item.getCodigoSecuencialTransaccion()}), item);
        }
        return mapaResultado;
    }

    /**
     * Retorna los sustentos agrupados por la llave [tipo comprobante, secuencial transaccion].
     *
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public Map<MultiKey, List<ItemSecuencialSustentoValidacion>> consultarSustentosPorComprobYSecuenTx(
            Connection conexion, boolean cerrarConexion) throws SQLException {
        Map<MultiKey, List<ItemSecuencialSustentoValidacion>> mapaResultado = new TreeMap<MultiKey, List<ItemSecuencialSustentoValidacion>>();
        for(ItemSecuencialSustentoValidacion item : consultarTodos(conexion, cerrarConexion)) {
            MultiKey llave = new MultiKey(new Object[]{item.getCodigoTipoComprobante(), item.getCodigoSecuencialTransaccion()});
            List<ItemSecuencialSustentoValidacion> lista = mapaResultado.get(llave);
            if(lista == null) {
                lista = new ArrayList<ItemSecuencialSustentoValidacion>();
                mapaResultado.put(llave, lista);
            }
            lista.add(item);
        }
        return mapaResultado;
    }
}
