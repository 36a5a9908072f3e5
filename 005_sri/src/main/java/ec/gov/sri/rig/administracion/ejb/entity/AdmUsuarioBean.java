package ec.gov.sri.rig.administracion.ejb.entity;

import ec.gov.sri.rig.util.JDBCUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * <p>Entidad (BMP) de los usuarios de RIG, tabla ADM_USUARIO.</p>
 *
 * @ejb.bean name="AdmUsuario" type="BMP" view-type="local" local-jndi-name="rig/AdmUsuarioLocal"
 * @ejb.resource-ref res-ref-name="java:/RigDS" res-type="javax.sql.DataSource"
 */
public class AdmUsuarioBean implements EntityBean {

    private static final long serialVersionUID = 1L;

    private static final String nombreDataSource = "java:/RigDS";

    private static final String SQL_CARGAR = "SELECT ESTRUCTURA_ORGANIZACIONAL FROM ADM_USUARIO WHERE USUARIO = ?";

    private EntityContext context;
    private DataSource dataSource;

    private String estructuraOrganizacional;

    public String ejbFindByPrimaryKey(String usuario) throws FinderException {
        if (leer(usuario) == null) {
            throw new ObjectNotFoundException("No existe el usuario " + usuario);
        }
        return usuario;
    }

    /**
     * @ejb.interface-method
     */
    public String getEstructuraOrganizacional() {
        return estructuraOrganizacional;
    }

    public void ejbLoad() {
        estructuraOrganizacional = leer((String) context.getPrimaryKey());
    }

    private String leer(String usuario) {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = dataSource.getConnection();
            ps = con.prepareStatement(SQL_CARGAR);
            ps.setString(1, usuario);
            rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        } catch (SQLException e) {
            throw new EJBException(e);
        } finally {
            JDBCUtils.safeClose(rs);
            JDBCUtils.safeClose(ps);
            JDBCUtils.safeClose(con);
        }
    }

    public void ejbStore() {
    }

    public void ejbRemove() {
        throw new EJBException("Los usuarios no se eliminan desde RIG");
    }

    public void setEntityContext(EntityContext ctx) {
        this.context = ctx;
        try {
            dataSource = (DataSource) new InitialContext().lookup(nombreDataSource);
        } catch (NamingException e) {
            throw new EJBException(e);
        }
    }

    public void unsetEntityContext() {
        this.context = null;
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }
}
