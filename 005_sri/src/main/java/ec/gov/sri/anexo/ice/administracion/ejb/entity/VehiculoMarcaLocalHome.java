/*
 * Local home for VehiculoMarca, looked up under COMP_NAME or JNDI_NAME and found by its Integer
 * brand code.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for VehiculoMarca.
 */
public interface VehiculoMarcaLocalHome extends EJBLocalHome {
	static final String COMP_NAME = "java:comp/env/ejb/VehiculoMarcaLocal";
	static final String JNDI_NAME = "ice/VehiculoMarcaLocal";

	VehiculoMarcaLocal findByPrimaryKey(Integer pk) throws FinderException;
}
