/*
 * EJB local home through which in-container clients obtain a GestorTalonLocal reference by calling
 * create() after a JNDI lookup.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * LocalHome interface for GestorTalon.
 */
public interface GestorTalonLocalHome extends EJBLocalHome {
    /**
     * Lookup name relative to a referencing component's environment; JNDI_NAME is the global
     * binding.
     */
    static final java.lang.String COMP_NAME="java:comp/env/ejb/GestorTalonLocal";
    static final java.lang.String JNDI_NAME="ice/GestorTalonLocal";

    GestorTalonLocal create() throws CreateException ;
}
