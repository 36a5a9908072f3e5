/*
 * Composite primary key of a RIG_PERIODO row: operativo code, year and period, compared and hashed
 * on all three fields.
 */
package ec.gov.sri.rig.administracion.ejb.entity;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Primary key for Periodo.
 */
public class PeriodoPK implements Serializable {

	public String codigoOperativo;

	public Integer anio;

	public Integer periodo;

	/**
	 * EJB primary key classes must have a public no-argument constructor.
	 */
	public PeriodoPK() {
	}

	public PeriodoPK(String codigoOperativo, Integer anio, Integer periodo) {
		this.codigoOperativo = codigoOperativo;
		this.anio = anio;
		this.periodo = periodo;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof PeriodoPK)) {
			return false;
		}
		PeriodoPK otra = (PeriodoPK) obj;
		// EqualsBuilder treats two null fields as equal, so partially filled keys still compare
		// consistently with hashCode.
		return new EqualsBuilder().append(codigoOperativo, otra.codigoOperativo).append(anio, otra.anio).append(periodo, otra.periodo).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder(17, 37).append(codigoOperativo).append(anio).append(periodo).toHashCode();
	}

	/**
	 * Example: operativo AIR, year 2016 and period 5 give AIR-2016-5.
	 */
	public String toString() {
		return codigoOperativo + "-" + anio + "-" + periodo;
	}
}
