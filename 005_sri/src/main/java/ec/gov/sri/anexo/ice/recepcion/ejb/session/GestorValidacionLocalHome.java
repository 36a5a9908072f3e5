/*
 * Local EJB home that callers in the same JVM look up under COMP_NAME or JNDI_NAME, then call
 * create to get a GestorValidacionLocal.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface GestorValidacionLocalHome extends EJBLocalHome {

	String COMP_NAME="java:comp/env/ejb/GestorValidacionLocal";
	String JNDI_NAME="ice/GestorValidacionLocal";
	GestorValidacionLocal create() throws CreateException;
	
}
