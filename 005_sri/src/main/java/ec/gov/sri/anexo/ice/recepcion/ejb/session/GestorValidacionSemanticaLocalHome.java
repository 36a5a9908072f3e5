/*
 * Local EJB home looked up under COMP_NAME or JNDI_NAME; create returns a
 * GestorValidacionSemanticaLocal and throws only CreateException.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface GestorValidacionSemanticaLocalHome extends EJBLocalHome {

	String COMP_NAME="java:comp/env/ejb/GestorValidacionSemanticaLocal";
	String JNDI_NAME="ice/GestorValidacionSemanticaLocal";
	GestorValidacionSemanticaLocal create() throws CreateException;
	
}
