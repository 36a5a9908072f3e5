/*
 * Local home for GestorBitacora: create() returns the local view, and GestorBitacoraUtil looks it
 * up under JNDI_NAME.
 */
package ec.gov.sri.rig.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for GestorBitacora.
 */
public interface GestorBitacoraLocalHome extends EJBLocalHome {
    static final java.lang.String COMP_NAME="java:comp/env/ejb/GestorBitacoraLocal";
    static final java.lang.String JNDI_NAME="rig/GestorBitacoraLocal";

    GestorBitacoraLocal create() throws CreateException;
}
