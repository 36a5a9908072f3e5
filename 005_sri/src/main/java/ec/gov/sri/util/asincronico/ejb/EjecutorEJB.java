/*
 * Runs Tarea objects asynchronously through the EJB processing queue. ejecutar wraps the task in a
 * TareaRequest, sends it through the local processing session bean and returns a future keyed by
 * the message ID it gets back. Naming, create and processing failures become ExcepcionServicio. On
 * the processing side, TareaRequest.execute runs the task and packs either its result into a
 * TareaResponse or the thrown exception into an ExceptionResponse. ResultadoFuturoEJB.obtener then
 * fetches that response by message ID and caches it. It returns the result or rethrows the task's
 * exception.
 */
package ec.gov.sri.util.asincronico.ejb;

import ec.gov.sri.anexo.ice.recepcion.async.ExceptionResponse;
import ec.gov.sri.anexo.ice.recepcion.async.ProcessingRequest;
import ec.gov.sri.anexo.ice.recepcion.async.ProcessingResponse;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorProcesamientoAsincronicoLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorProcesamientoAsincronicoUtil;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.ProcessingException;
import ec.gov.sri.rig.exception.ExcepcionServicio;
import ec.gov.sri.util.asincronico.Ejecutor;
import ec.gov.sri.util.asincronico.ResultadoFuturo;
import ec.gov.sri.util.asincronico.Tarea;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Ejecutor que encarga cada tarea a la cola de procesamiento asincronico del contenedor EJB
 * (GestorProcesamientoAsincronico); RequestProcessorBean la ejecuta y responde con su resultado.
 */
public class EjecutorEJB implements Ejecutor {

    private static Logger log = Logger.getLogger(EjecutorEJB.class);

    public ResultadoFuturo ejecutar(Tarea tarea) {
        try {
            // The message ID is the only link between this call and its result, so the future
            // keeps it.
            String messageID = getGestorProcesamientoAsincronico().enviarRequest(new TareaRequest(tarea));
            log.debug("messageID=" + messageID);
            return new ResultadoFuturoEJB(messageID);
        } catch (NamingException e) {
            throw new ExcepcionServicio("NamingException", e);
        } catch (CreateException e) {
            throw new ExcepcionServicio("CreateException", e);
        } catch (ProcessingException e) {
            throw new ExcepcionServicio("ProcessingException", e);
        }
    }

    private static GestorProcesamientoAsincronicoLocal getGestorProcesamientoAsincronico()
            throws NamingException, CreateException {
        // A new local bean is looked up and created on every call; nothing is cached here.
        return GestorProcesamientoAsincronicoUtil.getLocalHome().create();
    }

    /**
     * La tarea en camino a RequestProcessorBean.
     */
    private static class TareaRequest implements ProcessingRequest {

        private Tarea tarea;

        TareaRequest(Tarea tarea) {
            this.tarea = tarea;
        }

        public ProcessingResponse execute() {
            try {
                // Catching Exception turns any task failure into a response, so the failure
                // travels back as data instead of breaking the processor.
                return new TareaResponse(tarea.ejecutar());
            } catch (Exception e) {
                return new ExceptionResponse(e);
            }
        }
    }

    private static class TareaResponse implements ProcessingResponse {

        private Object resultado;

        TareaResponse(Object resultado) {
            this.resultado = resultado;
        }

        public Object getResponse() {
            return resultado;
        }
    }

    /**
     * Recoge la respuesta de la tarea por el identificador del mensaje que la encargo.
     */
    private static class ResultadoFuturoEJB implements ResultadoFuturo {

        private String messageID;

        /**
         * Stays null until a response arrives; after that it is kept, so later calls do not ask
         * the queue again.
         */
        private ProcessingResponse response;

        ResultadoFuturoEJB(String messageID) {
            this.messageID = messageID;
        }

        public Object obtener() throws Exception {
            if (response == null) {
                response = getGestorProcesamientoAsincronico().recibirResponse(messageID);
                // No response yet: null is returned without caching, so the next call asks again
                // with the same message ID.
                if (response == null) {
                    return null;
                }
            }
            if (response instanceof ExceptionResponse) {
                // The task's own exception is rethrown to whoever calls obtener.
                throw (Exception) response.getResponse();
            }
            return response.getResponse();
        }
    }
}
