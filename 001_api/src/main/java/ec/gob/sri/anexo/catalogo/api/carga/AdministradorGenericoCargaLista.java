package ec.gob.sri.anexo.catalogo.api.carga;

import java.util.List;

/**
 * Consulta de un catalogo como lista y como mapa de una lista de objetos por
 * llave.
 *
 * @param <K> tipo de la llave
 * @param <T> tipo del objeto del catalogo
 */
public interface AdministradorGenericoCargaLista<K, T> extends AdministradorGenericoConsulta<K, T, List<T>> {
}
