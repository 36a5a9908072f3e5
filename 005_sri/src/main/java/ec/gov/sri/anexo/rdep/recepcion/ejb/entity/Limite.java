/*
 * Maps a row of RIG_RDP_LIMITE_VALIDACION as a JPA entity that holds a validation limit together
 * with a denomination type, a start date, an end date and a differentiated limit. The dates and
 * both limits are kept as Strings, so any parsing or comparison happens in the calling code. This
 * class only stores and returns the values.
 */
package ec.gov.sri.anexo.rdep.recepcion.ejb.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "RIG_RDP_LIMITE_VALIDACION")
public class Limite implements Serializable {

	private static final long serialVersionUID = -8187974080264485262L;

	/**
	 * The key has no generator, so the caller assigns id, or it comes from rows that already exist
	 * when entities are read. Each id names exactly one limit row.
	 */
	@Id
	@Column(name = "CODIGO_RDP_LIMITE_VALIDACION")
	private int id;
	/** TIPO_DENOMINACION */
	@Column(name = "TIPO_DENOMINACION", length = 2)
	private int tipoDenominacion;
	/** FECHA_INICIAL */
	@Column(name = "FECHA_INICIAL")
	private String fechaInicial;
	/** FECHA_FINAL */
	@Column(name = "FECHA_FINAL")
	private String fechaFinal;
	/** LIMITE_VALIDACION */
	@Column(name = "LIMITE_VALIDACION")
	private String limiteValidacion;
	/** DIFERENCIADO */
	@Column(name = "DIFERENCIADO")
	private String limiteDiferenciado;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTipoDenominacion() {
		return tipoDenominacion;
	}

	public void setTipoDenominacion(int tipoDenominacion) {
		this.tipoDenominacion = tipoDenominacion;
	}

	public String getFechaInicial() {
		return fechaInicial;
	}

	public void setFechaInicial(String fechaInicial) {
		this.fechaInicial = fechaInicial;
	}

	public String getFechaFinal() {
		return fechaFinal;
	}

	public void setFechaFinal(String fechaFinal) {
		this.fechaFinal = fechaFinal;
	}

	public String getLimiteValidacion() {
		return limiteValidacion;
	}

	public void setLimiteValidacion(String limiteValidacion) {
		this.limiteValidacion = limiteValidacion;
	}

	public String getLimiteDiferenciado() {
		return limiteDiferenciado;
	}

	public void setLimiteDiferenciado(String limiteDiferenciado) {
		this.limiteDiferenciado = limiteDiferenciado;
	}


}
