/*
 * Local, same-JVM view of the product-code manager, exposing only its insert-if-absent method.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

/**
 * Local interface for GestorCodigoProducto.
 */
public interface GestorCodigoProductoLocal extends EJBLocalObject {
    void crearNuevoSiNoExiste(java.lang.String codigoProducto, java.lang.String tipo) throws CreateException;
}
