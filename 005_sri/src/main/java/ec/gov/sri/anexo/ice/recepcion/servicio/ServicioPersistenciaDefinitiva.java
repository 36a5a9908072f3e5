package ec.gov.sri.anexo.ice.recepcion.servicio;

import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.Constantes;
import ec.gov.sri.anexo.ice.dto.UsuarioDto;
import ec.gov.sri.anexo.ice.recepcion.async.ExcepcionPersistenciaDefinitivaResponse;
import ec.gov.sri.anexo.ice.recepcion.async.ExceptionResponse;
import ec.gov.sri.anexo.ice.recepcion.async.PersistenciaDefinitivaRequest;
import ec.gov.sri.anexo.ice.recepcion.async.PersistenciaDefinitivaResponse;
import ec.gov.sri.anexo.ice.recepcion.async.ProcessingResponse;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaDefinitivaLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaDefinitivaUtil;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorProcesamientoAsincronicoLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorProcesamientoAsincronicoUtil;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.ProcessingException;
import ec.gov.sri.rig.administracion.ejb.session.GestorBitacoraLocal;
import ec.gov.sri.rig.administracion.ejb.session.GestorBitacoraUtil;
import ec.gov.sri.rig.administracion.ejb.session.GestorInformanteOperativoLocal;
import ec.gov.sri.rig.administracion.ejb.session.GestorInformanteOperativoUtil;
import ec.gov.sri.rig.exception.ExcepcionPersistenciaDefinitiva;
import ec.gov.sri.rig.exception.ExcepcionServicio;
import ec.gov.sri.rig.util.StopWatch;

import java.io.InputStream;
import java.util.Date;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Brinda una interfaz de alto nivel para la capa de persistencia que acepta las transmisiones sea de forma
 * sincronica como asincronica pero siempre devuelve los mismos valores sea cual sea el flujo de invocacion.
 */
public class ServicioPersistenciaDefinitiva {
	private static Logger log = Logger.getLogger(ServicioPersistenciaDefinitiva.class);

	/**
	 * Realiza una persistencia de manera sincronica y devuelve los datos de la informacion persistida en un array
	 * de String.
	 * @param anexo Anexo que busca ser persistido definitivamente
	 * @param usuario Usuario que ejecuta la persistencia definitiva
	 * @return Datos generados por la persistencia del Anexo
	 * @throws ExcepcionPersistenciaDefinitiva
	 */
	public String[] persistir(Anexo anexo, UsuarioDto usuario, String talon, InputStream archivoStream, String md5, boolean esInternet) throws ExcepcionPersistenciaDefinitiva {
		
		log.info("Verifica existencia de informante para el operativo");
		// This runs outside the try below, so a failure here is never recorded as NCAR. The
		// informante record it adds stays even if persistence later fails.
		verificarInformanteOperativo(anexo);
		
		try {
			GestorPersistenciaDefinitivaLocal persistencia = GestorPersistenciaDefinitivaUtil.getLocalHome().create();
			
			//log para tiempos de respuesta
			StopWatch watch = new StopWatch();
			watch.start();
			
			String[] informacionPersistencia = persistencia.persistir(anexo, usuario, talon, archivoStream, md5, esInternet);
			
			watch.stop();
			// Timing is logged only on success. A failed persistence leaves no Tiempo_Persistencia
			// line.
			logTiming(anexo, watch);
			
			return informacionPersistencia;
		} catch (NamingException e) {
			throw new ExcepcionServicio("NamingException", e);
		} catch (CreateException e) {
			throw new ExcepcionServicio("CreateException", e);
		} catch (ExcepcionPersistenciaDefinitiva e){
			
			log.info("Guarda en bitacora como NCAR");
			// This runs only when the persistence layer itself throws
			// ExcepcionPersistenciaDefinitiva, and the same exception is rethrown afterwards. If
			// writing the bitacora fails, that exception propagates instead of the original.
			guardarEnBitacoraComoNCAR(anexo, usuario);
			
			throw e;
		}
	}
	
	/**
	 * Realiza la solicitud de persistencia de manera asincronica para que luego puede ser usado el messageID
	 * para identificar el procesamiento en progreso y mas adelante ser recibido el resultado definitivo.
	 * @param anexo
	 * @param usuario
	 * @param talon
	 * @return Valor tipo messageID unico para esta transmision
	 * @throws ExcepcionPersistenciaDefinitiva
	 */
	public String persistirAsincronicamente(Anexo anexo, UsuarioDto usuario, String talon) throws ExcepcionPersistenciaDefinitiva{
		try{
			// Unlike persistir, this method neither checks the informante nor records NCAR. It
			// only queues the request.
			PersistenciaDefinitivaRequest persistenciaRequest = new PersistenciaDefinitivaRequest(anexo, usuario, talon);
			GestorProcesamientoAsincronicoLocal asinc = GestorProcesamientoAsincronicoUtil.getLocalHome().create();
			// This messageID is the value later passed to recibirPersistencia as processID.
			String messageID = asinc.enviarRequest(persistenciaRequest);
			log.debug("messageID="+messageID);
			return messageID;
		}catch(CreateException e){
			throw new ExcepcionServicio("CreateException",e);
		}catch(NamingException e){
			throw new ExcepcionServicio("NamingException",e);
		}catch(ProcessingException e){
			throw new ExcepcionPersistenciaDefinitiva("ProcessingException",e);
		}
	}
	
