/*
 * Annex of the AIR operativo: the constructor fixes the operativo code passed to AnexoBase, and
 * callers supply the rest.
 */
package ec.gov.sri.anexo.renta;

import ec.gov.sri.anexo.AnexoBase;

public class AnexoRenta extends AnexoBase {

	/* Constantes */
	/** Identificador del anexo **/
	private static final String OPERATIVO = "AIR";

	public AnexoRenta(String id, String informante, int anio, int periodo,
			boolean recarga) {
		super(id, OPERATIVO, informante, anio, periodo, recarga);
	}

}
