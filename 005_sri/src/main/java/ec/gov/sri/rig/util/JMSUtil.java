/*
 * Closes JMS queue resources from finally blocks. Each of the four methods skips a null argument
 * and logs a JMSException as a warning instead of throwing it. A failed close therefore never
 * replaces the exception already in flight, and it never stops the closes that follow. Because
 * each call stands alone, a caller can close the sender or receiver, the session and the
 * connection one after another without nesting try blocks.
 */
package ec.gov.sri.rig.util;

import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;

import org.apache.log4j.Logger;

/**
 * Cierre de los recursos JMS en los bloques finally: acepta null y solo registra los errores.
 */
public class JMSUtil {

    private static Logger log = Logger.getLogger(JMSUtil.class);

    public static void cerrarSender(QueueSender sender) {
        try {
            if (sender != null) {
                sender.close();
            }
        } catch (JMSException e) {
            // The exception is only logged at warn level and then swallowed, so the caller's
            // finally block goes on.
            log.warn("No se pudo cerrar el QueueSender", e);
        }
    }

    public static void cerrarReceiver(QueueReceiver receiver) {
        try {
            if (receiver != null) {
                receiver.close();
            }
        } catch (JMSException e) {
            log.warn("No se pudo cerrar el QueueReceiver", e);
        }
    }

    public static void cerrarSession(QueueSession session) {
        try {
            if (session != null) {
                session.close();
            }
        } catch (JMSException e) {
            log.warn("No se pudo cerrar la QueueSession", e);
        }
    }

    public static void cerrarConnection(QueueConnection connection) {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (JMSException e) {
            log.warn("No se pudo cerrar la QueueConnection", e);
        }
    }
}
