/*
 * Critiques an annex in two steps: it looks up the technical-sheet version for the configured
 * operativo and the annex period, then runs every analyst registered under that version code and
 * merges their critiques into one list. The analistas map and operativo must both be set before
 * criticar is called.
 */
package ec.gov.sri.anexo.analisis;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.Critico;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.util.MetodosComunesUtil;
import ec.gov.sri.rig.exception.ExcepcionElementoNoEncontrado;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CriticoSemantico implements Critico {

	private Map<String, List<AnalistaPorConcepto>> analistas;
    private String operativo;

    @Override
    public Collection<Critica> criticar(Object objeto) throws ExcepcionAnalisis {
    	// Any object that is not an Anexo fails here with a ClassCastException.
    	Anexo anexo = (Anexo) objeto;
    	Collection<Critica> criticas = new ArrayList<Critica>();
    	String version;
    	
    	try {
        	// A failed version lookup is rethrown as ExcepcionAnalisis, so no analyst runs.
        	version = MetodosComunesUtil.obtenerVersionFichaTecnica(operativo, anexo.getPeriodo()); 
        } catch (ExcepcionElementoNoEncontrado e) {
        	throw new ExcepcionAnalisis("No se pudo obtener la version de la ficha tecnica.", e);
        }
        // A version with no entry in the map yields an empty result rather than an error.
        List<AnalistaPorConcepto> listaAnalistas = analistas.get(version);	
        
        if(listaAnalistas != null) {
        	for (AnalistaPorConcepto analista : listaAnalistas) {
    			criticas.addAll(analista.analizar(anexo, version));
    		}
        }
        
        return criticas;
    }
    
    public void setAnalistas(Map<String, List<AnalistaPorConcepto>> analistas) {
		this.analistas = analistas;
	}
    
    public void setOperativo(String operativo) {
        this.operativo = operativo;
    }
}
