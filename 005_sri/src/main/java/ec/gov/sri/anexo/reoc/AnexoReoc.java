/*
 * REOC annex: fixes operativo REO and passes id, informante, year, period and recarga unchanged to
 * AnexoBase.
 */
package ec.gov.sri.anexo.reoc;

import ec.gov.sri.anexo.AnexoBase;

public class AnexoReoc extends AnexoBase {

	/* Constantes */
	/** Identificador del anexo **/
	private static final String OPERATIVO = "REO";

	public AnexoReoc(String id, String informante, int anio, int periodo,
			boolean recarga) {
		super(id, OPERATIVO, informante, anio, periodo, recarga);
	}

}
