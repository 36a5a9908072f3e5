/*
 * Local home for GestorPersistenciaDefinitiva instances, with the names used to find it.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for GestorPersistenciaDefinitiva.
 */
public interface GestorPersistenciaDefinitivaLocalHome extends EJBLocalHome {
    static final java.lang.String COMP_NAME="java:comp/env/ejb/GestorPersistenciaDefinitivaLocal";
    /**
     * Global name under which clients find this home.
     */
    static final java.lang.String JNDI_NAME="ice/GestorPersistenciaDefinitivaLocal";

    GestorPersistenciaDefinitivaLocal create() throws CreateException;
}
