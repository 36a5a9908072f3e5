package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for MateriaPrima.
 */
public interface MateriaPrimaLocal extends EJBLocalObject {
	String getEstado();
}
