/*
 * Composite key of a classification code and a tax code, held in public mutable fields. Equals and
 * hashCode combine both fields, so keys match only when the pair is equal. toString joins them
 * with a hyphen: code "A" with tax 3 prints as A-3.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Primary key for Clasificacion.
 */
public class ClasificacionPK implements Serializable {

	public String codigoClasificacion;

	public Integer codigoImpuesto;

	/**
	 * The no-arg form leaves both fields null until they are assigned directly.
	 */
	public ClasificacionPK() {
	}

	public ClasificacionPK(String codigoClasificacion, Integer codigoImpuesto) {
		this.codigoClasificacion = codigoClasificacion;
		this.codigoImpuesto = codigoImpuesto;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof ClasificacionPK)) {
			return false;
		}
		ClasificacionPK otra = (ClasificacionPK) obj;
		return new EqualsBuilder().append(codigoClasificacion, otra.codigoClasificacion).append(codigoImpuesto, otra.codigoImpuesto).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder(17, 37).append(codigoClasificacion).append(codigoImpuesto).toHashCode();
	}

	public String toString() {
		return codigoClasificacion + "-" + codigoImpuesto;
	}
}
