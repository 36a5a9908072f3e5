package ec.gob.sri.anexo.catalogo.modelo;

import java.io.Serializable;

/**
 * Pais que no consta como paraiso fiscal.
 */
public class PaisSinParaiso implements Serializable {

	private static final long serialVersionUID = -3165508714402931180L;
	private final Long codigoPais;
	private final String nombrePais;

	public PaisSinParaiso(Long codigoPais, String nombrePais) {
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
