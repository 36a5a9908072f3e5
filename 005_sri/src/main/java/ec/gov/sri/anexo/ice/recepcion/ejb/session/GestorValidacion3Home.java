/*
 * Remote EJB home for GestorValidacion3; GestorValidacion3Util looks it up under JNDI_NAME, and
 * create gives a remote bean reference.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface GestorValidacion3Home extends EJBHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/GestorValidacion3";
	
	public static final String JNDI_NAME = "ice/GestorValidacion3";
	
	public GestorValidacion3 create()
	throws CreateException, RemoteException;
}
