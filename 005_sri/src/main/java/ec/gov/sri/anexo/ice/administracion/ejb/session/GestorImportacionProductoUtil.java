/*
 * Looks up the local home of the GestorImportacionProducto bean through JNDI and keeps it in a
 * static field, so later calls skip the lookup. getLocalHome runs the lookup only while the cached
 * value is null. The lookup is done by lookupHome, which opens a context, narrows only remote
 * types and closes the context in all cases.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for GestorImportacionProducto.
 */
public class GestorImportacionProductoUtil {

    /**
     * Stays null until a lookup succeeds; a failed lookup throws and leaves it null, so the next
     * call tries again.
     */
    private static GestorImportacionProductoLocalHome cachedLocalHome = null;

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

    public static GestorImportacionProductoLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (GestorImportacionProductoLocalHome) lookupHome(null, GestorImportacionProductoLocalHome.JNDI_NAME, GestorImportacionProductoLocalHome.class);
        }
        return cachedLocalHome;
    }
}
