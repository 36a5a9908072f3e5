/*
 * Remote EJB home interface from which clients obtain GestorTalon session bean instances, exposing
 * both the component-environment and global lookup names.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * <p>Interfaz Home del session bean Gestor Talon</p>
 *
 * jndi-name="ice/GestorTalon"
 *
 */
public interface GestorTalonHome extends EJBHome {
    
    public static final String COMP_NAME = "java:comp/env/ejb/GestorTalon";
    public static final String JNDI_NAME = "ice/GestorTalon";

    /**
     * Throws CreateException if the container cannot create the bean, and RemoteException on
     * remote communication failure.
     */
    public GestorTalon create() throws CreateException, RemoteException;
    
}
