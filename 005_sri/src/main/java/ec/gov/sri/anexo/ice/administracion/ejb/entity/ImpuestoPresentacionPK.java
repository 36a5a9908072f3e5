/*
 * Composite key of a tax code and a presentation code in public mutable fields. Equality and hash
 * code combine both fields through commons-lang builders. toString joins them tax first with a
 * hyphen, so tax 2 and presentation "P1" print as 2-P1.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Primary key for ImpuestoPresentacion.
 */
public class ImpuestoPresentacionPK implements Serializable {

	public Integer codigoImpuesto;

	public String codigoPresentacion;

	/**
	 * Leaves both fields null until they are assigned directly.
	 */
	public ImpuestoPresentacionPK() {
	}

	public ImpuestoPresentacionPK(Integer codigoImpuesto, String codigoPresentacion) {
		this.codigoImpuesto = codigoImpuesto;
		this.codigoPresentacion = codigoPresentacion;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof ImpuestoPresentacionPK)) {
			return false;
		}
		ImpuestoPresentacionPK otra = (ImpuestoPresentacionPK) obj;
		return new EqualsBuilder().append(codigoImpuesto, otra.codigoImpuesto).append(codigoPresentacion, otra.codigoPresentacion).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder(17, 37).append(codigoImpuesto).append(codigoPresentacion).toHashCode();
	}

	public String toString() {
		return codigoImpuesto + "-" + codigoPresentacion;
	}
}
