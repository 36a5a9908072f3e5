/*
 * Maps a row of RIG_RDP_LIMITE_RENTA as a JPA entity that holds, for one year, four Double values:
 * fraccionBasica, fraccionHasta, impuesto and porcentaje. Nothing here calculates with these
 * values; callers read them through the getters.
 */
package ec.gov.sri.anexo.rdep.recepcion.ejb.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "RIG_RDP_LIMITE_RENTA")
public class LimiteRenta implements Serializable {

	private static final long serialVersionUID = -8187974080264485262L;

	/**
	 * The key is assigned outside this class, because no generator is declared.
	 */
	@Id
	@Column(name = "CODIGO_RDP_LIMITE_RENTA")
	private int codigo;
	/** ANIO */
	@Column(name = "ANIO", length = 4)
	private int anio;
	/** FRACCION_BASICA */
	@Column(name = "FRACCION_BASICA")
	private Double fraccionBasica;
	/** FRACCION_HASTA */
	@Column(name = "FRACCION_HASTA")
	private Double fraccionHasta;
	/** IMPUESTO */
	@Column(name = "IMPUESTO")
	private Double impuesto;
	/** PORCENTAJE_IMPUESTO */
	@Column(name = "PORCENTAJE_IMPUESTO")
	private Double porcentaje;

	public int getCodigo() {
		return codigo;
	}

	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public int getAnio() {
		return anio;
	}

	public void setAnio(int anio) {
		this.anio = anio;
	}

	public Double getFraccionBasica() {
		return fraccionBasica;
	}

	public void setFraccionBasica(Double fraccionBasica) {
		this.fraccionBasica = fraccionBasica;
	}

	public Double getFraccionHasta() {
		return fraccionHasta;
	}

	public void setFraccionHasta(Double fraccionHasta) {
		this.fraccionHasta = fraccionHasta;
	}

	public Double getImpuesto() {
		return impuesto;
	}

	public void setImpuesto(Double impuesto) {
		this.impuesto = impuesto;
	}

	public Double getPorcentaje() {
		return porcentaje;
	}

	public void setPorcentaje(Double porcentaje) {
		this.porcentaje = porcentaje;
	}


}
