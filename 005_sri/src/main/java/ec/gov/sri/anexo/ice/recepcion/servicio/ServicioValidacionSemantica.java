/*
 * Passes semantic validation of an annex to a local session bean in one of two ways. The
 * synchronous way returns the analysis. The asynchronous way returns an identifier, which is later
 * given to obtenerAnalisisSemantico to fetch the result. Each public method gets its own bean
 * through getGestorValidacion and rethrows naming and creation failures as ExcepcionServicio. Only
 * the synchronous path is timed and logged.
 */
package ec.gov.sri.anexo.ice.recepcion.servicio;

import ec.gov.sri.analisis.Analisis;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorValidacionLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorValidacionUtil;
import ec.gov.sri.rig.exception.ExcepcionServicio;
import ec.gov.sri.rig.util.StopWatch;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class ServicioValidacionSemantica {
	private static Logger log = Logger.getLogger(ServicioValidacionSemantica.class);
	
	public Analisis validarSemanticamente(Anexo anexo) throws ExcepcionServicio{
		try {
			// The timed interval covers the bean lookup and creation as well as the validation
			// itself, but not the building of the log line.
			StopWatch watch = new StopWatch();
			watch.start();
			Analisis analisis = getGestorValidacion().validarSemanticamente(anexo);
			watch.stop();
	    	
	    	// The log line is tab-separated: a fixed label, then informant, year and period joined
	    	// by hyphens, then the elapsed time from the watch.
	    	StringBuffer sb = new StringBuffer();
	    	sb.append("Tiempo_Validacion");
	    	sb.append("\t");
	    	sb.append(anexo.getInformante());
	    	sb.append("-");
	    	sb.append(anexo.getAnio());
	    	sb.append("-");
	    	sb.append(anexo.getPeriodo());
	    	sb.append("\t");
	    	sb.append(watch.getTime());
	    	
	    	log.info(sb.toString());
	    	
			return analisis;
		} catch (NamingException e) {
			throw new ExcepcionServicio("NamingException", e);
		} catch (CreateException e) {
			throw new ExcepcionServicio("CreateException", e);
		} catch (ExcepcionAnalisis e) {
			throw new ExcepcionServicio("ExcepcionAnalisis", e);
		}
	}
	
	/**
	 * The returned identifier comes from the bean and is the key that obtenerAnalisisSemantico
	 * expects.
	 */
	public String validarSemanticamenteAsincronicamente(Anexo anexo) throws ExcepcionAnalisis{
		try {
			return getGestorValidacion().validarSemanticamenteAsincronicamente(anexo);
		} catch (NamingException e) {
			throw new ExcepcionServicio("NamingException", e);
		} catch (CreateException e) {
			throw new ExcepcionServicio("CreateException", e);
		}
	}
	
	public Analisis obtenerAnalisisSemantico(String messageID) throws ExcepcionAnalisis{
		try {
			return getGestorValidacion().obtenerAnalisisSemantico(messageID);
		} catch (NamingException e) {
			throw new ExcepcionServicio("NamingException", e);
		} catch (CreateException e) {
			throw new ExcepcionServicio("CreateException", e);
		}
	}
	
	/**
	 * Looks up the local home and creates a bean on every call.
	 */
	private GestorValidacionLocal getGestorValidacion() throws NamingException, CreateException {
		return GestorValidacionUtil.getLocalHome().create();
	}
}
