/*
 * JPA entity in which each row links a year and a disability-percentage range to its exoneration
 * percentage, read and written through plain getters and setters.
 */
package ec.gov.sri.anexo.rdep.recepcion.ejb.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Rango de porcentaje de discapacidad y porcentaje de la exoneracion que le corresponde, por anio.
 */
@Entity
@Table(name = "RIG_RDP_EXONERACION_DISCAP")
public class ExoneracionDiscapacitados implements Serializable {

	private static final long serialVersionUID = 4183207554309871627L;

	/**
	 * The annotations sit on fields, so JPA reads and writes them directly; codigo, the key, has
	 * no getter or setter and is filled only that way.
	 */
	@Id
	@Column(name = "CODIGO_RDP_EXONERACION_DISCAP")
	private int codigo;
	/** ANIO */
	@Column(name = "ANIO", length = 4)
	private int anio;
	/** VALOR_INICIAL */
	@Column(name = "VALOR_INICIAL")
	private Double valorInicial;
	/** VALOR_FINAL */
	@Column(name = "VALOR_FINAL")
	private Double valorFinal;
	/** PORCENTAJE */
	@Column(name = "PORCENTAJE")
	private Double porcentaje;

	public int getAnio() {
		return anio;
	}

	public void setAnio(int anio) {
		this.anio = anio;
	}

	/**
	 * The bounds and percentage are Double, so a NULL column loads as null, and unboxing it
	 * throws.
	 */
	public Double getValorInicial() {
		return valorInicial;
	}

	public void setValorInicial(Double valorInicial) {
		this.valorInicial = valorInicial;
	}

	public Double getValorFinal() {
		return valorFinal;
	}

	public void setValorFinal(Double valorFinal) {
		this.valorFinal = valorFinal;
	}

	public Double getPorcentaje() {
		return porcentaje;
	}

	public void setPorcentaje(Double porcentaje) {
		this.porcentaje = porcentaje;
	}

}
