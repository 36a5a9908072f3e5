/*
 * Local home for the read-only Unidad catalog, found by its String code and looked up under
 * COMP_NAME or JNDI_NAME.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for Unidad.
 */
public interface UnidadLocalHome extends EJBLocalHome {
	static final String COMP_NAME = "java:comp/env/ejb/UnidadLocal";
	static final String JNDI_NAME = "ice/UnidadLocal";

	UnidadLocal findByPrimaryKey(String pk) throws FinderException;
}
