package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.anexo.ice.recepcion.async.ProcessingRequest;
import ec.gov.sri.anexo.ice.recepcion.async.ProcessingResponse;
import ec.gov.sri.rig.util.JMSUtil;
import ec.gov.sri.rig.util.JNDIUtil;

import javax.ejb.SessionBean;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * EJB que envia requests y recibe responses de un procesamiento asincronico a traves de colas JMS.
 * 
 */

public abstract class GestorProcesamientoAsincronicoBean
        implements SessionBean {

    /**
     * Referencia al Logger de este componente.
     */
    private static Logger                log                   =
                                                                   Logger.getLogger(GestorProcesamientoAsincronicoBean.class);

    /**
     * Names under java:comp/env are resolved through the bean's own environment references, so the
     * deployment must map these three entries.
     */
    private static final String          QUEUE_CONNECTION_FACTORY             =
                                                                   "java:comp/env/jms/QueueConnectionFactory";

    private static final String          REQUEST_QUEUE        =
                                                                   "java:comp/env/jms/queue/rig/ice/request";

    private static final String          RESPONSE_QUEUE        =
                                                                   "java:comp/env/jms/queue/rig/ice/response";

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
     */
    public String enviarRequest(ProcessingRequest request) throws NamingException,
            ProcessingException {
        // These start as null so the finally block can run even when a lookup fails before the JMS
        // objects exist.
        Context context = null;
        QueueConnection connection = null;
        QueueSession session = null;
        QueueSender sender = null;

        try {
            context = new InitialContext();
            QueueConnectionFactory factory =
                    (QueueConnectionFactory) context.lookup(QUEUE_CONNECTION_FACTORY);
            Queue requestQueue = (Queue) context.lookup(REQUEST_QUEUE);
            Queue responseQueue = (Queue) context.lookup(RESPONSE_QUEUE);
            connection = factory.createQueueConnection();
            // The session is not transacted and uses auto-acknowledge, so the send takes effect
            // immediately and a received message is acknowledged on delivery.
            session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            sender = session.createSender(requestQueue);

            connection.start();

            ObjectMessage msg = session.createObjectMessage(request);
            // The reply-to tells the processor which queue to answer on. recibirResponse reads
            // only that queue.
            msg.setJMSReplyTo(responseQueue);

            sender.send(msg);

            // The provider assigns the message ID during send, so it is read only after sending.
            // recibirResponse matches this same value against JMSCorrelationID.
            String messageID = msg.getJMSMessageID();

            log.debug("messageID=" + messageID);

            return messageID;
        } catch (JMSException e) {
            throw new ProcessingException(e);
        } finally {
            // Resources are closed in the reverse order of their creation.
            JMSUtil.cerrarSender(sender);
            JMSUtil.cerrarSession(session);
            JMSUtil.cerrarConnection(connection);
            JNDIUtil.cerrarContext(context);
        }
    }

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
     */
    public ProcessingResponse recibirResponse(String correlationID) throws NamingException,
            ProcessingException {
        Context context = null;
        QueueConnection connection = null;
        QueueSession session = null;
        QueueReceiver receiver = null;

        try {
            context = new InitialContext();
            QueueConnectionFactory factory =
                    (QueueConnectionFactory) context.lookup(QUEUE_CONNECTION_FACTORY);
            Queue responseQueue = (Queue) context.lookup(RESPONSE_QUEUE);
            connection = factory.createQueueConnection();
            session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);

            // las comillas simples se duplican para que el identificador no altere el selector
            String selector = "JMSCorrelationID = '"
                    + String.valueOf(correlationID).replaceAll("'", "''") + "'";
            // The selector limits delivery to the response for this one request. A null
            // correlationID becomes the text "null" and matches nothing real.
            receiver = session.createReceiver(responseQueue, selector);
            // JMS delivers nothing to a receiver until its connection is started, so this must
            // come before the receive.
            connection.start();

            // This does not block. A null result means the response has not arrived yet, and the
            // caller must ask again later.
            Message receivedMsg = receiver.receiveNoWait();
            if (receivedMsg == null) {
                return null;
            }

            // The response must be an ObjectMessage carrying a ProcessingResponse. Any other type
            // throws ClassCastException after auto-acknowledge has already consumed it.
            ObjectMessage inMsg = (ObjectMessage) receivedMsg;

            return (ProcessingResponse) inMsg.getObject();
        } catch (JMSException e) {
            throw new ProcessingException(e);
        } finally {
            JMSUtil.cerrarReceiver(receiver);
            JMSUtil.cerrarSession(session);
            JMSUtil.cerrarConnection(connection);
            JNDIUtil.cerrarContext(context);
        }
    }

}
