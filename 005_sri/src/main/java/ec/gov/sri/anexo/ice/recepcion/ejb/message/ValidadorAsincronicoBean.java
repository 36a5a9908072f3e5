/*
 * Message-driven bean that validates an annex asynchronously. onMessage takes an Anexo from an
 * ObjectMessage and has a local GestorValidacion bean validate it semantically. It then sends
 * either the resulting Analisis or the ExcepcionAnalisis raised by the validation to the message's
 * reply-to queue, tagged with the incoming message ID as correlation ID. Naming, creation, JMS and
 * runtime errors get no reply: they are logged and rethrown as EJBException. Each reply uses its
 * own connection, session and sender, which enviarMensaje opens and closes.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.message;

import ec.gov.sri.analisis.Analisis;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorValidacionLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorValidacionUtil;

import java.io.Serializable;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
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

/**
 * Bean implementation class for Enterprise Bean: ValidadorAsincronico
 */
public class ValidadorAsincronicoBean 
	implements MessageDrivenBean, MessageListener {

	private static Logger log = Logger.getLogger(ValidadorAsincronicoBean.class);
	/**
	 * Looked up again on every enviarMensaje call; nothing is cached between messages.
	 */
	private static final String QUEUE_CONNECTION_FACTORY =
		"java:comp/env/jms/QueueConnectionFactory";


    /**
     * Kept only for the container contract; no method here reads it.
     */
    private MessageDrivenContext mdc;

	public void setMessageDrivenContext(MessageDrivenContext mdc) {
		this.mdc = mdc;
	}

	public void ejbCreate() {

	}

	public void ejbRemove() {
		mdc = null;
	}
	
	/**
	 * Analiza el anexo recibido y envia el resultado, o el error, a la cola de respuestas.
	 */
	public void onMessage(Message message) {
	    Queue queueAnalisis = null;
	    String correlationID = null;
	    try {
			log.info("ValidadorAsincronicoBean.onMessage()");
			
            ObjectMessage objMessage = (ObjectMessage) message;
            
		    //Obtener cola de respuestas
            queueAnalisis = (Queue) objMessage.getJMSReplyTo();

            //Obtener mensaje
            Anexo anexo = (Anexo) objMessage.getObject();           
            // The request's own message ID becomes the correlation ID of whichever reply is sent,
            // so the requester can match it to this request.
            correlationID = objMessage.getJMSMessageID();

            // Only ExcepcionAnalisis becomes a reply. The exception object itself is the payload,
            // so the requester receives it in place of an Analisis.
            try {
	            log.info("onMessage(): Analizando Anexo: " + anexo + "...");
	            Analisis analisis = analizar(anexo);
	            log.info("onMessage(): Enviando Analisis de Anexo: " + anexo + " a la cola de analisis...");
                enviarMensaje(queueAnalisis, correlationID, analisis);
                log.info("onMessage(): de Anexo: " + anexo + " enviado.");
				
			} catch (ExcepcionAnalisis exception) {
				log.info("Sucedio un error al analizar: " + exception.getMessage());
				log.info("Enviando el error a la cola de analisis...");
				// If sending this error reply fails, its NamingException or JMSException falls to
				// the outer handlers below and is rethrown as EJBException.
				enviarMensaje(queueAnalisis, correlationID, exception);
				log.info("Error enviado.");
			}
			
		} catch (NamingException e) {
	    	log.error("NamingException en onMessage()", e);
			throw new EJBException(e);
		} catch (CreateException e) {
	    	log.error("CreateException en onMessage()", e);
			throw new EJBException(e);
		} catch (JMSException e) {
	    	log.error("JMSException en onMessage()", e);
			throw new EJBException(e);
		} catch (RuntimeException e) {
	    	log.error("*** RuntimeException en onMessage()", e);
			throw new EJBException(e);
		}
	}

	/**
	 * Valida semanticamente el anexo
	 * 
	 * @param anexo
	 * @return
	 * @throws NamingException
	 * @throws CreateException
	 * @throws ExcepcionAnalisis
	 */
	private Analisis analizar(Anexo anexo) 
		throws NamingException, CreateException, ExcepcionAnalisis {
	
		log.info("ValidadorAsincronicoBean.analizar, this=" + this.hashCode());
	    // A new local bean is created from the home for every annex analysed; it is not kept
	    // between calls.
	    GestorValidacionLocal gestorValidacion = getGestorValidacionLocal();
	    log.info("ValidadorAsincronicoBean.analizar: Analizando...");
	    Analisis analisis = gestorValidacion.validarSemanticamente(anexo);
	    log.info("ValidadorAsincronicoBean.analizar: Analisis=" + analisis);
	    return analisis;	
	}

	/**
	 * Envia el objeto a la cola indicada con el ID de correlacion
	 * 
	 * @param queue
	 * @param correlationID
	 * @param object
	 * @throws NamingException
	 * @throws JMSException
	 */
	private void enviarMensaje(
		Queue queue, 
		String correlationID,
		Serializable object)
		throws NamingException, JMSException {

		log.info("enviarMensaje(): Enviando...");
		Context context = null;
		QueueConnection connection = null;
		QueueSession session = null;
		QueueSender sender = null;
		try {
			// The factory is looked up by name in a new InitialContext on each call, while the
			// caller supplies the destination queue.
			context = new InitialContext();
			QueueConnectionFactory factory = (QueueConnectionFactory)
				context.lookup(QUEUE_CONNECTION_FACTORY);
			connection = 
				factory.createQueueConnection();
			// The session is non-transacted with automatic acknowledgement, and nothing here
			// commits it after the send.
			session =
				connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			//Iniciar la conexion
			connection.start();

			sender =
				session.createSender(queue);
			// The payload only has to be Serializable, which is how both an Analisis and an
			// exception can travel through the same method.
			ObjectMessage msg = 
				session.createObjectMessage(object);
			//Colocar el ID de correlacion
			msg.setJMSCorrelationID(correlationID);
			sender.send(msg);
			log.info("enviarMensaje(): Enviado!");

		} finally {
			// Resources are closed in reverse order of creation, each only if it was created, so
			// an early failure such as a failed lookup leaves later ones untouched.
			if (sender != null) {
				sender.close();
			}
			if (session != null) {
				session.close();
			}
			if (connection != null) {
				connection.close();
			}
			if (context != null) {
				context.close();
			}
		}
	}

	/**
	 * Crea el gestor de validacion local
	 * 
	 * @return
	 * @throws NamingException
	 * @throws CreateException
	 */
	private GestorValidacionLocal getGestorValidacionLocal() 
		throws NamingException, CreateException {
		// The local home comes from GestorValidacionUtil; create can fail with CreateException,
		// which onMessage turns into EJBException without replying.
		return GestorValidacionUtil.getLocalHome().create();
	}
}
