package ec.gov.sri.rig.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * Cierre de recursos JDBC sin propagar errores (para bloques finally).
 */
public final class JDBCUtils {

	private static final Logger log = Logger.getLogger(JDBCUtils.class);

	private JDBCUtils() {
	}

	public static void safeClose(ResultSet rs) {
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (SQLException e) {
			log.warn("No se pudo cerrar el ResultSet", e);
		}
	}

	public static void safeClose(Statement st) {
		try {
			if (st != null) {
				st.close();
			}
		} catch (SQLException e) {
			log.warn("No se pudo cerrar el Statement", e);
		}
	}

	public static void safeClose(Connection con) {
		try {
			if (con != null) {
				con.close();
			}
		} catch (SQLException e) {
			log.warn("No se pudo cerrar la conexion", e);
		}
	}
}
