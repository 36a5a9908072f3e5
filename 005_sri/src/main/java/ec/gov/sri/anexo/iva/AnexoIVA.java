/*
 * Anexo of kind IVA: the constructor only forwards its arguments to AnexoBase, with OPERATIVO as
 * the second one.
 */
package ec.gov.sri.anexo.iva;

import ec.gov.sri.anexo.AnexoBase;

public class AnexoIVA extends AnexoBase {

	/* Constantes */
	/** Identificador del anexo **/
	private static final String OPERATIVO = "IVA";

	public AnexoIVA(String id, String informante, int anio, int periodo,
			boolean recarga) {
		super(id, OPERATIVO, informante, anio, periodo, recarga);
	}

}
