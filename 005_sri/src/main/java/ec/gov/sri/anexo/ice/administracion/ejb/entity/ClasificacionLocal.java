/*
 * Local view of a classification exposing only its state and its code.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Clasificacion.
 */
public interface ClasificacionLocal extends EJBLocalObject {
	String getEstado();
	String getCodigo();
}
