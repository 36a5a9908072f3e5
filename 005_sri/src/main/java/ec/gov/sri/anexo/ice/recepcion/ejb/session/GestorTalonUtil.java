/*
 * Looks up the GestorTalon home interfaces in JNDI, narrowing remote homes through RMI-IIOP.
 * getHome() and getLocalHome() look up once through the default context and cache the home in
 * static fields, while getHome(Hashtable) looks up fresh on every call.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utilitario para el gestor/generador de talon.
 */
public class GestorTalonUtil {

    /**
     * Each cache is set on the first successful no-argument lookup and never cleared; a failed
     * lookup leaves it null, so the next call retries.
     */
    private static GestorTalonHome cachedRemoteHome = null;
    private static GestorTalonLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try
        {
            Object objRef   = initialContext.lookup(jndiName);
            
            // only narrow if necessary
            if (Remote.class.isAssignableFrom(narrowTo))
            {
              // Remote homes must be narrowed to their interface type; local homes are plain
              // objects and are returned as looked up.
              return PortableRemoteObject.narrow(objRef,narrowTo);
            }
            else
            {
              return objRef;
            }
        }        
        finally
        {
            // Closing in finally releases the context whether the lookup succeeds or throws
            // NamingException.
            initialContext.close();
        }
    }

    public static GestorTalonHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (GestorTalonHome)lookupHome(null, GestorTalonHome.JNDI_NAME, GestorTalonHome.class);
        }
        return cachedRemoteHome;
    }

    public static GestorTalonHome getHome(Hashtable environment) throws NamingException {
        return (GestorTalonHome)lookupHome(environment, GestorTalonHome.JNDI_NAME, GestorTalonHome.class);
    }

    public static GestorTalonLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (GestorTalonLocalHome)lookupHome(null, GestorTalonLocalHome.JNDI_NAME, GestorTalonLocalHome.class);
        }
        return cachedLocalHome;
    }
}
