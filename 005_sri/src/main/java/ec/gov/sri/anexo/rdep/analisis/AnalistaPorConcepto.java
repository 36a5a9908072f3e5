package ec.gov.sri.anexo.rdep.analisis;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.anexo.Anexo;

import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Analista del anexo RDEP: ademas de analizar(anexo, codigoVersion), recibe de quien lo llama
 * los limites que necesita.
 */
public interface AnalistaPorConcepto extends ec.gov.sri.anexo.analisis.AnalistaPorConcepto {

	public Collection<Critica> analizar(Anexo anexo, String version, List<?> limites);

	public Collection<Critica> analizar(Anexo anexo, String version,
			Map<String, List<AbstractMap.SimpleEntry<String, BigDecimal>>> limites, List<?> rango);
}
