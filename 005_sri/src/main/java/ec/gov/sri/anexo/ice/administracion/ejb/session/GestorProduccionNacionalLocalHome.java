/*
 * Local home for GestorProduccionNacional bean instances, with the names used to find it.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for GestorProduccionNacional.
 */
public interface GestorProduccionNacionalLocalHome extends EJBLocalHome {
    static final java.lang.String COMP_NAME="java:comp/env/ejb/GestorProduccionNacionalLocal";
    /**
     * Must equal the local-jndi-name declared on the bean, so that a lookup by this name finds it.
     */
    static final java.lang.String JNDI_NAME="ice/GestorProduccionNacionalLocal";

    GestorProduccionNacionalLocal create() throws CreateException;
}
