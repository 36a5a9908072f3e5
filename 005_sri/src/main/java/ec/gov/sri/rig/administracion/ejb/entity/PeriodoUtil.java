/*
 * Obtains the Periodo local home by JNDI lookup and caches it in a static field. After the first
 * successful call, getLocalHome no longer reaches the naming service.
 */
package ec.gov.sri.rig.administracion.ejb.entity;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for Periodo.
 */
public class PeriodoUtil {

	private static PeriodoLocalHome cachedLocalHome = null;

	/**
	 * The InitialContext is closed in finally even when the lookup fails. Narrowing through
	 * PortableRemoteObject applies only to remote types, so the local home is returned as looked
	 * up.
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

	public static PeriodoLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			// A null environment uses the default initial context.
			cachedLocalHome = (PeriodoLocalHome) lookupHome(null, PeriodoLocalHome.JNDI_NAME, PeriodoLocalHome.class);
		}
		return cachedLocalHome;
	}
}
