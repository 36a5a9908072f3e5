/*
 * Lists an operativo's periods straight from RIG_PERIODO with plain JDBC, outside any bean, as
 * PeriodoValue objects holding only anio and periodo, ordered by year and then period.
 */
package ec.gov.sri.rig.administracion.servicio;

import ec.gov.sri.rig.administracion.ejb.entity.PeriodoValue;
import ec.gov.sri.rig.exception.ExcepcionServicio;
import ec.gov.sri.rig.util.JDBCUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import javax.naming.NamingException;

/**
 * Periodos de cada operativo, leidos de RIG_PERIODO.
 */
public class ServicioPeriodo {

	private static final String SQL_POR_OPERATIVO = "SELECT ANIO, PERIODO FROM RIG_PERIODO"
			+ " WHERE CODIGO_OPERATIVO = ? ORDER BY ANIO, PERIODO";

	/**
	 * @return los PeriodoValue (anio y periodo) del operativo
	 */
	public Collection porOperativo(String codigoOperativo) {
		// Declared before the try so the finally block can close whatever was opened; safeClose
		// skips nulls and logs close failures rather than throwing.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = JDBCUtils.getDataSource().getConnection();
			ps = con.prepareStatement(SQL_POR_OPERATIVO);
			ps.setString(1, codigoOperativo);
			rs = ps.executeQuery();
			Collection periodos = new ArrayList();
			while (rs.next()) {
				PeriodoValue periodo = new PeriodoValue();
				// getInt returns 0 for a NULL column, so a missing year or period shows as 0, not
				// null.
				periodo.setAnio(Integer.valueOf(rs.getInt(1)));
				periodo.setPeriodo(Integer.valueOf(rs.getInt(2)));
				periodos.add(periodo);
			}
			return periodos;
		} catch (NamingException e) {
			// Lookup and SQL failures both become ExcepcionServicio, so callers handle one
			// exception type.
			throw new ExcepcionServicio(e);
		} catch (SQLException e) {
			throw new ExcepcionServicio(e);
		} finally {
			JDBCUtils.safeClose(rs);
			JDBCUtils.safeClose(ps);
			JDBCUtils.safeClose(con);
		}
	}
}
