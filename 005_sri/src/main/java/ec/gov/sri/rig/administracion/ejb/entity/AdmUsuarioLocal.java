/*
 * Local view of the AdmUsuario entity, exposing only the organizational structure that
 * AdmUsuarioBean reads.
 */
package ec.gov.sri.rig.administracion.ejb.entity;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for AdmUsuario.
 */
public interface AdmUsuarioLocal extends EJBLocalObject {

    public java.lang.String getEstructuraOrganizacional();
}
