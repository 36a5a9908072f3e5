/*
 * Finds the version of an operativo's technical sheet in force on a date: FECHA_INICIAL is on or
 * before the date, and FECHA_FINAL is NULL (open-ended) or on or after it.
 */
package ec.gov.sri.rig.administracion.servicio;

import ec.gov.sri.rig.exception.ExcepcionServicio;
import ec.gov.sri.rig.util.JDBCUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import javax.naming.NamingException;

/**
 * Versiones de la ficha tecnica de cada operativo, leidas de RIG_VERSION_FICHA_TECNICA.
 */
public class ServicioVersionFichaTecnica {

	private static final String SQL_POR_FECHA = "SELECT CODIGO_VERSION FROM RIG_VERSION_FICHA_TECNICA"
			+ " WHERE CODIGO_OPERATIVO = ? AND FECHA_INICIAL <= ? AND (FECHA_FINAL IS NULL OR FECHA_FINAL >= ?)";

	/**
	 * Devuelve la version de la ficha tecnica del operativo vigente en la fecha dada.
	 */
	public VersionFichaTecnicaValue versionPorFechaOperativo(String operativo, Date fecha) {
		try (Connection con = JDBCUtils.getDataSource().getConnection();
				PreparedStatement ps = con.prepareStatement(SQL_POR_FECHA)) {
			// The same value fills both date placeholders, so one date is tested against both ends
			// of the validity range.
			java.sql.Date dia = new java.sql.Date(fecha.getTime());
			ps.setString(1, operativo);
			ps.setDate(2, dia);
			ps.setDate(3, dia);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					// No matching version is an error, not a null result.
					throw new ExcepcionServicio("No existe version de ficha tecnica del operativo " + operativo + " al " + dia);
				}
				// With several matching rows, the first row returned is used; the query sets no
				// order among them.
				return new VersionFichaTecnicaValue(rs.getString(1));
			}
		} catch (NamingException | SQLException e) {
			throw new ExcepcionServicio(e);
		}
	}
}
