package ec.gob.sri.anexo.catalogo.api.carga;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Consulta de un catalogo como lista y como mapa por llave.
 *
 * @param <K> tipo de la llave
 * @param <T> tipo del objeto del catalogo
 * @param <V> tipo del valor del mapa
 */
public interface AdministradorGenericoConsulta<K, T, V> {

    List<T> consultarTodos(Connection conexion, boolean cerrarConexion) throws SQLException;

    Map<K, V> consultarMapa(Connection conexion, boolean cerrarConexion) throws SQLException;
}
