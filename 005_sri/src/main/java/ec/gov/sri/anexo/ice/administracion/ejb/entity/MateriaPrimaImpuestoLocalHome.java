/*
 * Local home that finds a raw-material-and-tax combination by its three-part key. It declares the
 * component-environment name and the global JNDI name.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for MateriaPrimaImpuesto.
 */
public interface MateriaPrimaImpuestoLocalHome extends EJBLocalHome {
	static final String COMP_NAME = "java:comp/env/ejb/MateriaPrimaImpuestoLocal";
	static final String JNDI_NAME = "ice/MateriaPrimaImpuestoLocal";

	MateriaPrimaImpuestoLocal findByPrimaryKey(MateriaPrimaImpuestoPK pk) throws FinderException;
}
