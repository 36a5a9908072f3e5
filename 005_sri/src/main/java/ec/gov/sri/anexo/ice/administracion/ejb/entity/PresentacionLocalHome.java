/*
 * Local home that finds a presentation by its plain String key and declares its
 * component-environment and global JNDI names.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for Presentacion.
 */
public interface PresentacionLocalHome extends EJBLocalHome {
	static final String COMP_NAME = "java:comp/env/ejb/PresentacionLocal";
	static final String JNDI_NAME = "ice/PresentacionLocal";

	PresentacionLocal findByPrimaryKey(String pk) throws FinderException;
}
