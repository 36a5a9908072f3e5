/*
 * Local home that finds a tax-and-presentation pairing by its composite key. It declares both the
 * component-environment name and the global JNDI name.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for ImpuestoPresentacion.
 */
public interface ImpuestoPresentacionLocalHome extends EJBLocalHome {
	static final String COMP_NAME = "java:comp/env/ejb/ImpuestoPresentacionLocal";
	static final String JNDI_NAME = "ice/ImpuestoPresentacionLocal";

	ImpuestoPresentacionLocal findByPrimaryKey(ImpuestoPresentacionPK pk) throws FinderException;
}
