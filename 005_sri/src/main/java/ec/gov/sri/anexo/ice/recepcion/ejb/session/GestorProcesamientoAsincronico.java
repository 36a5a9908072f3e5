package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.anexo.ice.recepcion.async.ProcessingRequest;
import ec.gov.sri.anexo.ice.recepcion.async.ProcessingResponse;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.naming.NamingException;

/**
 * Interface remota para el EJB encargado del procesamiento de Requests y mensajes Responses
 * 
 */

public interface GestorProcesamientoAsincronico
        extends EJBObject {

    /**
     * Envia un mensaje para que sea procesado asincronicamente
     * 
     * @param request
     *        el mensaje que debe inicial un proceso asincronico
     * @return el identificador del mensaje enviado
     * @throws NamingException
     *         si hubo un problema al localizar el JMS o la cola desde JNDI.
     * @throws ProcessingException
     *         si hubo un error al intentar enviar o recibir el mensaje.
     * @throws RemoteException
     *         problema de objetos remotos
     */
    String enviarRequest(ProcessingRequest request) throws NamingException, ProcessingException,
            RemoteException;

    /**
     * Recibe un mensaje de respuesta del proceso asincronico
     * 
     * @param correlationID
     *        el identificador del mensaje que inicio el proceso
     * @return el mensaje de respuesta del proceso invocado
     * @throws NamingException
     *         si hubo un problema al localizar el JMS o la cola desde JNDI.
     * @throws ProcessingException
     *         si hubo un error al intentar enviar o recibir el mensaje.
     * @throws RemoteException
     *         problema de objetos remotos
     */
    ProcessingResponse recibirResponse(String correlationID) throws NamingException,
            ProcessingException,
            RemoteException;

}
