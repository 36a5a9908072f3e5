/*
 * Composite key of brand code and tax code in public mutable fields. Equals and hashCode use both
 * fields, and toString joins them with a hyphen, brand first. MarcaBean reuses this key's tax code
 * to find the brand's classification.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Primary key for Marca.
 */
public class MarcaPK implements Serializable {

	public String codigoMarca;

	public Integer codigoImpuesto;

	public MarcaPK() {
	}

	public MarcaPK(String codigoMarca, Integer codigoImpuesto) {
		this.codigoMarca = codigoMarca;
		this.codigoImpuesto = codigoImpuesto;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof MarcaPK)) {
			return false;
		}
		MarcaPK otra = (MarcaPK) obj;
		return new EqualsBuilder().append(codigoMarca, otra.codigoMarca).append(codigoImpuesto, otra.codigoImpuesto).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder(17, 37).append(codigoMarca).append(codigoImpuesto).toHashCode();
	}

	public String toString() {
		return codigoMarca + "-" + codigoImpuesto;
	}
}
