/*
 * Three-part key of unit code, raw-material code and tax code in public mutable fields. Equals and
 * hashCode take all three in that order, so keys match only when every part is equal. toString
 * joins them with hyphens: unit "KG", material "M1" and tax 3 print as KG-M1-3.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Primary key for MateriaPrimaImpuesto.
 */
public class MateriaPrimaImpuestoPK implements Serializable {

	public String codigoUnidad;

	public String codigoMateriaPrima;

	public Integer codigoImpuesto;

	/**
	 * The no-arg form leaves all three fields null.
	 */
	public MateriaPrimaImpuestoPK() {
	}

	public MateriaPrimaImpuestoPK(String codigoUnidad, String codigoMateriaPrima, Integer codigoImpuesto) {
		this.codigoUnidad = codigoUnidad;
		this.codigoMateriaPrima = codigoMateriaPrima;
		this.codigoImpuesto = codigoImpuesto;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof MateriaPrimaImpuestoPK)) {
			return false;
		}
		MateriaPrimaImpuestoPK otra = (MateriaPrimaImpuestoPK) obj;
		return new EqualsBuilder().append(codigoUnidad, otra.codigoUnidad).append(codigoMateriaPrima, otra.codigoMateriaPrima).append(codigoImpuesto, otra.codigoImpuesto).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder(17, 37).append(codigoUnidad).append(codigoMateriaPrima).append(codigoImpuesto).toHashCode();
	}

	public String toString() {
		return codigoUnidad + "-" + codigoMateriaPrima + "-" + codigoImpuesto;
	}
}
