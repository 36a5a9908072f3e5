package ec.gob.sri.anexo.catalogo.modelo.enums;

/**
 * Estado de un registro de catalogo.
 */
public enum EstadoEnum {
	ACTIVO, INACTIVO
}
