/*
 * Local home for the stateless GestorCodigoProducto bean; JNDI_NAME equals the bean's declared
 * local-jndi-name, and create returns a ready local view.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for GestorCodigoProducto.
 */
public interface GestorCodigoProductoLocalHome extends EJBLocalHome {
    static final java.lang.String COMP_NAME="java:comp/env/ejb/GestorCodigoProductoLocal";
    static final java.lang.String JNDI_NAME="ice/GestorCodigoProductoLocal";

    GestorCodigoProductoLocal create() throws CreateException;
}
