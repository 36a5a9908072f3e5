package ec.gob.sri.anexo.catalogo.api.enums;

/**
 * Fuente desde donde se cargan los catalogos: la base de datos del RIG o un
 * recurso local (p.ej. una base embebida). Cada fuente tiene su propio
 * administrador de cache.
 */
public enum FuenteEnum {
    BASE_DATOS, RECURSO_LOCAL
}
