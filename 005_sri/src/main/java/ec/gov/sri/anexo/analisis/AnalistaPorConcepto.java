/*
 * Contract for one analysis step: given an annex and a version code, return the critiques it
 * finds.
 */
package ec.gov.sri.anexo.analisis;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.anexo.Anexo;

import java.util.Collection;

public interface AnalistaPorConcepto {
	public Collection<Critica> analizar(Anexo anexo, String codigoVersion);
}
