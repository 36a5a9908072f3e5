/*
 * Holds the remaining columns of a contribution row as a JPA embeddable. These are two further
 * contribution amounts plus status, sequence, year, period, informante, the withheld person's
 * identification and its type, and a load date. The class has only fields with getters and
 * setters, and its columns are written into the table of the embedding entity.
 */
package ec.gov.sri.anexo.rdep.recepcion.ejb.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ContribucionDatosAdicionales implements Serializable {

	private static final long serialVersionUID = -5449482084563130433L;

	@Column(name = "CONTRIBUCION_ASUMIDA_OTROS", nullable = false, precision = 13, scale = 2)
	private BigDecimal contribucionAsumidaOtros;
	@Column(name = "CONTRIBUCION_RETENIDA_OTROS", nullable = false, precision = 13, scale = 2)
	private BigDecimal contribucionRetenidaOtros;
	
	/**
	 * String columns are sized by their length: estado up to 4 characters, secuencial 30,
	 * informante 13, cedulaRetenido 15 and tipoIdentificacion a single character.
	 */
	@Column(name = "ESTADO", nullable = false, length = 4)
	private String estado;
	@Column(name = "SECUENCIAL", nullable = false, length = 30)
	private String secuencial;
	/**
	 * anio is a four-digit number column and periodo a three-digit one, and both are saved as 0
	 * when never set.
	 */
	@Column(name = "ANIO", nullable = false, columnDefinition = "NUMBER(4)")
	private int anio;
	@Column(name = "PERIODO", nullable = false, columnDefinition = "NUMBER(3)")
	private int periodo;
	@Column(name = "INFORMANTE", nullable = false, length = 13)
	private String informante;
	@Column(name = "CEDULA_PASAP_RETEN", nullable = false, length = 15)
	private String cedulaRetenido;
	@Column(name = "CODIGO_TIPO_IDENTIFICACION", nullable = false, length = 1)
	private String tipoIdentificacion;
	/**
	 * Non-null, so a load date must be assigned before the embedding entity is saved. The setter
	 * keeps the given Date object itself, so later changes to that object also change this field.
	 */
	@Column(name = "FECHA_CARGA", nullable = false)
	private Date fechaCarga;

	public BigDecimal getContribucionAsumidaOtros() {
		return contribucionAsumidaOtros;
	}

	public void setContribucionAsumidaOtros(BigDecimal contribucionAsumidaOtros) {
		this.contribucionAsumidaOtros = contribucionAsumidaOtros;
	}

	public BigDecimal getContribucionRetenidaOtros() {
		return contribucionRetenidaOtros;
	}

	public void setContribucionRetenidaOtros(BigDecimal contribucionRetenidaOtros) {
		this.contribucionRetenidaOtros = contribucionRetenidaOtros;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getSecuencial() {
		return secuencial;
	}

	public void setSecuencial(String secuencial) {
		this.secuencial = secuencial;
	}

	public int getAnio() {
		return anio;
	}

	public void setAnio(int anio) {
		this.anio = anio;
	}

	public int getPeriodo() {
		return periodo;
	}

	public void setPeriodo(int periodo) {
		this.periodo = periodo;
	}

	public String getInformante() {
		return informante;
	}

	public void setInformante(String informante) {
		this.informante = informante;
	}

	public String getCedulaRetenido() {
		return cedulaRetenido;
	}

	public void setCedulaRetenido(String cedulaRetenido) {
		this.cedulaRetenido = cedulaRetenido;
	}

	public String getTipoIdentificacion() {
		return tipoIdentificacion;
	}

	public void setTipoIdentificacion(String tipoIdentificacion) {
		this.tipoIdentificacion = tipoIdentificacion;
	}

	public Date getFechaCarga() {
		return fechaCarga;
	}

	public void setFechaCarga(Date fechaCarga) {
		this.fechaCarga = fechaCarga;
	}

}
