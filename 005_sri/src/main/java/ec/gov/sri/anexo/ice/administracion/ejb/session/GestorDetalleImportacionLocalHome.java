/*
 * Local home for the import-detail manager, reachable under COMP_NAME or JNDI_NAME, the latter
 * matching the bean's local-jndi-name; create returns its local view.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for GestorDetalleImportacion.
 */
public interface GestorDetalleImportacionLocalHome extends EJBLocalHome {
    static final java.lang.String COMP_NAME="java:comp/env/ejb/GestorDetalleImportacionLocal";
    static final java.lang.String JNDI_NAME="ice/GestorDetalleImportacionLocal";

    GestorDetalleImportacionLocal create() throws CreateException;
}
