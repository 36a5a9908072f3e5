package ec.gov.sri.rig.administracion.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Utility class for RigBitacoraInternet.
 */
public class RigBitacoraInternetUtil {
    /** Cached local home (EJBLocalHome). Uses lazy loading to obtain its value (loaded by getLocalHome() methods). */
    private static RigBitacoraInternetLocalHome cachedLocalHome = null;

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
     * @return Local home interface for RigBitacoraInternet. Lookup using JNDI_NAME
     */
    public static RigBitacoraInternetLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (RigBitacoraInternetLocalHome) lookupHome(null, RigBitacoraInternetLocalHome.JNDI_NAME,
                    RigBitacoraInternetLocalHome.class);
        }
        return cachedLocalHome;
    }
}
