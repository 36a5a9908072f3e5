package ec.gov.sri.rig.administracion.ejb.entity;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Periodo.
 */
public interface PeriodoLocal extends EJBLocalObject {
	String getDescripcion();
}
