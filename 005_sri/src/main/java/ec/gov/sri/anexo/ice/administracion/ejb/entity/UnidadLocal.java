package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Unidad.
 */
public interface UnidadLocal extends EJBLocalObject {
	String getEstado();
}
