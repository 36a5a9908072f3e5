/*
 * Immutable withholding concept with a name, percentage, field number, percentage mark and
 * validity window. The constructor fixes all six values, and getters expose only the percentage
 * and the two dates.
 */
package ec.gob.sri.anexo.catalogo.modelo;

import java.io.Serializable;
import java.util.Date;

/**
 * Concepto de retencion del formulario 103 con su porcentaje y vigencia.
 */
public class ItemConceptosRetencionValidacion implements Serializable {

	private static final long serialVersionUID = -1480517046374226025L;
	private final String nombre;
	/**
	 * Kept as a double, so it is subject to binary floating-point rounding, unlike the BigDecimal
	 * amounts of the dividend table.
	 */
	private final double porcentaje;
	private final String numeroCampo;
	private final String marcaPorcentaje;
	private final Date fechaInicio;
	private final Date fechaFin;

	public ItemConceptosRetencionValidacion(String nombre, double porcentaje,
			String numeroCampo, String marcaPorcentaje, Date fechaInicio,
			Date fechaFin) {
		this.nombre = nombre;
		this.porcentaje = porcentaje;
		this.numeroCampo = numeroCampo;
		this.marcaPorcentaje = marcaPorcentaje;
		this.fechaInicio = fechaInicio;
		this.fechaFin = fechaFin;
	}

	public double getPorcentaje() {
		return porcentaje;
	}
	/**
	 * Returns the stored Date object itself, not a copy, so a caller that modifies it changes this
	 * item too.
	 */
	public Date getFechaInicio() {
		return fechaInicio;
	}
	public Date getFechaFin() {
		return fechaFin;
	}
}
