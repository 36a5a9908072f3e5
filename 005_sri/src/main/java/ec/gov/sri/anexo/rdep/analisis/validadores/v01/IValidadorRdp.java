/*
 * Defines validators that check one retention detail and add their findings to a collection the
 * caller supplies; SALTO is a shared message prefix.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatRetRelDepTyp;

import java.util.Collection;

public interface IValidadorRdp {
	static final String SALTO = "\r\n (";

	void validar(DatRetRelDepTyp detalleRdep, Collection<Critica> criticas);
}
