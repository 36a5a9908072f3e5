/*
 * Local view of a raw-material-and-tax combination that exposes only its state.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for MateriaPrimaImpuesto.
 */
public interface MateriaPrimaImpuestoLocal extends EJBLocalObject {
	String getEstado();
}
