/*
 * Local home through which clients get GestorMateriasPrimas bean instances, holding the names used
 * to find it.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for GestorMateriasPrimas.
 */
public interface GestorMateriasPrimasLocalHome extends EJBLocalHome {
    static final java.lang.String COMP_NAME="java:comp/env/ejb/GestorMateriasPrimasLocal";
    /**
     * The global name that GestorMateriasPrimasUtil looks up; it must equal the local-jndi-name
     * declared on the bean.
     */
    static final java.lang.String JNDI_NAME="ice/GestorMateriasPrimasLocal";

    GestorMateriasPrimasLocal create() throws CreateException;
}
