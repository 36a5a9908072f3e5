/*
 * Local view of a VehiculoModelo row that exposes only its description.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for VehiculoModelo.
 */
public interface VehiculoModeloLocal extends EJBLocalObject {
	String getDescripcion();
}
