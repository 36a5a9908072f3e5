/*
 * Looks up the RIG DataSource by the name in Constantes.NOMBRE_DATA_SOURCE, and gives
 * null-tolerant close helpers that log an SQLException as a warning instead of throwing it. A
 * failed close in a finally block therefore cannot replace the original exception.
 */
package ec.gov.sri.rig.util;

import ec.gov.sri.anexo.Constantes;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * El datasource de RIG y el cierre de recursos JDBC sin propagar errores (para bloques finally).
 */
public final class JDBCUtils {

	private static final Logger log = Logger.getLogger(JDBCUtils.class);

	private JDBCUtils() {
	}

	/** El datasource de la base RIG (Constantes.NOMBRE_DATA_SOURCE). */
	public static DataSource getDataSource() throws NamingException {
		// Each call creates a new InitialContext and does a fresh JNDI lookup; nothing is cached.
		return (DataSource) new InitialContext().lookup(Constantes.NOMBRE_DATA_SOURCE);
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
