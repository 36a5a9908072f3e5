/*
 * Anexo of kind RDEP, whose code comes from Constantes.CODIGO_OPERATIVO_RDEP rather than a local
 * constant.
 */
package ec.gov.sri.anexo.rdep;

import ec.gov.sri.anexo.AnexoBase;
import ec.gov.sri.anexo.Constantes;

public class AnexoRdp extends AnexoBase {

	public AnexoRdp(String id, String informante, int anio, int periodo,
			boolean recarga) {
		super(id, Constantes.CODIGO_OPERATIVO_RDEP, informante, anio, periodo, recarga);
	}

}
