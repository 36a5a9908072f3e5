/*
 * Local home for VehiculoModelo, looked up under COMP_NAME or JNDI_NAME; findByPrimaryKey needs
 * both codes packed in a VehiculoModeloPK.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for VehiculoModelo.
 */
public interface VehiculoModeloLocalHome extends EJBLocalHome {
	static final String COMP_NAME = "java:comp/env/ejb/VehiculoModeloLocal";
	static final String JNDI_NAME = "ice/VehiculoModeloLocal";

	VehiculoModeloLocal findByPrimaryKey(VehiculoModeloPK pk) throws FinderException;
}
