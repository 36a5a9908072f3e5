package ec.gov.sri.rig.util;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.sql.CLOB;

import org.apache.log4j.Logger;

/**
 * Utilidades JDBC propias de Oracle.
 */
public final class OracleJDBCUtils {

	private static final Logger log = Logger.getLogger(OracleJDBCUtils.class);

	private OracleJDBCUtils() {
	}

	/** La conexion Oracle que envuelve la conexion del pool del servidor. */
	public static OracleConnection getOracleConnection(Connection connection) throws SQLException {
		return connection.unwrap(OracleConnection.class);
	}

	/** Libera un CLOB temporal sin propagar errores (para bloques finally). */
	public static void freeTemporary(CLOB clob) {
		try {
			if (clob != null) {
				clob.freeTemporary();
			}
		} catch (SQLException e) {
			log.warn("No se pudo liberar el CLOB temporal", e);
		}
	}
}
