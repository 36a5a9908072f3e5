/*
 * Local home for GestorRutina: create() returns the local view, and JNDI_NAME is the global lookup
 * name.
 */
package ec.gov.sri.rig.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * LocalHome interface for GestorRutina.
 */
public interface GestorRutinaLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/GestorRutinaLocal";
    public static final String JNDI_NAME = "rig/GestorRutinaLocal";

    public GestorRutinaLocal create() throws CreateException;
}
