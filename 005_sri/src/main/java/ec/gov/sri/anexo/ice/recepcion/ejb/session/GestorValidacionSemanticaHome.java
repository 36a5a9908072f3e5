/*
 * Remote EJB home for GestorValidacionSemantica: clients look it up under COMP_NAME or JNDI_NAME,
 * then call create, which can throw RemoteException.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface GestorValidacionSemanticaHome extends EJBHome {

	String COMP_NAME="java:comp/env/ejb/GestorValidacionSemantica";
	String JNDI_NAME="ice/GestorValidacionSemantica";
	GestorValidacionSemantica create() throws CreateException, RemoteException;
	
}
