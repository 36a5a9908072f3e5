package ec.gob.sri.anexo.catalogo.api.carga;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Consulta de un catalogo como lista y como mapa de una lista de objetos por
 * llave.
 *
 * @param <K> tipo de la llave
 * @param <T> tipo del objeto del catalogo
 */
public interface AdministradorGenericoCargaLista<K, T> {

    List<T> consultarTodos(Connection conexion, boolean cerrarConexion) throws SQLException;

    Map<K, List<T>> consultarMapa(Connection conexion, boolean cerrarConexion) throws SQLException;
}
