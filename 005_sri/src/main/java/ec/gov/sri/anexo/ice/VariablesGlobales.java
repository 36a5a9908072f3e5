/*
 * Mutable holder of period and rate values that are set and read through plain accessors. These
 * are a year, month and quarter as Strings, product and raw-material codes, an int valorDesde, VAT
 * and withholding percentages each paired with a code, and a separate int year and month in
 * anioSenae and mesSenae. toString reports only a subset, and add appends an empty CriticasType to
 * a Resultado.
 */
package ec.gov.sri.anexo.ice;

import com.liquid_technologies.ltxmllib3.exceptions.LtException;

import ec.gov.sri.anexo.validacion.CriticasType;
import ec.gov.sri.anexo.validacion.Resultado;

public class VariablesGlobales {

	/**
	 * Int fields stay 0 and String fields stay null until their setters are called; nothing here
	 * sets defaults.
	 */
	private int valorDesde;
	private String trimestre;
	private String mes;
	private String codigoProducto;
	private String codigoMateriaPrima;
	private String anio;
	/**
	 * Held as an int, so a percentage carries no fractional part; its code field is set
	 * separately.
	 */
	private int porcentajeIva;
	private int codPorcentajeIva;
	private int porcentajeRetencionBienes;
	private int codPorcentajeRetencionBienes;
	private int porcentajeRetencionServicios;
	private int codPorcentajeRetencionServicios;
	/**
	 * These are ints while anio and mes are Strings; no setter converts or syncs one pair with the
	 * other.
	 */
	private int anioSenae;
	private int mesSenae;

	public String getCodigoMateriaPrima() {
		return codigoMateriaPrima;
	}

	public void setCodigoMateriaPrima(String codigoMateriaPrima) {
		this.codigoMateriaPrima = codigoMateriaPrima;
	}

	public String getCodigoProducto() {
		return codigoProducto;
	}

	public void setCodigoProducto(String codigoProducto) {
		this.codigoProducto = codigoProducto;
	}

	public String getMes() {
		return mes;
	}

	public void setMes(String mes) {
		this.mes = mes;
	}

	public String getTrimestre() {
		return trimestre;
	}

	public void setTrimestre(String trimestre) {
		this.trimestre = trimestre;
	}

	public int getValorDesde() {
		return valorDesde;
	}

	/**
	 * Any int is stored, with no range check.
	 */
	public void setValorDesde(int valorDesde) {
		this.valorDesde = valorDesde;
	}

	public String getAnio() {
		return anio;
	}

	/**
	 * Stored as given, with no format check; null is accepted.
	 */
	public void setAnio(String anio) {
		this.anio = anio;
	}

	public int getPorcentajeIva() {
		return porcentajeIva;
	}

	/**
	 * Does not touch codPorcentajeIva; callers set the rate and its code independently.
	 */
	public void setPorcentajeIva(int porcentajeIva) {
		this.porcentajeIva = porcentajeIva;
	}

	public int getPorcentajeRetencionBienes() {
		return porcentajeRetencionBienes;
	}

	public void setPorcentajeRetencionBienes(int porcentajeRetencionBienes) {
		this.porcentajeRetencionBienes = porcentajeRetencionBienes;
	}

	public int getPorcentajeRetencionServicios() {
		return porcentajeRetencionServicios;
	}

	public void setPorcentajeRetencionServicios(int porcentajeRetencionServicios) {
		this.porcentajeRetencionServicios = porcentajeRetencionServicios;
	}

	public int getCodPorcentajeIva() {
		return codPorcentajeIva;
	}

	public void setCodPorcentajeIva(int codPorcentajeIva) {
		this.codPorcentajeIva = codPorcentajeIva;
	}

	public int getCodPorcentajeRetencionBienes() {
		return codPorcentajeRetencionBienes;
	}

	public void setCodPorcentajeRetencionBienes(
			int codPorcentajeRetencionBienes) {
		this.codPorcentajeRetencionBienes = codPorcentajeRetencionBienes;
	}

	public int getCodPorcentajeRetencionServicios() {
		return codPorcentajeRetencionServicios;
	}

	public void setCodPorcentajeRetencionServicios(
			int codPorcentajeRetencionServicios) {
		this.codPorcentajeRetencionServicios = codPorcentajeRetencionServicios;
	}

	@Override
	public String toString() {
		// Lists only five fields; anio, the percentages, their codes, anioSenae and mesSenae are
		// omitted, so two objects with equal output can still differ.
		return "VariablesGlobales[" + "codigoMateriaPrima="
				+ codigoMateriaPrima + ", codigoProducto=" + codigoProducto
				+ ", mes=" + mes + ", trimestre=" + trimestre + ", valorDesde="
				+ valorDesde + "]";
	}

	public void add(Resultado resultado) {
		try {
			// Each call appends one fresh, empty CriticasType, so two calls add two entries; no
			// value from this object is copied into it.
			resultado.getCriticas().add(new CriticasType());
		} catch (LtException e) {
		}
	}

	public int getAnioSenae() {
		return anioSenae;
	}

	public void setAnioSenae(int anioSenae) {
		this.anioSenae = anioSenae;
	}

	public int getMesSenae() {
		return mesSenae;
	}

	/**
	 * Any int is stored; no month range is checked.
	 */
	public void setMesSenae(int mesSenae) {
		this.mesSenae = mesSenae;
	}

}
