/*
 * Local home that finds a brand by its composite key and declares its component-environment and
 * global JNDI names.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for Marca.
 */
public interface MarcaLocalHome extends EJBLocalHome {
	static final String COMP_NAME = "java:comp/env/ejb/MarcaLocal";
	static final String JNDI_NAME = "ice/MarcaLocal";

	MarcaLocal findByPrimaryKey(MarcaPK pk) throws FinderException;
}
