/*
 * Sustituto del Registro Unico de Contribuyentes (RUC) del SRI: utilitario del gestor de contribuyentes.
 */
package ec.gov.sri.ruc.ejb.session;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Utility class for GestorRucContribuyente.
 */
public class GestorRucContribuyenteUtil {
    /** Cached local home (EJBLocalHome). Uses lazy loading to obtain its value (loaded by getLocalHome() methods). */
    private static GestorRucContribuyenteLocalHome cachedLocalHome = null;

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
     * @return Local home interface for GestorRucContribuyente. Lookup using JNDI_NAME
     */
    public static GestorRucContribuyenteLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (GestorRucContribuyenteLocalHome) lookupHome(null, GestorRucContribuyenteLocalHome.JNDI_NAME,
                    GestorRucContribuyenteLocalHome.class);
        }
        return cachedLocalHome;
    }
}
