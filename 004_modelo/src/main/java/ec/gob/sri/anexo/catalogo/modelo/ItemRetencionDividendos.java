/*
 * Immutable bracket of the dividend withholding table. It holds a basic fraction, an upper limit
 * of the excess, the withholding on the basic fraction and a percentage, all as BigDecimal, plus a
 * validity window as Calendar values. The constructor fixes every value, and only the code, the
 * percentage and the two dates have getters.
 */
package ec.gob.sri.anexo.catalogo.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Tramo de la tabla de retencion de dividendos y su vigencia.
 */
public class ItemRetencionDividendos implements Serializable {

	private static final long serialVersionUID = 2934805541730128756L;
	private final Long codigoRetencionDividendo;
	private final BigDecimal fraccionBasica;
	private final BigDecimal excesoHasta;
	private final BigDecimal retencionFraccionBasica;
	private final BigDecimal porcentajeRetencion;
	private final Calendar fechaDesde;
	private final Calendar fechaHasta;

	public ItemRetencionDividendos(Long codigoRetencionDividendo,
			BigDecimal fraccionBasica, BigDecimal excesoHasta,
			BigDecimal retencionFraccionBasica, BigDecimal porcentajeRetencion,
			Calendar fechaDesde, Calendar fechaHasta) {
		this.codigoRetencionDividendo = codigoRetencionDividendo;
		this.fraccionBasica = fraccionBasica;
		this.excesoHasta = excesoHasta;
		this.retencionFraccionBasica = retencionFraccionBasica;
		this.porcentajeRetencion = porcentajeRetencion;
		this.fechaDesde = fechaDesde;
		this.fechaHasta = fechaHasta;
	}

	public Long getCodigoRetencionDividendo() {
		return codigoRetencionDividendo;
	}
	public BigDecimal getPorcentajeRetencion() {
		return porcentajeRetencion;
	}
	/**
	 * Returns the stored Calendar itself rather than a copy, so a caller that changes it alters
	 * this bracket as well.
	 */
	public Calendar getFechaDesde() {
		return fechaDesde;
	}
	public Calendar getFechaHasta() {
		return fechaHasta;
	}
}
