/*
 * Declares the remote home of the GestorPersistenciaTemporal bean; GestorPersistenciaTemporalUtil
 * uses it to look up and narrow the home before calling create.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The home interface for GestorPersistenciaTemporal enterprise bean.
 */

public interface GestorPersistenciaTemporalHome
        extends EJBHome {

    String COMP_NAME = "java:comp/env/ejb/GestorPersistenciaTemporal";

    /**
     * Global JNDI name that GestorPersistenciaTemporalUtil looks up; COMP_NAME is not used there.
     */
    String JNDI_NAME = "ice/GestorPersistenciaTemporal";

    GestorPersistenciaTemporal create() throws CreateException, RemoteException;
}
