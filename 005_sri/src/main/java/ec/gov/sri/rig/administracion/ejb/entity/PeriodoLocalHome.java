/*
 * Local home for the Periodo entity, found by PeriodoPK. JNDI_NAME is the name PeriodoUtil looks
 * up.
 */
package ec.gov.sri.rig.administracion.ejb.entity;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for Periodo.
 */
public interface PeriodoLocalHome extends EJBLocalHome {
	static final String COMP_NAME = "java:comp/env/ejb/PeriodoLocal";
	static final String JNDI_NAME = "rig/PeriodoLocal";

	PeriodoLocal findByPrimaryKey(PeriodoPK pk) throws FinderException;
}
