/*
 * Declares the remote home of the GestorProcesamientoAsincronico bean;
 * GestorProcesamientoAsincronicoUtil looks it up by JNDI_NAME and narrows it.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The home interface for GestorProcesamientoAsincronico enterprise bean.
 */

public interface GestorProcesamientoAsincronicoHome
        extends EJBHome {

    String COMP_NAME = "java:comp/env/ejb/GestorProcesamientoAsincronico";

    /**
     * Global JNDI name used by GestorProcesamientoAsincronicoUtil; COMP_NAME is not used there.
     */
    String JNDI_NAME = "ice/GestorProcesamientoAsincronico";

    GestorProcesamientoAsincronico create() throws CreateException, RemoteException;
}
