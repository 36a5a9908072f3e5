/*
 * Immutable combination of a tax-support code, voucher type, transaction type and transaction
 * sequence, together with its validity dates. All six values are fixed in the constructor and each
 * has a getter. A validator can therefore match the four codes of a record against an entry and
 * then check the date window.
 */
package ec.gob.sri.anexo.catalogo.modelo;

import java.io.Serializable;
import java.util.Date;

/**
 * Sustento tributario admitido para un tipo de comprobante y secuencial de
 * transaccion, con su vigencia.
 */
public class ItemSecuencialSustentoValidacion implements Serializable {

	private static final long serialVersionUID = 7728610349918805236L;
	private final String codigoSustentoTributario;
	private final String codigoTipoComprobante;
	private final String codigoTipoTransaccion;
	private final String codigoSecuencialTransaccion;
	private final Date fechaDesde;
	private final Date fechaHasta;

	public ItemSecuencialSustentoValidacion(String codigoSustentoTributario,
			String codigoTipoComprobante, String codigoTipoTransaccion,
			String codigoSecuencialTransaccion, Date fechaDesde, Date fechaHasta) {
		this.codigoSustentoTributario = codigoSustentoTributario;
		this.codigoTipoComprobante = codigoTipoComprobante;
		this.codigoTipoTransaccion = codigoTipoTransaccion;
		this.codigoSecuencialTransaccion = codigoSecuencialTransaccion;
		// The Date objects are kept as passed, not copied, so modifying them after construction
		// would shift this entry's window.
		this.fechaDesde = fechaDesde;
		this.fechaHasta = fechaHasta;
	}

	public String getCodigoSustentoTributario() {
		return codigoSustentoTributario;
	}
	public String getCodigoTipoComprobante() {
		return codigoTipoComprobante;
	}
	public String getCodigoTipoTransaccion() {
		return codigoTipoTransaccion;
	}
	public String getCodigoSecuencialTransaccion() {
		return codigoSecuencialTransaccion;
	}
	public Date getFechaDesde() {
		return fechaDesde;
	}
	public Date getFechaHasta() {
		return fechaHasta;
	}
}
