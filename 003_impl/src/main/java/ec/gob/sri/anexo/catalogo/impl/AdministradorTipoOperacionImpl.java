/*
 * Static helper that loads every row of RIG_RTF_DETALLE_TIPO_OPERACION into TipoOperacionRTF
 * objects, copying the detail code, product code, financial operation type code and operation code
 * into each one. In finally it hands the result set and statement to ConexionUtils for closing,
 * and the connection as well, but only when cerrarConexion is true.
 */
package ec.gob.sri.anexo.catalogo.impl;

import ec.gob.sri.anexo.catalogo.api.utils.ConexionUtils;
import ec.gob.sri.anexo.catalogo.modelo.TipoOperacionRTF;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Clase auximilliar para obtener la lista del tipo de operacion para el RIG.
 * 
 */

public final class AdministradorTipoOperacionImpl {

    /**
     * The private constructor prevents instances; the class is used only through the static
     * consultarTodos.
     */
    private AdministradorTipoOperacionImpl() {

    }

    /**
     * Retorna todos los item de tipo de operacion RIG.
     * 
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public static List<TipoOperacionRTF> consultarTodos(Connection conexion,
            boolean cerrarConexion) throws SQLException {

        PreparedStatement psTipoOperacion = null;
        ResultSet rsTipoOperacion = null;
        List<TipoOperacionRTF> listaResultado = new ArrayList<TipoOperacionRTF>();

        // There is no ORDER BY, so the list follows whatever order the database returns, and an
        // empty table gives an empty list.
        String sqlTipoOperacion = " SELECT CODIGO_DETALE_TIPO_OP, CODIGO_RIG_RTF_PRODUCTO_FINAC, " +
                "CODIGO_TIPO_OP_FINANCIERA, CODIGO_OPERACION FROM RIG_RTF_DETALLE_TIPO_OPERACION ";

        try {
            psTipoOperacion = conexion.prepareStatement(sqlTipoOperacion);

            rsTipoOperacion = psTipoOperacion.executeQuery();

            while(rsTipoOperacion.next()) {

                TipoOperacionRTF tipoOperacion = new TipoOperacionRTF();

                // getLong returns 0 for SQL NULL, so these boxed Long values are never null; a
                // NULL column arrives as 0.
                Long codDetalleTipoOP = rsTipoOperacion.getLong("CODIGO_DETALE_TIPO_OP");
                Long codigoProdFinan = rsTipoOperacion
                        .getLong("CODIGO_RIG_RTF_PRODUCTO_FINAC");
                Long codigoTipoOp = rsTipoOperacion
                        .getLong("CODIGO_TIPO_OP_FINANCIERA");
                String codigoOperacion = rsTipoOperacion
                        .getString("CODIGO_OPERACION");

                tipoOperacion.setCodigoSecuencial(codDetalleTipoOP);
                tipoOperacion.setCodigoProducto(codigoProdFinan);
                tipoOperacion.setCodTipoOp(codigoTipoOp);
                tipoOperacion.setCodigoOperacion(codigoOperacion);

                listaResultado.add(tipoOperacion);
            }
        } finally {
            // The result set and then the statement are closed even when reading a row throws.
            ConexionUtils.cerrarResultSet(rsTipoOperacion);
            ConexionUtils.cerrarStatement(psTipoOperacion);

            // With false the connection stays open for the caller to reuse and close.
            if(cerrarConexion) {
                ConexionUtils.cerrarConexion(conexion);
            }
        }

        return listaResultado;
    }

}
