package ec.gob.sri.anexo.catalogo.impl;

import ec.gob.sri.anexo.catalogo.api.carga.AdministradorGenericoCarga;
import ec.gob.sri.anexo.catalogo.api.utils.ConexionUtils;
import ec.gob.sri.anexo.catalogo.modelo.ParaisoFiscal;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.LocalDate;

/**
 * Clase auxiliar para obtener los paraisos fiscales y sus periodos de
 * vigencia (RIG_PARAISOS_FISCALES).
 */
public final class AdministradorParaisoFiscalImpl implements AdministradorGenericoCarga<Long, ParaisoFiscal> {

    /**
     * Retorna todos los paraisos fiscales con su vigencia.
     *
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public List<ParaisoFiscal> consultarTodos(Connection conexion, boolean cerrarConexion) throws SQLException {
        List<ParaisoFiscal> listaResultado = new ArrayList<ParaisoFiscal>();
        PreparedStatement psParaisos = null;
        ResultSet rsParaisos = null;
        try {
            psParaisos = conexion.prepareStatement(
                    " SELECT CODIGO_PAIS, CODIGO_PARAISO_FISCAL, NOMBRE_PARAISO_FISCAL, FECHA_INICIO, FECHA_FIN "
                    + " FROM RIG_PARAISOS_FISCALES ORDER BY CODIGO_PARAISO_FISCAL, FECHA_INICIO ");
            rsParaisos = psParaisos.executeQuery();

            while(rsParaisos.next()) {
                // getLong returns 0 for NULL. wasNull, checked right after and before any other
                // get, marks a paraiso without a country, which becomes null instead of 0.
                long codigoPais = rsParaisos.getLong("CODIGO_PAIS");
                Long codigoPaisRelacionado = rsParaisos.wasNull() ? null : codigoPais;
                Date fechaFin = rsParaisos.getDate("FECHA_FIN");
                // FECHA_INICIO is converted without a null check, so it must be present. A null
                // FECHA_FIN means the period has no end.
                listaResultado.add(new ParaisoFiscal(codigoPaisRelacionado,
                        rsParaisos.getLong("CODIGO_PARAISO_FISCAL"), rsParaisos.getString("NOMBRE_PARAISO_FISCAL"),
                        LocalDate.fromDateFields(rsParaisos.getDate("FECHA_INICIO")),
                        fechaFin == null ? null : LocalDate.fromDateFields(fechaFin)));
            }
        } finally {
            ConexionUtils.cerrarResultSet(rsParaisos);
            ConexionUtils.cerrarStatement(psParaisos);
            if(cerrarConexion) {
                ConexionUtils.cerrarConexion(conexion);
            }
        }
        return listaResultado;
    }

    /**
     * Retorna un mapa de los paraisos fiscales por su identificador.
     *
     * @param conexion
     * @param cerrarConexion true o false, dependiento como se desee manejar la conexion de entrada, se cerrara o no.
     * @throws java.sql.SQLException
     */
    public Map<Long, ParaisoFiscal> consultarMapa(Connection conexion, boolean cerrarConexion) throws SQLException {
        Map<Long, ParaisoFiscal> mapaResultado = new TreeMap<Long, ParaisoFiscal>();
        for(ParaisoFiscal paraiso : consultarTodos(conexion, cerrarConexion)) {
            // A paraiso with several periods keeps only its last row, the one with the latest
            // FECHA_INICIO. For example, rows starting in 2010 and 2015 leave only the 2015 one.
            mapaResultado.put(paraiso.getIdentificadorParaisoFiscal(), paraiso);
        }
        return mapaResultado;
    }
}
