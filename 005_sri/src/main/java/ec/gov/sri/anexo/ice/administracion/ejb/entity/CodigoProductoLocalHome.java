/*
 * Local home that finds a product code by its plain String key and declares its
 * component-environment and global JNDI names.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for CodigoProducto.
 */
public interface CodigoProductoLocalHome extends EJBLocalHome {
	static final String COMP_NAME = "java:comp/env/ejb/CodigoProductoLocal";
	static final String JNDI_NAME = "ice/CodigoProductoLocal";

	CodigoProductoLocal findByPrimaryKey(String pk) throws FinderException;
}
