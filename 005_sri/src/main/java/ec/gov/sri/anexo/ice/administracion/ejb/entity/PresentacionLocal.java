/*
 * Local view of a presentation that exposes its description and its state.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Presentacion.
 */
public interface PresentacionLocal extends EJBLocalObject {
	String getDescripcion();
	String getEstado();
}
