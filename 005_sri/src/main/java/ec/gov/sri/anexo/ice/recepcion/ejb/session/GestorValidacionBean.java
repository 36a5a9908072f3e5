/*
 * Validates an anexo either directly or through queued or delegated execution.
 * validarSemanticamente picks two critics by the anexo's operativo and runs them at once under a
 * strict evaluator. validarSemanticamenteAsincronicamente queues a ValidacionRequest and returns
 * its message id. The caller then polls obtenerAnalisisSemantico with that id until it returns a
 * non-null Analisis or throws. validar wraps the anexo in a TareaValidacionAnexo and hands it to
 * an EjecutorEJB, returning a ResultadoFuturo.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.analisis.Analisis;
import ec.gov.sri.analisis.Analizador;
import ec.gov.sri.analisis.AnalizadorConMultiplesCriticos;
import ec.gov.sri.analisis.Critico;
import ec.gov.sri.analisis.EvaluadorEstricto;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.Constantes;
import ec.gov.sri.anexo.ice.recepcion.async.AnalisisResponse;
import ec.gov.sri.anexo.ice.recepcion.async.ExcepcionAnalisisResponse;
import ec.gov.sri.anexo.ice.recepcion.async.ExceptionResponse;
import ec.gov.sri.anexo.ice.recepcion.async.ProcessingResponse;
import ec.gov.sri.anexo.ice.recepcion.async.ValidacionRequest;
import ec.gov.sri.anexo.ice.validacion.CriticoSemantico;
import ec.gov.sri.anexo.ice.validacion.CriticoValidacion3;
import ec.gov.sri.rig.exception.ExcepcionServicio;
import ec.gov.sri.rig.util.StopWatch;
import ec.gov.sri.rig.validacion.asincronico.TareaValidacionAnexo;
import ec.gov.sri.util.asincronico.Ejecutor;
import ec.gov.sri.util.asincronico.ResultadoFuturo;
import ec.gov.sri.util.asincronico.Tarea;
import ec.gov.sri.util.asincronico.ejb.EjecutorEJB;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public abstract class GestorValidacionBean implements SessionBean{

    public GestorValidacionBean() {
        super();
    }

    /**
     * Static and shared by every bean instance; messages carry the anexo's toString for tracing.
     */
    private static Logger log = Logger.getLogger(GestorValidacionBean.class);
    
    /**
     * @ejb.interface-method
     * @ejb.permission unchecked="true"     
     */
    public Analisis validarSemanticamente(Anexo anexo) throws ExcepcionAnalisis {
        log.info("INICIO validarSemanticamente("+anexo+")...");
        //Creación de un analizador que sólo puede contener Críticos
        Critico[] criticos;
        // anexo and its operativo must be non-null because equals is called on getOperativo().
        // Only the ICE, RENTA and IVA codes are accepted. All three pair the same CriticoSemantico
        // with that operativo's own CriticoValidacion3.
        if(anexo.getOperativo().equals(Constantes.CODIGO_OPERATIVO_ICE)){
            Critico[] criticosIce={new CriticoSemantico(), new CriticoValidacion3()};
            criticos = criticosIce;
        }else if (anexo.getOperativo().equals(Constantes.CODIGO_OPERATIVO_RENTA)){
        	Critico[] criticosRenta={new CriticoSemantico(), new ec.gov.sri.anexo.renta.validacion.CriticoValidacion3()};
        	criticos = criticosRenta;
        }else if (anexo.getOperativo().equals(Constantes.CODIGO_OPERATIVO_IVA)){
        	Critico[] criticosIVA={new CriticoSemantico(), new ec.gov.sri.anexo.iva.validacion.CriticoValidacion3()};
        	criticos = criticosIVA;
        }
        else{
        	// Any other operativo fails here, before any analysis or timing starts.
        	throw new ExcepcionServicio();
        }
        
        // The critics array order is the order in which AnalizadorConMultiplesCriticos receives
        // them.
        Analizador analizador = new AnalizadorConMultiplesCriticos(criticos, new EvaluadorEstricto());
        StopWatch watch = new StopWatch();
        watch.start();
        //Ejecución del análisis
        Analisis analisis = analizador.analizar(anexo);
        // The stopwatch spans only analizar, so the logged time excludes critic selection.
        watch.stop();
        log.info("TIEMPO validarSemanticamente("+anexo+"): "+watch.getTime());
        log.info("FIN validarSemanticamente("+anexo+")");
        return analisis;
    }
    
    /**
    * @ejb.interface-method
    * @ejb.permission unchecked="true"
    * @ejb.transaction type="Required"
    */
    public String validarSemanticamenteAsincronicamente(Anexo anexo) throws javax.naming.NamingException, javax.ejb.CreateException, ExcepcionAnalisis{
       try{
            // Encarga al gestor de recepción del procesamiento asincrónico de la validación 
           ValidacionRequest validacionRequest=new ValidacionRequest();
           validacionRequest.setAnexo(anexo);
           GestorProcesamientoAsincronicoLocal asinc
                = GestorProcesamientoAsincronicoUtil.getLocalHome().create();
           // The request goes to the asynchronous processing bean, and its message id becomes the
           // client's handle for collecting the result later.
           String messageID=asinc.enviarRequest(validacionRequest);
           // Links the message id to the anexo id. GestorValidacionSemanticaBean reports progress
           // under that same anexo id.
           GestorAvanceDeProcesamientoAsincronicoUtil.getLocalHome().create().asociar(messageID, anexo.getId());

           // Retorna el messageID del mensaje en la cola
           log.info("messageID="+messageID);
           return messageID;
       }catch(ProcessingException e){
           throw new ExcepcionAnalisis("No se pudo validar asincronicamente.", e);
       }   
    }
    
    /**
      * @ejb.interface-method
      * @ejb.permission unchecked="true"
      * @ejb.transaction type="Required"
      */
    public Analisis obtenerAnalisisSemantico(String messageID) throws NamingException, CreateException, ExcepcionAnalisis
    {
        log.debug("Inicio obtenerAnalisisSemanticoNUEVO("+messageID+")");
        try{
            GestorProcesamientoAsincronicoLocal asinc
                 = GestorProcesamientoAsincronicoUtil.getLocalHome().create();
            // A null response means nothing is queued yet for this id, and the method then returns
            // null.
            ProcessingResponse processingResponse=asinc.recibirResponse(messageID);
            if(processingResponse!=null){
                log.info("Se obtuvo un mensaje en la cola: "+processingResponse);
                Object response=processingResponse.getResponse();
                // The branch is chosen by the response wrapper's class, and its payload is cast to
                // match. An Analisis is returned, an ExcepcionAnalisis is rethrown as is, and any
                // other Exception is wrapped.
                if(processingResponse instanceof AnalisisResponse){
                    log.info("El mensaje es un Analisis");
                    return ((Analisis)response); // Retorna al cliente: el Analisis
                }else if (processingResponse instanceof ExcepcionAnalisisResponse){
                    log.info("El mensaje es una ExcepcionAnalisis, arrojar nuevamente dentro de ExcepcionAnalisis");
                    throw ((ExcepcionAnalisis)response);    // Arroja al cliente: ExcepcionAnalisis
                }
                else if (processingResponse instanceof ExceptionResponse){
                    log.info("El mensaje es una Exception, arrojar nuevamente envuelta en ExcepcionAnalisis");
                    throw new ExcepcionAnalisis((Exception) response);
                }
                else{
                    log.info("ProcessingResponse de un tipo no esperado");
                    // A response of any other wrapper class is reported as an error rather than
                    // returned.
                    throw new ExcepcionAnalisis("ProcessingResponse de un tipo no esperado.");
                }
            }else{
                log.debug("En obtenerAnalisisSemantico("+messageID+"): No se obtuvo un mensaje en la cola");
                // Callers must treat null as "not ready yet" and poll again with the same id.
                return null;
            }
        }catch(ProcessingException e){
            log.info("ProcessingException");
            throw new ExcepcionAnalisis(e);
        }            
    }

    /**
      * @ejb.interface-method
      * @ejb.permission unchecked="true"
      * @ejb.transaction type="Required"
      */
    public ResultadoFuturo validar(Anexo anexo) {    
        // The task carries the anexo. Execution and the shape of the future are left to
        // EjecutorEJB.
        Tarea tarea = new TareaValidacionAnexo(anexo);   

        Ejecutor ejecutor = new EjecutorEJB();
        return ejecutor.ejecutar(tarea);        
    }

}
