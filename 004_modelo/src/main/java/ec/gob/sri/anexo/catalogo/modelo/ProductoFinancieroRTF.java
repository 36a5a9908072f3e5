/*
 * Serializable, mutable holder for a financial product record: a numeric sequence value, a text
 * product code, a description, and start and end dates. It declares no constructor, so it is
 * created empty and filled through its setters.
 */
package ec.gob.sri.anexo.catalogo.modelo;

import java.io.Serializable;
import java.util.Calendar;

public class ProductoFinancieroRTF implements Serializable{

	private static final long serialVersionUID = -7079024508899886009L;
	
	private Long codigoSecuencial;
	private String codProdFinanciero;
	private String descripcion;
	/**
	 * Calendar is mutable, and the getters return the stored reference, so changing a returned
	 * date also changes this record.
	 */
	private Calendar fechaInicio;
	private Calendar fechaFin;
	
	public Long getCodigoSecuencial() {
		return codigoSecuencial;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public void setCodigoSecuencial(Long codigoSecuencial) {
		this.codigoSecuencial = codigoSecuencial;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	public Calendar getFechaInicio() {
		return fechaInicio;
	}
	public Calendar getFechaFin() {
		return fechaFin;
	}
	public void setFechaInicio(Calendar fechaInicio) {
		this.fechaInicio = fechaInicio;
	}
	public void setFechaFin(Calendar fechaFin) {
		this.fechaFin = fechaFin;
	}
	public String getCodProdFinanciero() {
		return codProdFinanciero;
	}
	public void setCodProdFinanciero(String codProdFinanciero) {
		this.codProdFinanciero = codProdFinanciero;
	}
	
}
