/*
 * Declares the local home of GestorPersistenciaTemporal, which
 * GestorPersistenciaTemporalUtil.getLocalHome looks up without narrowing.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * The local home interface for GestorPersistenciaTemporal enterprise bean.
 */

public interface GestorPersistenciaTemporalLocalHome
        extends EJBLocalHome {

    String COMP_NAME = "java:comp/env/ejb/GestorPersistenciaTemporalLocal";

    String JNDI_NAME = "ice/GestorPersistenciaTemporalLocal";

    /**
     * Declares only CreateException, not RemoteException, because local calls stay in the same
     * JVM.
     */
    GestorPersistenciaTemporalLocal create() throws CreateException;

}
