/*
 * Looks up in RIG_VERSION_FICHA_TECNICA which technical-sheet version of an operativo applies to a
 * period, opening and closing its own JDBC connection on each call.
 */
package ec.gov.sri.anexo.util;

import ec.gov.sri.rig.exception.ExcepcionElementoNoEncontrado;
import ec.gov.sri.rig.exception.ExcepcionServicio;
import ec.gov.sri.rig.util.JDBCUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

public class MetodosComunesUtil {

	/**
	 * The period is bound to both the second and the third placeholder. A row with PERIODO_INICIAL
	 * 3 and PERIODO_FINAL 8 matches periods 3 to 8 inclusive, and one with PERIODO_FINAL NULL
	 * matches every period from 3 on.
	 */
	private static final String SQL_POR_PERIODO = "SELECT CODIGO_VERSION FROM RIG_VERSION_FICHA_TECNICA"
			+ " WHERE CODIGO_OPERATIVO = ? AND PERIODO_INICIAL <= ? AND (PERIODO_FINAL IS NULL OR PERIODO_FINAL >= ?)";

	private MetodosComunesUtil() {
	}

	/**
	 * Devuelve el codigo de la version de la ficha tecnica del operativo vigente en el periodo dado.
	 */
	public static String obtenerVersionFichaTecnica(String operativo, int periodo) throws ExcepcionElementoNoEncontrado {
		try (Connection con = JDBCUtils.getDataSource().getConnection();
				PreparedStatement ps = con.prepareStatement(SQL_POR_PERIODO)) {
			ps.setString(1, operativo);
			ps.setInt(2, periodo);
			ps.setInt(3, periodo);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					throw new ExcepcionElementoNoEncontrado("No existe version de ficha tecnica del operativo " + operativo
							+ " para el periodo " + periodo);
				}
				// If several versions match, only the first row returned is used.
				return rs.getString(1);
			}
		} catch (NamingException | SQLException e) {
			// Naming and SQL failures are wrapped in ExcepcionServicio, while the not-found case
			// propagates as ExcepcionElementoNoEncontrado.
			throw new ExcepcionServicio(e);
		}
	}
}
