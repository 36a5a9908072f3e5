/*
 * Maps one row of table RIG_RDP_CONTRIBUCION as a JPA entity. Income amounts, month counts and an
 * average monthly income sit directly on the class, and two embedded objects, ContribucionDatos
 * and ContribucionDatosAdicionales, supply more columns of the same row. Every member is a field
 * with a plain getter and setter. Nothing here computes or checks totals, so the calling code must
 * keep any relation between a total and its parts.
 */
package ec.gov.sri.anexo.rdep.recepcion.ejb.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "RIG_RDP_CONTRIBUCION")
public class Contribucion implements Serializable {

	/**
	 * Column definition shared by the month-count columns below, so that each becomes a one-digit
	 * number column in the generated schema.
	 */
	private static final String NUMBER_1 = "NUMBER(1)";
	private static final long serialVersionUID = -7611078044985868070L;

	/**
	 * The key has no generator, so the caller must set codigo before the entity is persisted;
	 * otherwise a new instance keeps the default 0.
	 */
	@Id
	@Column(name = "CODIGO_RDP_CONTRIBUCION")
	private long codigo;
	/**
	 * Precision 13 with scale 2 allows up to 11 digits before the decimal point and 2 after, for
	 * example 99999999999.99. Every money column here is declared this way and as non-null, so
	 * each BigDecimal must be set before a flush.
	 */
	@Column(name = "INGRESO", nullable = false, precision = 13, scale = 2)
	private BigDecimal ingreso;
	@Column(name = "INGRESO_OTROS", nullable = false, precision = 13, scale = 2)
	private BigDecimal ingresoOtros;
	@Column(name = "TOTAL_EXONERACION", nullable = false, precision = 13, scale = 2)
	private BigDecimal exoneraciones;
	@Column(name = "TOTAL_INGRESO", nullable = false, precision = 13, scale = 2)
	private BigDecimal totalIngresos;
	/**
	 * Primitive int columns are always written, because a month count that is never set is saved
	 * as 0 rather than null.
	 */
	@Column(name = "MESES_DE_TRABAJO", nullable = false, columnDefinition = NUMBER_1)
	private int mesesTrabajados;
	@Column(name = "MESES_DE_TRABAJO_OTROS", nullable = false, columnDefinition = NUMBER_1)
	private int mesesTrabajadosOtros;
	@Column(name = "TOTAL_MESES_DE_TRABAJO", nullable = false, columnDefinition = NUMBER_1)
	private int totalMesesTrabajados;

	@Column(name = "INGRESO_MENSUAL_PROMEDIO", nullable = false, precision = 13, scale = 2)
	private BigDecimal ingresoMensualPromedio;
	@Column(name = "MESES_CONTRIBUCION", nullable = false, columnDefinition = NUMBER_1)
	private int mesesContribucion;

	/**
	 * The columns of both embedded objects are stored in this entity's own table, not in separate
	 * tables.
	 */
	@Embedded
	private ContribucionDatos contribucionDatos;

	@Embedded
	private ContribucionDatosAdicionales contribucionDatosAdicionales;

	/**
	 * Creates both embedded objects up front, so a new entity can be filled through
	 * getContribucionDatos() and getContribucionDatosAdicionales() without null checks. The
	 * setters can still replace these objects or set them to null.
	 */
	public Contribucion() {
		contribucionDatos = new ContribucionDatos();
		contribucionDatosAdicionales = new ContribucionDatosAdicionales();
	}


	
	public long getCodigo() {
		return codigo;
	}

	public void setCodigo(long codigo) {
		this.codigo = codigo;
	}

	public BigDecimal getIngreso() {
		return ingreso;
	}

	public void setIngreso(BigDecimal ingreso) {
		this.ingreso = ingreso;
	}

	public BigDecimal getIngresoOtros() {
		return ingresoOtros;
	}

	public void setIngresoOtros(BigDecimal ingresoOtros) {
		this.ingresoOtros = ingresoOtros;
	}

	public BigDecimal getExoneraciones() {
		return exoneraciones;
	}

	public void setExoneraciones(BigDecimal exoneraciones) {
		this.exoneraciones = exoneraciones;
	}

	public BigDecimal getTotalIngresos() {
		return totalIngresos;
	}

	public void setTotalIngresos(BigDecimal totalIngresos) {
		this.totalIngresos = totalIngresos;
	}

	public int getMesesTrabajados() {
		return mesesTrabajados;
	}

	public void setMesesTrabajados(int mesesTrabajados) {
		this.mesesTrabajados = mesesTrabajados;
	}

	public int getMesesTrabajadosOtros() {
		return mesesTrabajadosOtros;
	}

	public void setMesesTrabajadosOtros(int mesesTrabajadosOtros) {
		this.mesesTrabajadosOtros = mesesTrabajadosOtros;
	}

	public int getTotalMesesTrabajados() {
		return totalMesesTrabajados;
	}

	public void setTotalMesesTrabajados(int totalMesesTrabajados) {
		this.totalMesesTrabajados = totalMesesTrabajados;
	}

	public BigDecimal getIngresoMensualPromedio() {
		return ingresoMensualPromedio;
	}

	public void setIngresoMensualPromedio(BigDecimal ingresoMensualPromedio) {
		this.ingresoMensualPromedio = ingresoMensualPromedio;
	}

	public int getMesesContribucion() {
		return mesesContribucion;
	}

	public void setMesesContribucion(int mesesContribucion) {
		this.mesesContribucion = mesesContribucion;
	}

	public ContribucionDatosAdicionales getContribucionDatosAdicionales() {
		return contribucionDatosAdicionales;
	}

	public void setContribucionDatosAdicionales(ContribucionDatosAdicionales contribucionDatosAdicionales) {
		this.contribucionDatosAdicionales = contribucionDatosAdicionales;
	}



	public ContribucionDatos getContribucionDatos() {
		return contribucionDatos;
	}



	public void setContribucionDatos(ContribucionDatos contribucionDatos) {
		this.contribucionDatos = contribucionDatos;
	}

}
