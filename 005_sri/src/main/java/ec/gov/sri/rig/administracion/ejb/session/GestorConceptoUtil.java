package ec.gov.sri.rig.administracion.ejb.session;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Utility class for GestorConcepto.
 */
public class GestorConceptoUtil {
    /** Cached local home (EJBLocalHome). Uses lazy loading to obtain its value (loaded by getLocalHome() methods). */
    private static GestorConceptoLocalHome cachedLocalHome = null;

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
     * @return Local home interface for GestorConcepto. Lookup using JNDI_NAME
     */
    public static GestorConceptoLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (GestorConceptoLocalHome) lookupHome(null, GestorConceptoLocalHome.JNDI_NAME,
                    GestorConceptoLocalHome.class);
        }
        return cachedLocalHome;
    }
}
