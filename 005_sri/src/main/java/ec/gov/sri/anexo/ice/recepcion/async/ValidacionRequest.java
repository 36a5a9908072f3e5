/*
 * Validates an Anexo semantically through a local session bean, times and logs the call, and
 * returns the Analisis or the caught exception wrapped as a response.
 */
package ec.gov.sri.anexo.ice.recepcion.async;

import ec.gov.sri.analisis.Analisis;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorValidacionLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorValidacionUtil;
import ec.gov.sri.rig.util.StopWatch;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class ValidacionRequest implements ProcessingRequest {
	
	private static Logger log = Logger.getLogger(ValidacionRequest.class);
	
	private Anexo anexo;
	
	/**
	 * Call before execute; with no anexo set, building the log line dereferences null and the
	 * exception returns as an ExceptionResponse.
	 */
	public void setAnexo(Anexo anexo) {
		this.anexo = anexo;
	}
	
	public ProcessingResponse execute() {
		try {
			Analisis analisis = analizar();
			return new AnalisisResponse(analisis);
		} catch (ExcepcionAnalisis ea) {
			return new ExcepcionAnalisisResponse(ea);
		} catch (Exception e) {
			return new ExceptionResponse(e);
		}
	}
	
	/**
	 * The timing line is logged only on success; if validarSemanticamente throws, nothing is
	 * logged.
	 */
	private Analisis analizar() throws NamingException, CreateException, ExcepcionAnalisis {
		StopWatch watch = new StopWatch();
		watch.start();
		Analisis analisis = getGestorValidacionLocal().validarSemanticamente(this.anexo);
		watch.stop();
		
		// Tab-separated line: the tag, informante, anio and periodo joined by hyphens, then the
		// stopwatch's elapsed time.
		StringBuffer sb = new StringBuffer();
		sb.append("Tiempo_Validacion");
		sb.append("\t");
		sb.append(this.anexo.getInformante());
		sb.append("-");
		sb.append(this.anexo.getAnio());
		sb.append("-");
		sb.append(this.anexo.getPeriodo());
		sb.append("\t");
		sb.append(watch.getTime());
		
		log.info(sb.toString());
		return analisis;
	}

	private GestorValidacionLocal getGestorValidacionLocal() throws NamingException, CreateException {
		return GestorValidacionUtil.getLocalHome().create();
	}

}
