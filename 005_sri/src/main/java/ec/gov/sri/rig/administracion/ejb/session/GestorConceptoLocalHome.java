/*
 * Local home for GestorConcepto: create() returns the local view, and JNDI_NAME is the global
 * lookup name.
 */
package ec.gov.sri.rig.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * LocalHome interface for GestorConcepto.
 */
public interface GestorConceptoLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/GestorConceptoLocal";
    public static final String JNDI_NAME = "rig/GestorConceptoLocal";

    public GestorConceptoLocal create() throws CreateException;
}
