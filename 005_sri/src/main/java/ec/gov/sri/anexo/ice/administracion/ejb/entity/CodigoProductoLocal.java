/*
 * Local view of a product code that exposes only its description.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for CodigoProducto.
 */
public interface CodigoProductoLocal extends EJBLocalObject {
	String getDescripcion();
}
