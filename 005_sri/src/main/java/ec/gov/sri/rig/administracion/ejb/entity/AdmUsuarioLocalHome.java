/*
 * Local home for AdmUsuario, found by user name. JNDI_NAME matches the bean's local-jndi-name and
 * is the name AdmUsuarioUtil looks up.
 */
package ec.gov.sri.rig.administracion.ejb.entity;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * LocalHome interface for AdmUsuario.
 */
public interface AdmUsuarioLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/AdmUsuarioLocal";
    public static final String JNDI_NAME = "rig/AdmUsuarioLocal";

    public ec.gov.sri.rig.administracion.ejb.entity.AdmUsuarioLocal findByPrimaryKey(java.lang.String usuario)
            throws FinderException;
}
