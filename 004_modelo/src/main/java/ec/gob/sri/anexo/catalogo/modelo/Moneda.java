/*
 * Holds one currency catalog row as a serializable bean: a numeric id, a code string, a
 * description and a start/end date pair. It has no logic beyond getters and setters, so every
 * field starts null until set.
 */
package ec.gob.sri.anexo.catalogo.modelo;

import java.io.Serializable;
import java.util.Date;

public class Moneda implements Serializable{

	private static final long serialVersionUID = -7079024508632668006L;
	private Long codigoMidMoneda;
	private String monedaSuperBancos;
	private String descripcion;
	/**
	 * No check ties fechaInicio to fechafin, so either may be null and the start may fall after
	 * the end.
	 */
	private Date fechaInicio;
	private Date fechafin;
	
	public Long getCodigoMidMoneda() {
		return codigoMidMoneda;
	}
	public String getMonedaSuperBancos() {
		return monedaSuperBancos;
	}
	public String getDescripcion() {
		return descripcion;
	}

	public Date getFechaInicio() {
		return fechaInicio;
	}
	public Date getFechafin() {
		return fechafin;
	}
	public void setCodigoMidMoneda(Long codigoMidMoneda) {
		this.codigoMidMoneda = codigoMidMoneda;
	}
	public void setMonedaSuperBancos(String monedaSuperBancos) {
		this.monedaSuperBancos = monedaSuperBancos;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setFechaInicio(Date fechaInicio) {
		this.fechaInicio = fechaInicio;
	}
	
	/**
	 * Both date setters store the caller's Date object itself, so later changes to that object
	 * show through the getters.
	 */
	public void setFechafin(Date fechafin) {
		this.fechafin = fechafin;
	}


}
