/*
 * Local home for the supplier-line manager; JNDI_NAME matches the bean's local-jndi-name, and the
 * no-argument create returns its local view.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for GestorDetalleProveedor.
 */
public interface GestorDetalleProveedorLocalHome extends EJBLocalHome {
    static final java.lang.String COMP_NAME="java:comp/env/ejb/GestorDetalleProveedorLocal";
    static final java.lang.String JNDI_NAME="ice/GestorDetalleProveedorLocal";

    GestorDetalleProveedorLocal create() throws CreateException;
}
