// Sustituto del local home del entity bean Pais del sistema de administracion del SRI (ADM):
// busca un pais por su codigo en la tabla ADM_PAIS de java:/RigDS.
package ec.gov.sri.adm.ejb.entity.interfaces;

import ec.gov.sri.rig.util.JDBCUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.NamingException;

public class PaisLocalHome {

	public PaisLocal findByPrimaryKey(String codigoPais) throws FinderException {
		Connection conexion = null;
		try {
			conexion = JDBCUtils.getDataSource().getConnection();
			PreparedStatement sentencia = conexion.prepareStatement("SELECT NOMBRE FROM ADM_PAIS WHERE CODIGO_PAIS = ?");
			sentencia.setString(1, codigoPais);
			if (!sentencia.executeQuery().next()) {
				throw new ObjectNotFoundException("No existe el pais " + codigoPais);
			}
			return new PaisLocal();
		} catch (NamingException e) {
			throw new EJBException(e);
		} catch (SQLException e) {
			throw new EJBException(e);
		} finally {
			JDBCUtils.safeClose(conexion);
		}
	}
}
