/*
 * Local home that finds a raw material by its plain String key and declares its
 * component-environment and global JNDI names.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for MateriaPrima.
 */
public interface MateriaPrimaLocalHome extends EJBLocalHome {
	static final String COMP_NAME = "java:comp/env/ejb/MateriaPrimaLocal";
	static final String JNDI_NAME = "ice/MateriaPrimaLocal";

	MateriaPrimaLocal findByPrimaryKey(String pk) throws FinderException;
}
