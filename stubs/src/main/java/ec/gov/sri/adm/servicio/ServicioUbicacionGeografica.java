/*
 * Sustituto del servicio de ubicaciones geograficas del sistema de administracion del SRI (ec.gov.sri.adm),
 * que no se distribuye con este proyecto: lee las ubicaciones (provincias, ciudades) de la tabla
 * ADM_UBICACION_GEOGRAFICA de la base RIG.
 */
package ec.gov.sri.adm.servicio;

import ec.gov.sri.adm.excepcion.ExcepcionUbicacionGeograficaNoEncontrada;
import ec.gov.sri.rig.exception.ExcepcionServicio;
import ec.gov.sri.rig.util.JDBCUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

public class ServicioUbicacionGeografica {

	private static final String SQL = "SELECT NOMBRE FROM ADM_UBICACION_GEOGRAFICA WHERE CODIGO = ?";

	/**
	 * Devuelve el nombre de la ubicacion geografica con el codigo dado.
	 */
	public String getUbicacionGeografica(String codigo) throws ExcepcionUbicacionGeograficaNoEncontrada {
		try (Connection con = JDBCUtils.getDataSource().getConnection();
				PreparedStatement ps = con.prepareStatement(SQL)) {
			ps.setString(1, codigo);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					throw new ExcepcionUbicacionGeograficaNoEncontrada("Ubicacion geografica " + codigo + " no encontrada");
				}
				return rs.getString(1);
			}
		} catch (NamingException | SQLException e) {
			throw new ExcepcionServicio(e);
		}
	}
}
