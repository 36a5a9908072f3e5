/*
 * Local view of a measure that exposes its description and its state.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Medida.
 */
public interface MedidaLocal extends EJBLocalObject {
	String getDescripcion();
	String getEstado();
}