	/**
	 * Recibe el resultado de la persistencia definitiva
	 * @param processID
	 * @return Valores de persistencia definitiva
	 * @throws ExcepcionPersistenciaDefinitiva Si ocurre un error no esperado y propio de la persistencia definitiva
	 * @throws ExcepcionServicio Si ocurre un error no esperado usado la infraestructura de procesamiento asincronico
	 */
	public String[] recibirPersistencia(String processID) throws ExcepcionPersistenciaDefinitiva, ExcepcionServicio{
		try{
			GestorProcesamientoAsincronicoLocal asinc = GestorProcesamientoAsincronicoUtil.getLocalHome().create();
			
			ProcessingResponse processingResponse = asinc.recibirResponse(processID);
			
			// A null response is passed through rather than thrown, so callers must check for null
			// before using the result.
			if(processingResponse==null){
				return null;
			}
			
			log.info("Se obtuvo un mensaje en la cola: "+processingResponse);
			
			Object response = processingResponse.getResponse();
			
			// The branch is chosen by the wrapper's type, not the payload's. Each cast assumes the
			// wrapper always carries the matching payload type, otherwise a ClassCastException is
			// thrown.
			if(processingResponse instanceof PersistenciaDefinitivaResponse){
				return (String[]) response;
			}else if(processingResponse instanceof ExcepcionPersistenciaDefinitivaResponse){
				// The exception carried in the message is rethrown as is, so it reaches the caller
				// as if persistence had run synchronously.
				throw (ExcepcionPersistenciaDefinitiva) response;
			}else if(processingResponse instanceof ExceptionResponse){
				log.info("El mensaje es una Exception, arrojar nuevamente envuelta en ExcepcionAnalisis");
				// Any other exception is wrapped so callers of the asynchronous path only see
				// ExcepcionPersistenciaDefinitiva, as with persistir.
				throw new ExcepcionPersistenciaDefinitiva((Exception) response);
			}else{
				log.info("ProcessingResponse de un tipo no esperado");
				throw new ExcepcionPersistenciaDefinitiva("ProcessingResponse de un tipo no esperado.");
			}
		}catch(CreateException e){
			throw new ExcepcionServicio("CreateException",e);
		}catch(NamingException e){
			throw new ExcepcionServicio("NamingException",e);
		}catch(ProcessingException e){
			throw new ExcepcionPersistenciaDefinitiva("ProcessingException",e);
		}
	}
	
	/**
	 * Registra en el log las estadisticas de tiempo de ejecucion de la persistencia definitiva. El formato
	 * del log sigue este patron:
	 * <code>Tiempo_Persistencia	Informante-Anio-Periodo	Tiempo</code>
	 * @param anexo Anexo que se persistio definitivamente
	 * @param watch StopWatch ya apagado para el tiempo del procesamiento total
	 */
	private void logTiming(Anexo anexo, StopWatch watch){
		StringBuffer sb = new StringBuffer();
		
		sb.append("Tiempo_Persistencia");
		sb.append("\t");
		
		sb.append(anexo.getInformante());
		sb.append("-");
		sb.append(anexo.getAnio());
		sb.append("-");
		sb.append(anexo.getPeriodo());
		
		sb.append("\t");
		
		sb.append(watch.getTime());
		
		log.info(sb.toString());
	}
	
	/**
	 * Valida que exista el informante para el operativo
	 */
	private void verificarInformanteOperativo(Anexo anexo) throws ExcepcionPersistenciaDefinitiva {
		try {
			
			GestorInformanteOperativoLocal informanteOperativo = GestorInformanteOperativoUtil.getLocalHome().create();
			// This adds the informante for the operativo only when it is absent, so repeated
			// transmissions do not duplicate it. The current time is stored as the date.
			informanteOperativo.agregarCuandoNoExiste(anexo.getInformante(), anexo.getOperativo(), new Date());
			
		}catch (CreateException e) {
			throw new ExcepcionPersistenciaDefinitiva("Error al verificar Informante por operativo");
		} catch (NamingException e) {
			throw new ExcepcionServicio("NamingException en verificarInformanteOperativo");
		}
	}
	
	/**
	 * Registra el anexo en la bitacora con el error NCAR.
	 * @param anexo
	 * @param usuario
	 * @throws ExcepcionPersistenciaDefinitiva
	 */
	private void guardarEnBitacoraComoNCAR(Anexo anexo, UsuarioDto usuario) throws ExcepcionPersistenciaDefinitiva{
		try {
			
			GestorBitacoraLocal bitacora = GestorBitacoraUtil.getLocalHome().create();
			// The entry is stored with ESTADO_NO_CARGADO and the current time, marking the annex
			// as not loaded.
			bitacora.crearConError(anexo, usuario, new Date(), Constantes.ESTADO_NO_CARGADO);
			
		} catch (CreateException e) {
			throw new ExcepcionPersistenciaDefinitiva("Error al generar la bitacora como NCAR");
		} catch (NamingException e) {
			throw new ExcepcionServicio("NamingException en gurdarEnBitacoraComoNCAR");
		}
	}
}
