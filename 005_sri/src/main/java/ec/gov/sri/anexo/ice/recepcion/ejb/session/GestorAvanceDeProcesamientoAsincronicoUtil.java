package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Utility class for GestorAvanceDeProcesamientoAsincronico.
 */
public class GestorAvanceDeProcesamientoAsincronicoUtil {
    /** Cached local home (EJBLocalHome). Uses lazy loading to obtain its value (loaded by getLocalHome() methods). */
    private static GestorAvanceDeProcesamientoAsincronicoLocalHome cachedLocalHome = null;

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
     * @return Local home interface for GestorAvanceDeProcesamientoAsincronico. Lookup using JNDI_NAME
     */
    public static GestorAvanceDeProcesamientoAsincronicoLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (GestorAvanceDeProcesamientoAsincronicoLocalHome) lookupHome(null, GestorAvanceDeProcesamientoAsincronicoLocalHome.JNDI_NAME,
                    GestorAvanceDeProcesamientoAsincronicoLocalHome.class);
        }
        return cachedLocalHome;
    }
}
