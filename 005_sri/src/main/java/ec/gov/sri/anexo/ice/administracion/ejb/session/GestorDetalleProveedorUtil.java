/*
 * Keeps the GestorDetalleProveedor local home in a static field after the first successful lookup,
 * so later getLocalHome calls skip JNDI. lookupHome builds an InitialContext from the given
 * environment, where null means the defaults, and closes it in finally whether or not the lookup
 * succeeds. A NamingException leaves the cache null, so the next call retries.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for GestorDetalleProveedor.
 */
public class GestorDetalleProveedorUtil {

    private static GestorDetalleProveedorLocalHome cachedLocalHome = null;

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

    public static GestorDetalleProveedorLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (GestorDetalleProveedorLocalHome) lookupHome(null, GestorDetalleProveedorLocalHome.JNDI_NAME, GestorDetalleProveedorLocalHome.class);
        }
        return cachedLocalHome;
    }
}
