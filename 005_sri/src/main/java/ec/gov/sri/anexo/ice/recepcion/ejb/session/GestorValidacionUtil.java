package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class GestorValidacionUtil {

    private static GestorValidacionHome cachedRemoteHome = null;
    private static GestorValidacionLocalHome cachedLocalHome = null;

    /**
     * @param environment
     *            optional environment for the naming context, or null if the
     *            default environment for this VM is to be used
     * @return the looked-up object
     */
    private static Object lookupHome(Hashtable environment,
                                     String jndiName,
                                     Class narrowTo)
            throws NamingException {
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

    /**
     * @return a Home object for the given EJB
     */
    public static GestorValidacionHome getHome()
            throws NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (GestorValidacionHome) lookupHome(null, 
                                        GestorValidacionHome.JNDI_NAME,
                                        GestorValidacionHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * @return a Home object for the given EJB
     */
    public static GestorValidacionHome getHome(Hashtable environment)
            throws NamingException {
       return (GestorValidacionHome)lookupHome(environment, 
                                    GestorValidacionHome.JNDI_NAME,
                                    GestorValidacionHome.class);
    }

    /**
     * @return a local Home object for the given EJB
     */
    public static GestorValidacionLocalHome getLocalHome()
            throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (GestorValidacionLocalHome) lookupHome(null, 
                    GestorValidacionLocalHome.JNDI_NAME,
                    GestorValidacionLocalHome.class);
        }
        return cachedLocalHome;
    }

}
