/*
 * Caches the VehiculoModelo local home in a static field, so once a lookup succeeds later calls
 * reuse it. A failing lookup throws NamingException and leaves the cache empty, so the next call
 * tries again.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for VehiculoModelo.
 */
public class VehiculoModeloUtil {

	private static VehiculoModeloLocalHome cachedLocalHome = null;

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

	public static VehiculoModeloLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (VehiculoModeloLocalHome) lookupHome(null, VehiculoModeloLocalHome.JNDI_NAME, VehiculoModeloLocalHome.class);
		}
		return cachedLocalHome;
	}
}
