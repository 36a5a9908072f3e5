/*
 * Looks up and caches the brand local home. getLocalHome performs the JNDI lookup on first use and
 * keeps the result in a static field, so later calls skip the naming context.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for Marca.
 */
public class MarcaUtil {

	private static MarcaLocalHome cachedLocalHome = null;

	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
		InitialContext initialContext = new InitialContext(environment);
		// The finally block closes the context opened here even when the lookup throws.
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

	public static MarcaLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (MarcaLocalHome) lookupHome(null, MarcaLocalHome.JNDI_NAME, MarcaLocalHome.class);
		}
		return cachedLocalHome;
	}
}
