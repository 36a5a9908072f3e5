/*
 * Looks up GestorValidacion3 homes in JNDI. The no-argument getters look up once with the default
 * context and cache the home in a static field; getHome(environment) never caches.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class GestorValidacion3Util
{
	private static GestorValidacion3Home cachedRemoteHome = null;
	
	private static GestorValidacion3LocalHome cachedLocalHome = null;
	
	/**
	 * A null environment gives the default context; the finally block closes the context even when
	 * the lookup throws.
	 */
	private static Object lookupHome(
		Hashtable environment, String jndiName, Class narrowTo)
	throws NamingException
	{
		InitialContext initialContext = new InitialContext(environment);			
		try
		{
			Object objRef = initialContext.lookup(jndiName);
			// EJBHome extends Remote, so the remote home is narrowed for RMI-IIOP; EJBLocalHome
			// does not, so the local home is returned as looked up.
			if (Remote.class.isAssignableFrom(narrowTo))
			{
				return PortableRemoteObject.narrow(objRef, narrowTo);
			}
			else
			{
				return objRef;
			}
		}
		finally
		{
			initialContext.close();
		}
	}
	
	public static GestorValidacion3Home getHome()
	throws NamingException
	{
		if (cachedRemoteHome == null)
		{
			cachedRemoteHome = (GestorValidacion3Home)
				lookupHome(null, GestorValidacion3Home.JNDI_NAME, GestorValidacion3Home.class);
		}
		return cachedRemoteHome;
	}
	
	public static GestorValidacion3Home getHome(Hashtable environment)
	throws NamingException
	{
		return (GestorValidacion3Home)
			lookupHome(environment, GestorValidacion3Home.JNDI_NAME, GestorValidacion3Home.class);
	}
	
	public static GestorValidacion3LocalHome getLocalHome()
	throws NamingException
	{
		if (cachedLocalHome == null)
		{
			cachedLocalHome = (GestorValidacion3LocalHome)
				lookupHome(null, GestorValidacion3LocalHome.JNDI_NAME, GestorValidacion3LocalHome.class);
		}
		return cachedLocalHome;
	}
}
