/*
 * Obtains the ICE validation JMS queue and a queue connection through JNDI. The no-argument
 * methods cache the looked-up queue and connection factory in static fields, so only the first
 * successful call performs a lookup. The overloads taking an environment look up afresh on each
 * call and leave the cache untouched. Every lookup closes its InitialContext in a finally block,
 * even when the lookup fails.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.message;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ValidadorAsincronicoUtil {

	private static Queue cachedQueue = null;
	private static QueueConnectionFactory cachedConnectionFactory = null;
	private static final String DESTINATION_JNDI_NAME = "openejb:Resource/queue/rig/ice/validacion";
	private static final String CONNECTION_FACTORY_JNDI_NAME = "openejb:Resource/QueueConnectionFactory";


	public static Queue getQueue() throws NamingException {
		// If the lookup throws, the field stays null and the next call retries.
		if (cachedQueue == null) {
			InitialContext initialContext = new InitialContext();
			try {
				Object objRef = initialContext.lookup(DESTINATION_JNDI_NAME);
				cachedQueue = (Queue) objRef;
			} finally {
				initialContext.close();
			}
		}
		return cachedQueue;
	}

	/**
	 * Uses the given JNDI environment instead of the default one; the result is not cached.
	 */
	public static Queue getQueue(Hashtable environment) throws NamingException {
		InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(DESTINATION_JNDI_NAME);
			return (Queue) objRef;
		} finally {
			initialContext.close();
		}
	}

	public static QueueConnection getQueueConnection()
			throws NamingException, JMSException {
		if (cachedConnectionFactory == null) {
			InitialContext initialContext = new InitialContext();
			try {
				Object objRef = initialContext.lookup(CONNECTION_FACTORY_JNDI_NAME);
				cachedConnectionFactory = (QueueConnectionFactory) objRef;
			} finally {
				initialContext.close();
			}
		}
		// Only the factory is cached: each call opens a new connection, which the caller must
		// close.
		return cachedConnectionFactory.createQueueConnection();
	}

	public static QueueConnection getQueueConnection(Hashtable environment)
			throws NamingException, JMSException {
		InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(CONNECTION_FACTORY_JNDI_NAME);
			return ((QueueConnectionFactory) objRef).createQueueConnection();
		} finally {
			initialContext.close();
		}
	}
}
