/*
 * Finds the GestorBitacora local home through JNDI and keeps it in a static field, so only the
 * first getLocalHome call does a lookup; later calls return the cached object.
 */
package ec.gov.sri.rig.administracion.ejb.session;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for GestorBitacora.
 */
public class GestorBitacoraUtil {

    /**
     * Stays null until the first getLocalHome call; nothing synchronizes it, so concurrent first
     * calls may each look it up, and the last assignment is kept.
     */
    private static GestorBitacoraLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // only narrow if necessary
            if (Remote.class.isAssignableFrom(narrowTo)) {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            } else {
                return objRef;
            }
        } finally {
            // Closing in finally releases the context whether the lookup succeeds or throws
            // NamingException.
            initialContext.close();
        }
    }

    public static GestorBitacoraLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (GestorBitacoraLocalHome) lookupHome(null, GestorBitacoraLocalHome.JNDI_NAME, GestorBitacoraLocalHome.class);
        }
        return cachedLocalHome;
    }
}
