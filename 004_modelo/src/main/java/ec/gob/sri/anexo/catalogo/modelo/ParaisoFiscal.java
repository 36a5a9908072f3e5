/*
 * Serializable holder for one catalogue entry: a country code, an identifier, a name, and start
 * and end dates as Joda LocalDate values, which carry no time of day or zone. The constructor
 * fills all five fields at once, and the setters can replace any of them later, so instances are
 * mutable.
 */
package ec.gob.sri.anexo.catalogo.modelo;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * <p>Datos de un paraiso fiscal del catalogo y su periodo de vigencia.
 */
public class ParaisoFiscal implements Serializable{

	/**
	 * Fixed, so that serialized instances still deserialize after recompilation as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -7079024505263268006L;
	private Long codigoPais;
	private Long identificadorParaisoFiscal;
	private String nombreParaisoFiscal;
	private LocalDate fechaInicio;
	private LocalDate fechaFin;
	
	/**
	 * Stores each argument exactly as given, without checking for null or comparing the two dates.
	 */
	public ParaisoFiscal(Long codigoPais, Long identificadorParaisoFiscal,
			String nombreParaisoFiscal, LocalDate fechaInicio,
			LocalDate fechaFin) {
		super();
		this.codigoPais = codigoPais;
		this.identificadorParaisoFiscal = identificadorParaisoFiscal;
		this.nombreParaisoFiscal = nombreParaisoFiscal;
		this.fechaInicio = fechaInicio;
		this.fechaFin = fechaFin;
	}
	public Long getCodigoPais() {
		return codigoPais;
	}
	public void setCodigoPais(Long codigoPais) {
		this.codigoPais = codigoPais;
	}
	public Long getIdentificadorParaisoFiscal() {
		return identificadorParaisoFiscal;
	}
	public void setIdentificadorParaisoFiscal(Long identificadorParaisoFiscal) {
		this.identificadorParaisoFiscal = identificadorParaisoFiscal;
	}
	public String getNombreParaisoFiscal() {
		return nombreParaisoFiscal;
	}
	public void setNombreParaisoFiscal(String nombreParaisoFiscal) {
		this.nombreParaisoFiscal = nombreParaisoFiscal;
	}
	public LocalDate getFechaInicio() {
		return fechaInicio;
	}
	public void setFechaInicio(LocalDate fechaInicio) {
		this.fechaInicio = fechaInicio;
	}
	public LocalDate getFechaFin() {
		return fechaFin;
	}
	public void setFechaFin(LocalDate fechaFin) {
		this.fechaFin = fechaFin;
	}
}
