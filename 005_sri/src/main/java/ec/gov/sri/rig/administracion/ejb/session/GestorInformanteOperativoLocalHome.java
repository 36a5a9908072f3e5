/*
 * Local home for GestorInformanteOperativo: create() returns the local view, JNDI_NAME is the
 * global lookup name, and COMP_NAME is the bean-environment reference.
 */
package ec.gov.sri.rig.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for GestorInformanteOperativo.
 */
public interface GestorInformanteOperativoLocalHome extends EJBLocalHome {
    static final java.lang.String COMP_NAME="java:comp/env/ejb/GestorInformanteOperativoLocal";
    static final java.lang.String JNDI_NAME="rig/GestorInformanteOperativoLocal";

    GestorInformanteOperativoLocal create() throws CreateException;
}
