/*
 * Holds one serializable tariff row with a code, a tarifa, a minimum and maximum box count and a
 * field number. All five are final and set once by the constructor, and only estado can change
 * afterwards.
 */
package ec.gob.sri.anexo.catalogo.modelo;

import ec.gob.sri.anexo.catalogo.modelo.enums.EstadoEnum;

import java.io.Serializable;
import java.math.BigDecimal;

public class ParametrosRetencionBananoTarifa  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private final Long codigoParametroRetBanano;
	private final BigDecimal tarifa;
	private final Long numeroMinimoCajas;
	private final Long numeroMaximoCajas;
	private final String numeroCampo;
	/**
	 * The constructor leaves estado unset, so it reads null until setEstado is called.
	 */
	private EstadoEnum estado;
	
	public BigDecimal getTarifa() {
		return tarifa;
	}

	/**
	 * Stores each argument as given without validation, so null values or a minimum above the
	 * maximum are kept unchanged.
	 */
	public ParametrosRetencionBananoTarifa(
			final Long codigoParametroRetBanano,
			final BigDecimal tarifa,
			final Long numeroMinimoCajas,
			final Long numeroMaximoCajas,
			final String numeroCampo){
		this.codigoParametroRetBanano = codigoParametroRetBanano;
		this.tarifa = tarifa;
		this.numeroMinimoCajas = numeroMinimoCajas;
		this.numeroMaximoCajas = numeroMaximoCajas;
		this.numeroCampo = numeroCampo;
	}

	public Long getCodigoParametroRetBanano() {
		return codigoParametroRetBanano;
	}

	public Long getNumeroMinimoCajas() {
		return numeroMinimoCajas;
	}

	public Long getNumeroMaximoCajas() {
		return numeroMaximoCajas;
	}

	public String getNumeroCampo() {
		return numeroCampo;
	}
	
	public EstadoEnum getEstado() {
		return estado;
	}

	public void setEstado(EstadoEnum estado) {
		this.estado = estado;
	}

}
