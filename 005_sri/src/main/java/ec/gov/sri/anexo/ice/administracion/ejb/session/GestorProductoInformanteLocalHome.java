/*
 * Local home for GestorProductoInformante bean instances, with the names used to find it.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for GestorProductoInformante.
 */
public interface GestorProductoInformanteLocalHome extends EJBLocalHome {
    static final java.lang.String COMP_NAME="java:comp/env/ejb/GestorProductoInformanteLocal";
    /**
     * Must equal the local-jndi-name declared on the bean, so that a lookup by this name finds it.
     */
    static final java.lang.String JNDI_NAME="ice/GestorProductoInformanteLocal";

    GestorProductoInformanteLocal create() throws CreateException;
}
