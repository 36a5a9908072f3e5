/*
 * Local home for the import-product manager; JNDI_NAME equals the bean's local-jndi-name, and the
 * no-argument create returns its local view.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for GestorImportacionProducto.
 */
public interface GestorImportacionProductoLocalHome extends EJBLocalHome {
    static final java.lang.String COMP_NAME="java:comp/env/ejb/GestorImportacionProductoLocal";
    static final java.lang.String JNDI_NAME="ice/GestorImportacionProductoLocal";

    GestorImportacionProductoLocal create() throws CreateException;
}
