/*
 * Message-driven bean that runs requests sent as objects and replies to the sender. onMessage
 * unwraps a ProcessingRequest, calls its execute method and hands the ProcessingResponse to
 * processResponse. processResponse sends it to the message's reply-to queue, with the request's
 * message ID as correlation ID, so the requester can pair the reply with its request. A
 * JMSException marks the transaction for rollback. Any other failure is wrapped in an
 * ExceptionResponse and sent back the same way.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.message;

import ec.gov.sri.anexo.ice.recepcion.async.ExceptionResponse;
import ec.gov.sri.anexo.ice.recepcion.async.ProcessingRequest;
import ec.gov.sri.anexo.ice.recepcion.async.ProcessingResponse;
import ec.gov.sri.rig.util.JMSUtil;
import ec.gov.sri.rig.util.JNDIUtil;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class RequestProcessorBean 
	implements MessageDrivenBean, MessageListener {

	private static Logger log = Logger.getLogger(RequestProcessorBean.class);
	
    private MessageDrivenContext mdc;
    /**
     * Component-environment name used to look up the factory for every reply.
     */
    private static final String QUEUE_CONNECTION_FACTORY =
		"java:comp/env/jms/QueueConnectionFactory";
    
    public void onMessage(Message msg) {
        
        try {
            ObjectMessage message = (ObjectMessage) msg;
            ProcessingRequest request = (ProcessingRequest) message.getObject();
            
            ProcessingResponse response = request.execute();
            processResponse(response, msg);
            
        } catch (JMSException e) {
	    	log.error("JMSException en onMessage()", e);
			mdc.setRollbackOnly();
        } catch (Throwable t) {
	    	log.error("Throwable en onMessage()", t);
	    	// el solicitante espera una respuesta: recibe el error
	    	try {
	    		processResponse(new ExceptionResponse(new Exception(t)), msg);
	    	} catch (Exception e) {
	    		log.error("No se pudo responder el error", e);
	    	}
        }
    }

	public void setMessageDrivenContext(MessageDrivenContext mdc) {
		this.mdc = mdc;
	}

	public void ejbCreate() {
		// If implementing MessageDrivenBean, leave blank
	}

	public void ejbRemove() {
		mdc = null;
	}
    
	/**
	 * Procesar las respuestas y colocarlas en la cola de los solicitantes
	 * 
	 * @param response
	 * @param inMessage
	 * @throws NamingException
	 * @throws JMSException
	 */
	private void processResponse(ProcessingResponse response, Message inMessage)
		throws NamingException, JMSException {
		
		// Inicializar recursos JNDI y JMS
		Context context = null;
		// These start as null so the finally block can tell which resources were actually created
		// before a failure.
		QueueConnection connection = null;
		QueueSession session = null;
		QueueSender sender = null;
		try {
			context = new InitialContext();
			QueueConnectionFactory factory = (QueueConnectionFactory)
				context.lookup(QUEUE_CONNECTION_FACTORY);
		
			// Obtener cola de respuestas
			Queue replyQueue = (Queue) inMessage.getJMSReplyTo();
		
			connection = 
				factory.createQueueConnection();
			// The session is non-transacted with automatic acknowledgement, and no commit call
			// follows the send.
			session =
				connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			sender =
				session.createSender(replyQueue);
		
			connection.start();
		
			// Crear y enviar mensaje
			ObjectMessage outMessage = session.createObjectMessage(response);
			// Copying the incoming message ID into the correlation ID is what lets the requester
			// match this reply to its request.
			outMessage.setJMSCorrelationID(inMessage.getJMSMessageID());
			sender.send(outMessage);
		
		} finally {
			// Liberar recursos JNDI y JMS
			JMSUtil.cerrarSender(sender);
			JMSUtil.cerrarSession(session);
			JMSUtil.cerrarConnection(connection);
			JNDIUtil.cerrarContext(context);
		}
	}
}
