/*
 * Annex whose type identifier is always "ICE"; every other constructor argument passes unchanged
 * to AnexoBase.
 */
package ec.gov.sri.anexo.ice;

import ec.gov.sri.anexo.AnexoBase;

public class AnexoICE extends AnexoBase {

	/* Constantes */
	/** Identificador del anexo **/
	private static final String ICE = "ICE";

	public AnexoICE(String id, String informante, int anio, int periodo,
			boolean recarga) {
		super(id, ICE, informante, anio, periodo, recarga);
	}

}
