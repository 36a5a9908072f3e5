package ec.gob.sri.anexo.catalogo.api.carga;

/**
 * Consulta de un catalogo como lista y como mapa de un objeto por llave.
 *
 * @param <K> tipo de la llave
 * @param <T> tipo del objeto del catalogo
 */
public interface AdministradorGenericoCarga<K, T> extends AdministradorGenericoConsulta<K, T, T> {
}
