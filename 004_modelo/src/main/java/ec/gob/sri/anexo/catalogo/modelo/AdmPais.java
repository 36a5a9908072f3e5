/*
 * Immutable pair of a country code and a country name, set once by the constructor and only read
 * back through the two getters.
 */
package ec.gob.sri.anexo.catalogo.modelo;

import java.io.Serializable;

/**
 * Pais del catalogo ADM_PAISES.
 */
public class AdmPais implements Serializable {

	private static final long serialVersionUID = -2259147108632668011L;
	private final Long codigoPais;
	private final String nombrePais;

	public AdmPais(Long codigoPais, String nombrePais) {
		this.codigoPais = codigoPais;
		this.nombrePais = nombrePais;
	}

	public Long getCodigoPais() {
		return codigoPais;
	}
	public String getNombrePais() {
		return nombrePais;
	}
}
