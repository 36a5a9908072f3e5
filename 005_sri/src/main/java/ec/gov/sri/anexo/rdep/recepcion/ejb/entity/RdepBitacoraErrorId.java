/*
 * A serializable key value made of informante and periodo, whose equality and hash depend on both
 * fields.
 */
package ec.gov.sri.anexo.rdep.recepcion.ejb.entity;

import java.io.Serializable;

public class RdepBitacoraErrorId implements Serializable {

	/**
	 * El serial Version
	 */
	private static final long serialVersionUID = 9031021963020655439L;
	private String informante;
	private Long periodo;

	@Override
	public boolean equals(Object otro) {
		if (this == otro) {
			return true;
		}

		if (!(otro instanceof RdepBitacoraErrorId)) {
			return false;
		}
		final RdepBitacoraErrorId that = (RdepBitacoraErrorId) otro;
		// Both fields must be non-null here and in hashCode, because each is dereferenced
		// directly. Two keys are equal only when informante and periodo both match.
		return (informante.equals(that.informante)) && (periodo.equals(that.periodo));

	}

	@Override
	public int hashCode() {
		int result = informante.hashCode();
		// Example: an informante that hashes to 7 with periodo 5 gives 31*7+5 = 222, since the
		// hash of a small non-negative Long is the value itself. Changing either field after the
		// key is stored in a hash-based collection changes this result, and the entry can then no
		// longer be found.
		result = 31 * result + periodo.hashCode();
		return result;
	}

	/**
	 * @return the informante
	 */
	public String getInformante() {
		return informante;
	}

	/**
	 * @param informante
	 *            the informante to set
	 */
	public void setInformante(String informante) {
		this.informante = informante;
	}

	/**
	 * @return the periodo
	 */
	public Long getPeriodo() {
		return periodo;
	}

	/**
	 * @param periodo
	 *            the periodo to set
	 */
	public void setPeriodo(Long periodo) {
		this.periodo = periodo;
	}


}
