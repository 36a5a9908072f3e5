/*
 * Remote EJB home for GestorValidacion: a client looks it up under COMP_NAME or JNDI_NAME and
 * calls create to get a remote reference.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface GestorValidacionHome extends EJBHome {

	String COMP_NAME="java:comp/env/ejb/GestorValidacion";
	String JNDI_NAME="ice/GestorValidacion";
	GestorValidacion create() throws CreateException, RemoteException;
	
}
