/*
 * Groups more contribution columns, namely month counts, totals, donation credits and the amounts
 * to pay, assumed and withheld, as a JPA embeddable with no identity of its own. Its fields are
 * mapped into the table of the entity that embeds it, here Contribucion, so they are stored and
 * loaded together with that row. Only getters and setters exist, with no validation and no derived
 * values.
 */
package ec.gov.sri.anexo.rdep.recepcion.ejb.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ContribucionDatos implements Serializable {

	private static final long serialVersionUID = -55812145511588096L;
	/**
	 * Same one-digit column definition as in Contribucion, declared again because that class's
	 * private constant is not visible here.
	 */
	private static final String NUMBER_1 = "NUMBER(1)";

	/**
	 * Primitive int columns never hold null: a value that is never set is saved as 0.
	 */
	@Column(name = "MESES_CONTRIBUCION_OTROS", nullable = false, columnDefinition = NUMBER_1)
	private int mesesContribucionOtros;
	@Column(name = "TOTAL_MESES_CONTRIBUCION", nullable = false, columnDefinition = NUMBER_1)
	private int totalMesesContribucion;
	/**
	 * All money columns use precision 13 and scale 2 and are declared non-null. Each BigDecimal
	 * must therefore be set before the owning entity is flushed, because one left unset stays null
	 * and would be written to a column declared non-null.
	 */
	@Column(name = "TOTAL_CONTRIBUCION", nullable = false, precision = 13, scale = 2)
	private BigDecimal totalContribucion;
	@Column(name = "CREDITO_DONACION", nullable = false, precision = 13, scale = 2)
	private BigDecimal creditoDonacion;
	@Column(name = "CREDITO_DONACION_OTROS", nullable = false, precision = 13, scale = 2)
	private BigDecimal creditoDonacionOtros;
	@Column(name = "CREDITO_DONACION_NO_USADO", nullable = false, precision = 13, scale = 2)
	private BigDecimal creditoDonacionNoUsado;
	@Column(name = "TOTAL_CREDITO_DONACION", nullable = false, precision = 13, scale = 2)
	private BigDecimal totalCreditoDonacion;
	@Column(name = "CONTRIBUCION_A_PAGAR", nullable = false, precision = 13, scale = 2)
	private BigDecimal contribucionAPagar;
	@Column(name = "CONTRIBUCION_ASUMIDA", nullable = false, precision = 13, scale = 2)
	private BigDecimal contribucionAsumida;
	@Column(name = "CONTRIBUCION_RETENIDA", nullable = false, precision = 13, scale = 2)
	private BigDecimal contribucionRetenida;

	public int getMesesContribucionOtros() {
		return mesesContribucionOtros;
	}

	public void setMesesContribucionOtros(int mesesContribucionOtros) {
		this.mesesContribucionOtros = mesesContribucionOtros;
	}

	public int getTotalMesesContribucion() {
		return totalMesesContribucion;
	}

	public void setTotalMesesContribucion(int totalMesesContribucion) {
		this.totalMesesContribucion = totalMesesContribucion;
	}

	public BigDecimal getTotalContribucion() {
		return totalContribucion;
	}

	public void setTotalContribucion(BigDecimal totalContribucion) {
		this.totalContribucion = totalContribucion;
	}

	public BigDecimal getCreditoDonacion() {
		return creditoDonacion;
	}

	public void setCreditoDonacion(BigDecimal creditoDonacion) {
		this.creditoDonacion = creditoDonacion;
	}

	public BigDecimal getCreditoDonacionOtros() {
		return creditoDonacionOtros;
	}

	public void setCreditoDonacionOtros(BigDecimal creditoDonacionOtros) {
		this.creditoDonacionOtros = creditoDonacionOtros;
	}

	public BigDecimal getCreditoDonacionNoUsado() {
		return creditoDonacionNoUsado;
	}

	public void setCreditoDonacionNoUsado(BigDecimal creditoDonacionNoUsado) {
		this.creditoDonacionNoUsado = creditoDonacionNoUsado;
	}

	public BigDecimal getTotalCreditoDonacion() {
		return totalCreditoDonacion;
	}

	public void setTotalCreditoDonacion(BigDecimal totalCreditoDonacion) {
		this.totalCreditoDonacion = totalCreditoDonacion;
	}

	/**
	 * Returned exactly as stored. No field here is derived from the others, so changing
	 * totalContribucion or creditoDonacion leaves this value as it was.
	 */
	public BigDecimal getContribucionAPagar() {
		return contribucionAPagar;
	}

	public void setContribucionAPagar(BigDecimal contribucionAPagar) {
		this.contribucionAPagar = contribucionAPagar;
	}

	public BigDecimal getContribucionAsumida() {
		return contribucionAsumida;
	}

	public void setContribucionAsumida(BigDecimal contribucionAsumida) {
		this.contribucionAsumida = contribucionAsumida;
	}

	public BigDecimal getContribucionRetenida() {
		return contribucionRetenida;
	}

	public void setContribucionRetenida(BigDecimal contribucionRetenida) {
		this.contribucionRetenida = contribucionRetenida;
	}

}
