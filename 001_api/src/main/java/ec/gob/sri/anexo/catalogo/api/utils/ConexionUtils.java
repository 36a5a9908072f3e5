package ec.gob.sri.anexo.catalogo.api.utils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Cierre silencioso de recursos JDBC; admite nulos y recursos ya cerrados.
 */
public final class ConexionUtils {

    private ConexionUtils() {

    }

    public static void cerrarResultSet(ResultSet resultSet) {
        try {
            if (resultSet != null) {
                resultSet.close();
            }
        } catch (SQLException e) {
            // el recurso ya no es utilizable; nada que hacer
        }
    }

    public static void cerrarStatement(Statement statement) {
        try {
            if (statement != null) {
                statement.close();
            }
        } catch (SQLException e) {
            // el recurso ya no es utilizable; nada que hacer
        }
    }

    public static void cerrarConexion(Connection conexion) {
        try {
            if (conexion != null) {
                conexion.close();
            }
        } catch (SQLException e) {
            // el recurso ya no es utilizable; nada que hacer
        }
    }
}
