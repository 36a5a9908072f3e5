/*
 * Anexo of kind PTF: the constructor forwards every argument to AnexoBase, with OPERATIVO as the
 * second one.
 */
package ec.gov.sri.anexo.ptf;

import ec.gov.sri.anexo.AnexoBase;

public class AnexoPtf extends AnexoBase {

	/* Constantes */
	/** Identificador del anexo **/
	private static final String OPERATIVO = "PTF";

	public AnexoPtf(String id, String informante, int anio, int periodo,
			boolean recarga) {
		super(id, OPERATIVO, informante, anio, periodo, recarga);
	}

}
