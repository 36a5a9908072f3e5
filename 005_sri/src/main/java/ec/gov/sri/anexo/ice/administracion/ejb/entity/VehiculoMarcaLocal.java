/*
 * Local view of a VehiculoMarca catalog row, exposing only its description.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for VehiculoMarca.
 */
public interface VehiculoMarcaLocal extends EJBLocalObject {
	String getDescripcion();
}
