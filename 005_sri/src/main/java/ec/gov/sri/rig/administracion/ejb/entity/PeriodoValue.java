/*
 * Serializable carrier of a RIG_PERIODO row's year, period and description, filled through
 * setters. Unlike PeriodoPK, it holds no operativo code.
 */
package ec.gov.sri.rig.administracion.ejb.entity;

import java.io.Serializable;

/**
 * Value object de un periodo de un operativo (tabla RIG_PERIODO).
 */
public class PeriodoValue implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All three fields stay null until their setters are called.
	 */
	private Integer anio;

	private Integer periodo;

	private String descripcion;

	public Integer getAnio() {
		return anio;
	}

	public void setAnio(Integer anio) {
		this.anio = anio;
	}

	public Integer getPeriodo() {
		return periodo;
	}

	public void setPeriodo(Integer periodo) {
		this.periodo = periodo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
}
