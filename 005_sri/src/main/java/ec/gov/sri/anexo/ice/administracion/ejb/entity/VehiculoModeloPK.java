/*
 * Composite key of model and brand codes for VehiculoModelo. Equality and hashing are built with
 * commons-lang builders, so null codes are allowed: two nulls compare equal, and a null
 * contributes zero to the hash.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Primary key for VehiculoModelo.
 */
public class VehiculoModeloPK implements Serializable {

	public Integer codigoModelo;

	public Integer codigoMarca;

	public VehiculoModeloPK() {
	}

	public VehiculoModeloPK(Integer codigoModelo, Integer codigoMarca) {
		this.codigoModelo = codigoModelo;
		this.codigoMarca = codigoMarca;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof VehiculoModeloPK)) {
			return false;
		}
		VehiculoModeloPK otra = (VehiculoModeloPK) obj;
		return new EqualsBuilder().append(codigoModelo, otra.codigoModelo).append(codigoMarca, otra.codigoMarca).isEquals();
	}

	public int hashCode() {
		// For model 1 and brand 2 the hash is 17*37+1 = 630, then 630*37+2 = 23312.
		return new HashCodeBuilder(17, 37).append(codigoModelo).append(codigoMarca).toHashCode();
	}

	public String toString() {
		return codigoModelo + "-" + codigoMarca;
	}
}
