/*
 * Local home for the client-line manager; its JNDI_NAME equals the bean's local-jndi-name, and
 * create takes no arguments, as a stateless bean's home must.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for GestorDetalleCliente.
 */
public interface GestorDetalleClienteLocalHome extends EJBLocalHome {
    static final java.lang.String COMP_NAME="java:comp/env/ejb/GestorDetalleClienteLocal";
    static final java.lang.String JNDI_NAME="ice/GestorDetalleClienteLocal";

    GestorDetalleClienteLocal create() throws CreateException;
}
