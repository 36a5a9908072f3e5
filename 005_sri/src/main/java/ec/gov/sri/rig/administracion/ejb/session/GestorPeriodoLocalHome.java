/*
 * Local home for GestorPeriodo: create() returns the local view, and JNDI_NAME is the global
 * lookup name.
 */
package ec.gov.sri.rig.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * LocalHome interface for GestorPeriodo.
 */
public interface GestorPeriodoLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/GestorPeriodoLocal";
    public static final String JNDI_NAME = "rig/GestorPeriodoLocal";

    public GestorPeriodoLocal create() throws CreateException;
}
