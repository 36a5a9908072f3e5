/*
 * Finds the remote and local homes of GestorPersistenciaTemporal in JNDI and keeps them in static
 * fields. getHome() and getLocalHome() look up once and return the stored home on later calls.
 * getHome(Hashtable) looks up again on every call with the given environment and neither reads nor
 * fills the cache. All three delegate to lookupHome, which opens and closes its own
 * InitialContext.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Localiza y guarda en cache las interfaces home del GestorPersistenciaTemporal.
 */

public class GestorPersistenciaTemporalUtil {

    /**
     * Stays null until a getHome() lookup succeeds; if the lookup throws, it remains null and the
     * next call tries again.
     */
    private static GestorPersistenciaTemporalHome cachedRemoteHome      = null;

    private static GestorPersistenciaTemporalLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        // A null environment, as passed by the cached getters, gives the default InitialContext
        // settings.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // Remote homes extend java.rmi.Remote through EJBHome and need
            // PortableRemoteObject.narrow for RMI-IIOP; a local home does not, so it is returned
            // as found.
            if (Remote.class.isAssignableFrom(narrowTo)) {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            } else {
                return objRef;
            }
        } finally {
            // Closing in finally releases the context even when lookup or narrow throws.
            initialContext.close();
        }
    }

    public static GestorPersistenciaTemporalHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (GestorPersistenciaTemporalHome) lookupHome(null,
                    GestorPersistenciaTemporalHome.JNDI_NAME,
                    GestorPersistenciaTemporalHome.class);
        }
        return cachedRemoteHome;
    }

    public static GestorPersistenciaTemporalHome getHome(Hashtable environment)
            throws NamingException {
        return (GestorPersistenciaTemporalHome) lookupHome(environment,
                GestorPersistenciaTemporalHome.JNDI_NAME,
                GestorPersistenciaTemporalHome.class);
    }

    public static GestorPersistenciaTemporalLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (GestorPersistenciaTemporalLocalHome) lookupHome(null,
                    GestorPersistenciaTemporalLocalHome.JNDI_NAME,
                    GestorPersistenciaTemporalLocalHome.class);
        }
        return cachedLocalHome;
    }
}
