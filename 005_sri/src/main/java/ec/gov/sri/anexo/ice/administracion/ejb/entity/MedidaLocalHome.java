/*
 * Local home that finds a measure by its String code and declares its component-environment and
 * global JNDI names.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for Medida.
 */
public interface MedidaLocalHome extends EJBLocalHome {
	static final String COMP_NAME = "java:comp/env/ejb/MedidaLocal";
	static final String JNDI_NAME = "ice/MedidaLocal";

	MedidaLocal findByPrimaryKey(String pk) throws FinderException;
}
