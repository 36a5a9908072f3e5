/*
 * Local EJB home for GestorValidacion3; create returns a local reference and, unlike the remote
 * home, declares no RemoteException.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface GestorValidacion3LocalHome extends EJBLocalHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/GestorValidacion3Local";
	
	public static final String JNDI_NAME = "ice/GestorValidacion3Local";
	
	public GestorValidacion3Local create()
	throws CreateException;
}
