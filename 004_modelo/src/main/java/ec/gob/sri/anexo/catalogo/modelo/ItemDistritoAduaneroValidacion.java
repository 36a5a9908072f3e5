/*
 * Immutable customs-district entry made of a code and a description. Both are set in the
 * constructor, and only the code is exposed through a getter.
 */
package ec.gob.sri.anexo.catalogo.modelo;

import java.io.Serializable;

/**
 * Distrito aduanero vigente para la validacion de importaciones/exportaciones.
 */
public class ItemDistritoAduaneroValidacion implements Serializable {

	private static final long serialVersionUID = 1L;
	private final String codigo;
	private final String descripcion;

	public ItemDistritoAduaneroValidacion(String codigo, String descripcion) {
		this.codigo = codigo;
		this.descripcion = descripcion;
	}

	public String getCodigo() {
		return codigo;
	}
}
