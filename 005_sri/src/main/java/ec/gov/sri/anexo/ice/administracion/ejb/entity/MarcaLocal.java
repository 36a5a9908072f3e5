/*
 * Local view of a brand: description, state and a linked classification that may be null.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Marca.
 */
public interface MarcaLocal extends EJBLocalObject {
	String getDescripcion();
	String getEstado();
	ClasificacionLocal getClasificacion();
}
