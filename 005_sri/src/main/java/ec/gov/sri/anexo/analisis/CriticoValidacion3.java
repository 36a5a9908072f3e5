/*
 * Critiques an annex the same way as the semantic critic, except that the version is chosen by
 * date. It uses February 1 of the annex year for the configured operativo and ignores the period.
 * Each analyst registered for the resulting version code runs in list order, and all their
 * critiques are collected.
 */
package ec.gov.sri.anexo.analisis;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.Critico;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.rig.administracion.servicio.ServicioVersionFichaTecnica;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CriticoValidacion3 implements Critico {

	private String operativo;
	private Map<String, List<AnalistaPorConcepto>> analistas;

	@Override
	public Collection<Critica> criticar(Object objeto) throws ExcepcionAnalisis {
		Anexo anexo = (Anexo) objeto;
		Collection<Critica> criticas = new ArrayList<Critica>();
        Calendar fecha = Calendar.getInstance();
        // Only year, month and day are set, so the time of day stays that of the current moment;
        // for anio 2015 the lookup date is 2015-02-01.
        fecha.set(anexo.getAnio(), Calendar.FEBRUARY, 1);
        // A new lookup service is created on every call and is not shared between calls.
        ServicioVersionFichaTecnica servicioVersionFichaTecnica = new ServicioVersionFichaTecnica();
        String version = servicioVersionFichaTecnica.versionPorFechaOperativo(operativo, fecha.getTime())
                .getCodigo();
        // An unmapped version code leaves the list null, and the method returns an empty
        // collection.
        List<AnalistaPorConcepto> listaAnalistas = analistas.get(version);
        
        if (listaAnalistas != null) {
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
