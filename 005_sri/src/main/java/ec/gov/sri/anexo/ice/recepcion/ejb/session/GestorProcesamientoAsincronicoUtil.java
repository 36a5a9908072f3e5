/*
 * Finds the remote and local homes of GestorProcesamientoAsincronico in JNDI and keeps them in
 * static fields. The no-argument getters look up on the first call and then return the stored
 * home. getHome(Hashtable) looks up on every call with the caller's environment and leaves the
 * cache alone. Every lookup goes through lookupHome, which narrows only remote interfaces and
 * always closes its InitialContext.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Localiza y guarda en cache las interfaces home del GestorProcesamientoAsincronico.
 */

public class GestorProcesamientoAsincronicoUtil {

    private static GestorProcesamientoAsincronicoHome cachedRemoteHome      = null;

    /**
     * Stays null until a getLocalHome() lookup succeeds; a failed lookup leaves it null, so the
     * next call retries.
     */
    private static GestorProcesamientoAsincronicoLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // EJBHome extends java.rmi.Remote, so the remote home takes this narrow branch; the
            // local home skips it.
            if (Remote.class.isAssignableFrom(narrowTo)) {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            } else {
                return objRef;
            }
        } finally {
            // Runs whether lookup succeeds or throws, so no context stays open.
            initialContext.close();
        }
    }

    public static GestorProcesamientoAsincronicoHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (GestorProcesamientoAsincronicoHome) lookupHome(null,
                    GestorProcesamientoAsincronicoHome.JNDI_NAME,
                    GestorProcesamientoAsincronicoHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Results are not cached because they depend on the environment, which may differ between
     * calls.
     */
    public static GestorProcesamientoAsincronicoHome getHome(Hashtable environment)
            throws NamingException {
        return (GestorProcesamientoAsincronicoHome) lookupHome(environment,
                GestorProcesamientoAsincronicoHome.JNDI_NAME,
                GestorProcesamientoAsincronicoHome.class);
    }

    public static GestorProcesamientoAsincronicoLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (GestorProcesamientoAsincronicoLocalHome) lookupHome(null,
                    GestorProcesamientoAsincronicoLocalHome.JNDI_NAME,
                    GestorProcesamientoAsincronicoLocalHome.class);
        }
        return cachedLocalHome;
    }
}
