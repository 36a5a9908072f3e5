/*
 * Serializable, mutable holder for an operation-type record with three numeric codes and one text
 * code. It declares no constructor, so each field stays null until its setter is called.
 */
package ec.gob.sri.anexo.catalogo.modelo;

import java.io.Serializable;

public class TipoOperacionRTF implements Serializable{

	private static final long serialVersionUID = -7079024963969668009L;
	
	private Long codigoSecuencial;
	private Long codigoProducto; 
	/**
	 * Separate from the text codigoOperacion, with its own getter and setter; neither value is
	 * derived from the other.
	 */
	private Long codTipoOp;
	private String codigoOperacion;
	
	public Long getCodigoSecuencial() {
		return codigoSecuencial;
	}
	public Long getCodigoProducto() {
		return codigoProducto;
	}
	public String getCodigoOperacion() {
		return codigoOperacion;
	}
	public void setCodigoSecuencial(Long codigoSecuencial) {
		this.codigoSecuencial = codigoSecuencial;
	}
	public void setCodigoProducto(Long codigoProducto) {
		this.codigoProducto = codigoProducto;
	}
	public void setCodigoOperacion(String codigoOperacion) {
		this.codigoOperacion = codigoOperacion;
	}
	public Long getCodTipoOp() {
		return codTipoOp;
	}
	public void setCodTipoOp(Long codTipoOp) {
		this.codTipoOp = codTipoOp;
	}
}
