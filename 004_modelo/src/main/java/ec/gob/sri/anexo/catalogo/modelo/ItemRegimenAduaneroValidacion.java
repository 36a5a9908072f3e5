/*
 * Immutable customs-regime entry pairing a code with its description. Both values are fixed by the
 * constructor, have no setters, and are returned unchanged by the two getters.
 */
package ec.gob.sri.anexo.catalogo.modelo;

import java.io.Serializable;

/**
 * Regimen aduanero vigente para la validacion de importaciones/exportaciones.
 */
public class ItemRegimenAduaneroValidacion implements Serializable {

	private static final long serialVersionUID = 1L;
	private final String codigo;
	private final String descripcion;

	public ItemRegimenAduaneroValidacion(String codigo, String descripcion) {
		this.codigo = codigo;
		this.descripcion = descripcion;
	}

	public String getCodigo() {
		return codigo;
	}
	public String getDescripcion() {
		return descripcion;
	}
}
