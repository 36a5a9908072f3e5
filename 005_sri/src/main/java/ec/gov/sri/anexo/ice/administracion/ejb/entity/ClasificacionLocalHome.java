/*
 * Local home for finding a classification by its composite key. It declares both the
 * component-environment name and the global JNDI name.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for Clasificacion.
 */
public interface ClasificacionLocalHome extends EJBLocalHome {
	static final String COMP_NAME = "java:comp/env/ejb/ClasificacionLocal";
	static final String JNDI_NAME = "ice/ClasificacionLocal";

	ClasificacionLocal findByPrimaryKey(ClasificacionPK pk) throws FinderException;
}
