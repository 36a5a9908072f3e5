package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * 
 * <p>
 * Clase de utilidad para el Session Bean
 * <code>GestorProcesamientoInternetBean</code> de RIG. Esta clase devuelve un
 * objeto local o remoto haciendo uso de los medios definidos en el
 * descriptor de paquete.
 * </p>
 *
 */
public class GestorProcesamientoInternetUtil {

	/** Atributos para mantener una referencia al Home interface **/

	private static GestorProcesamientoInternetHome cachedRemoteHome = null;
	private static GestorProcesamientoInternetLocalHome cachedLocalHome = null;

	/** Metodo utilitario para obtener una referencia al Home Interface
	 * desde una clase externa al Componente **/
	 
	private static Object lookupHome(Hashtable environment, String jndiName,
			Class narrowTo) throws NamingException {
		InitialContext initialContext = new InitialContext(environment);

		try {
			Object objRef = initialContext.lookup(jndiName);

			// only narrow if necessary
			if (Remote.class.isAssignableFrom(narrowTo))
				return PortableRemoteObject.narrow(objRef, narrowTo);
			else
				return objRef;
		}
		finally {
			initialContext.close();
		}
	}

	/** Metodo utilitario para obtener el objeto Home Remoto de GestorProcesamientoInternet **/
	 
	public static GestorProcesamientoInternetHome getHome()
		throws NamingException {
			if (cachedRemoteHome == null)
				cachedRemoteHome = (GestorProcesamientoInternetHome) lookupHome(null,
					GestorProcesamientoInternetHome.JNDI_NAME,
					GestorProcesamientoInternetHome.class);

			return cachedRemoteHome;
	}

	public static GestorProcesamientoInternetHome getHome(Hashtable environment)
		throws NamingException {
			return (GestorProcesamientoInternetHome) lookupHome(environment,
					GestorProcesamientoInternetHome.JNDI_NAME,
					GestorProcesamientoInternetHome.class);
	}

	/** Metodo utilitario para obtener el objeto Home Local de GestorProcesamientoInternetLocal **/
	 
	public static GestorProcesamientoInternetLocalHome getLocalHome()
		throws NamingException {
			if (cachedLocalHome == null)
				cachedLocalHome = (GestorProcesamientoInternetLocalHome) lookupHome(null,
					GestorProcesamientoInternetLocalHome.JNDI_NAME,
					GestorProcesamientoInternetLocalHome.class);

			return cachedLocalHome;
	}

}
