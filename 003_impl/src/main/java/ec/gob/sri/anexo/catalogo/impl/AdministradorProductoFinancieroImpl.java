package ec.gob.sri.anexo.catalogo.impl;

import ec.gob.sri.anexo.catalogo.api.utils.ConexionUtils;
import ec.gob.sri.anexo.catalogo.modelo.ProductoFinancieroRTF;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Clase auxiliar para obtener los productos financieros del RTF
 * (RIG_RTF_PRODUCTO_FINANCIERO).
 */
public final class AdministradorProductoFinancieroImpl {

    private AdministradorProductoFinancieroImpl() {

    }

    /**
     * Retorna todos los productos financieros.
     *
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public static List<ProductoFinancieroRTF> consultarTodos(Connection conexion, boolean cerrarConexion)
            throws SQLException {
        List<ProductoFinancieroRTF> listaResultado = new ArrayList<ProductoFinancieroRTF>();
        PreparedStatement psProductos = conexion.prepareStatement(
                " SELECT CODIGO_RIG_RTF_PRODUCTO_FINAC, CODIGO_PRODUCTO_FINANCIERO, DESCRIPCION, FECHA_INICIO, FECHA_FIN "
                + " FROM RIG_RTF_PRODUCTO_FINANCIERO ORDER BY CODIGO_PRODUCTO_FINANCIERO ");
        ResultSet rsProductos = psProductos.executeQuery();

        while(rsProductos.next()) {
            ProductoFinancieroRTF producto = new ProductoFinancieroRTF();
            producto.setCodigoSecuencial(rsProductos.getLong("CODIGO_RIG_RTF_PRODUCTO_FINAC"));
            producto.setCodProdFinanciero(rsProductos.getString("CODIGO_PRODUCTO_FINANCIERO"));
            producto.setDescripcion(rsProductos.getString("DESCRIPCION"));
            producto.setFechaInicio(aCalendar(rsProductos.getDate("FECHA_INICIO")));
            producto.setFechaFin(aCalendar(rsProductos.getDate("FECHA_FIN")));
            listaResultado.add(producto);
        }

        ConexionUtils.cerrarResultSet(rsProductos);
        ConexionUtils.cerrarStatement(psProductos);
        if(cerrarConexion) {
            ConexionUtils.cerrarConexion(conexion);
        }
        return listaResultado;
    }

    /**
     * Retorna un mapa del codigo de producto financiero a su descripcion.
     *
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public static Map<String, String> consultarTodosMapa(Connection conexion, boolean cerrarConexion)
            throws SQLException {
        Map<String, String> mapaResultado = new TreeMap<String, String>();
        for(ProductoFinancieroRTF producto : consultarTodos(conexion, cerrarConexion)) {
            mapaResultado.put(producto.getCodProdFinanciero(), producto.getDescripcion());
        }
        return mapaResultado;
    }

    private static Calendar aCalendar(Date fecha) {
        if(fecha == null) {
            return null;
        }
        Calendar calendario = Calendar.getInstance();
        calendario.setTimeInMillis(fecha.getTime());
        return calendario;
    }
}
