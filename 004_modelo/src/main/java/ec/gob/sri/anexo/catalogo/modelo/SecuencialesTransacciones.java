/*
 * Immutable transaction-sequence entry holding its own code, the code of its transaction type and
 * a description. The constructor sets all three, and the getters return them unchanged.
 */
package ec.gob.sri.anexo.catalogo.modelo;

import java.io.Serializable;

/**
 * Secuencial de transaccion (IVA_SECUENCIALES_TRANSACCIONES).
 */
public class SecuencialesTransacciones implements Serializable {

	private static final long serialVersionUID = 6631440935027771342L;
	private final String codigoSecuencialTransaccion;
	private final String codigoTipoTransaccion;
	private final String descripcion;

	/**
	 * Arguments are stored without validation, so a null code stays null.
	 */
	public SecuencialesTransacciones(String codigoSecuencialTransaccion,
			String codigoTipoTransaccion, String descripcion) {
		this.codigoSecuencialTransaccion = codigoSecuencialTransaccion;
		this.codigoTipoTransaccion = codigoTipoTransaccion;
		this.descripcion = descripcion;
	}

	public String getCodigoSecuencialTransaccion() {
		return codigoSecuencialTransaccion;
	}
	public String getCodigoTipoTransaccion() {
		return codigoTipoTransaccion;
	}
	public String getDescripcion() {
		return descripcion;
	}
}
