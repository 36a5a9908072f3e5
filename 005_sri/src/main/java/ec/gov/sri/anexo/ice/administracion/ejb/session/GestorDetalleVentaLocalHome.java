/*
 * Local home for the sales-header manager; JNDI_NAME matches the bean's local-jndi-name, and
 * create takes no arguments.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for GestorDetalleVenta.
 */
public interface GestorDetalleVentaLocalHome extends EJBLocalHome {
    static final java.lang.String COMP_NAME="java:comp/env/ejb/GestorDetalleVentaLocal";
    static final java.lang.String JNDI_NAME="ice/GestorDetalleVentaLocal";

    GestorDetalleVentaLocal create() throws CreateException;
}
