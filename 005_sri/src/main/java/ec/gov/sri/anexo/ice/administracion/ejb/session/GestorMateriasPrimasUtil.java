/*
 * Looks up the local home of the GestorMateriasPrimas bean through JNDI and caches it in a static
 * field, so only the first successful call pays for the lookup. getLocalHome checks the cache and
 * otherwise calls lookupHome. lookupHome narrows only remote types and closes its context even
 * when the lookup fails.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for GestorMateriasPrimas.
 */
public class GestorMateriasPrimasUtil {

    /**
     * Null until a lookup succeeds; if the lookup throws, it stays null and the next call retries.
     */
    private static GestorMateriasPrimasLocalHome cachedLocalHome = null;

    /**
     * A null environment means the default context settings. Local homes do not extend Remote, so
     * they are returned without narrowing.
     */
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
            initialContext.close();
        }
    }

    public static GestorMateriasPrimasLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (GestorMateriasPrimasLocalHome) lookupHome(null, GestorMateriasPrimasLocalHome.JNDI_NAME, GestorMateriasPrimasLocalHome.class);
        }
        return cachedLocalHome;
    }
}
