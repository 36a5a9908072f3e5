/*
 * Read-only BMP entity for one ADM_USUARIO row, keyed by user name, that exposes its
 * organizational structure. It hands its SELECT to EntidadCatalogoBean and receives the fetched
 * row back through asignar.
 */
package ec.gov.sri.rig.administracion.ejb.entity;

import ec.gov.sri.anexo.ice.administracion.ejb.entity.EntidadCatalogoBean;

import javax.ejb.FinderException;

/**
 * <p>Entidad (BMP) de los usuarios de RIG, tabla ADM_USUARIO.</p>
 *
 * @ejb.bean name="AdmUsuario" type="BMP" view-type="local" local-jndi-name="rig/AdmUsuarioLocal"
 * @ejb.resource-ref res-ref-name="java:/RigDS" res-type="javax.sql.DataSource"
 */
public class AdmUsuarioBean extends EntidadCatalogoBean {

    private String estructuraOrganizacional;

    public AdmUsuarioBean() {
        super("SELECT ESTRUCTURA_ORGANIZACIONAL FROM ADM_USUARIO WHERE USUARIO = ?");
    }

    /**
     * The user name itself is the primary key, so it is returned unchanged once buscar has run for
     * it.
     */
    public String ejbFindByPrimaryKey(String usuario) throws FinderException {
        buscar(usuario);
        return usuario;
    }

    /**
     * fila holds the SELECT columns in order, so index 0 is ESTRUCTURA_ORGANIZACIONAL.
     */
    protected void asignar(Object[] fila) {
        estructuraOrganizacional = (String) fila[0];
    }

    /**
     * @ejb.interface-method
     */
    public String getEstructuraOrganizacional() {
        return estructuraOrganizacional;
    }
}
