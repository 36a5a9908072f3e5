package ec.gov.sri.rig.administracion.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Utility class for AdmUsuario.
 */
public class AdmUsuarioUtil {
    /** Cached local home (EJBLocalHome). Uses lazy loading to obtain its value (loaded by getLocalHome() methods). */
    private static AdmUsuarioLocalHome cachedLocalHome = null;

    private static Object lookupHome(java.util.Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        // Obtain initial context
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // only narrow if necessary
            if (java.rmi.Remote.class.isAssignableFrom(narrowTo))
                return javax.rmi.PortableRemoteObject.narrow(objRef, narrowTo);
            else
                return objRef;
        } finally {
            initialContext.close();
        }
    }

    /**
     * Obtain local home interface from default initial context
     * @return Local home interface for AdmUsuario. Lookup using JNDI_NAME
     */
    public static AdmUsuarioLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (AdmUsuarioLocalHome) lookupHome(null, AdmUsuarioLocalHome.JNDI_NAME,
                    AdmUsuarioLocalHome.class);
        }
        return cachedLocalHome;
    }
}
