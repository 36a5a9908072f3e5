/*
 * Local home for GestorModeloObjetos instances, with the names used to find it.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * LocalHome interface for GestorModeloObjetos.
 */
public interface GestorModeloObjetosLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/GestorModeloObjetosLocal";
    public static final String JNDI_NAME = "ice/GestorModeloObjetosLocal";

    public GestorModeloObjetosLocal create() throws CreateException;
}
