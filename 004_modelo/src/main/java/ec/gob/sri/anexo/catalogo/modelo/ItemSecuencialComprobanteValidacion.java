/*
 * Mutable bean linking a voucher type to a transaction sequence for a validity window. It has only
 * the implicit no-arg constructor and is filled field by field through setters, so each field
 * stays null until its setter runs. The sequence and transaction-type codes can be set but have no
 * getter here, so they cannot be read back through this class.
 */
package ec.gob.sri.anexo.catalogo.modelo;

import java.io.Serializable;
import java.util.Date;

/**
 * Tipo de comprobante autorizado para un secuencial de transaccion, con su
 * vigencia.
 */
public class ItemSecuencialComprobanteValidacion implements Serializable {

	private static final long serialVersionUID = -5201830114409731162L;
	private String codigoComprobanteTransaccion;
	private String codigoSecuencialTransaccion;
	private String codigoTipoComprobante;
	private String codigoTipoTransaccion;
	private String descripcionComprobante;
	/**
	 * Start and end of validity, both null until setFechaDesde and setFechaHasta are called. Code
	 * that compares dates against a partly filled item must cope with null.
	 */
	private Date fechaDesde;
	private Date fechaHasta;

	public String getCodigoComprobanteTransaccion() {
		return codigoComprobanteTransaccion;
	}
	public void setCodigoComprobanteTransaccion(String codigoComprobanteTransaccion) {
		this.codigoComprobanteTransaccion = codigoComprobanteTransaccion;
	}
	public void setCodigoSecuencialTransaccion(String codigoSecuencialTransaccion) {
		this.codigoSecuencialTransaccion = codigoSecuencialTransaccion;
	}
	public String getCodigoTipoComprobante() {
		return codigoTipoComprobante;
	}
	public void setCodigoTipoComprobante(String codigoTipoComprobante) {
		this.codigoTipoComprobante = codigoTipoComprobante;
	}
	public void setCodigoTipoTransaccion(String codigoTipoTransaccion) {
		this.codigoTipoTransaccion = codigoTipoTransaccion;
	}
	public String getDescripcionComprobante() {
		return descripcionComprobante;
	}
	public void setDescripcionComprobante(String descripcionComprobante) {
		this.descripcionComprobante = descripcionComprobante;
	}
	public Date getFechaDesde() {
		return fechaDesde;
	}
	public void setFechaDesde(Date fechaDesde) {
		this.fechaDesde = fechaDesde;
	}
	public Date getFechaHasta() {
		return fechaHasta;
	}
	public void setFechaHasta(Date fechaHasta) {
		this.fechaHasta = fechaHasta;
	}
}
