/*
 * Sustituto del Registro Unico de Contribuyentes (RUC) del SRI: session bean que da la razon
 * social de un RUC leyendola de la tabla RUC_CONTRIBUYENTE (datasource java:/RigDS).
 */
package ec.gov.sri.ruc.ejb.session;

import ec.gov.sri.rig.util.JDBCUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

public class GestorRucContribuyenteBean implements SessionBean {

    private static final long serialVersionUID = 1L;

    public RucRazonSocialValue getRucRazonSocial(String numeroRuc) throws FinderException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = JDBCUtils.getDataSource().getConnection();
            ps = con.prepareStatement("SELECT RAZON_SOCIAL FROM RUC_CONTRIBUYENTE WHERE NUMERO_RUC = ?");
            ps.setString(1, numeroRuc);
            rs = ps.executeQuery();
            if (!rs.next()) {
                throw new ObjectNotFoundException("RUC no registrado: " + numeroRuc);
            }
            return new RucRazonSocialValue(rs.getString(1));
        } catch (NamingException e) {
            throw new EJBException(e);
        } catch (SQLException e) {
            throw new EJBException(e);
        } finally {
            JDBCUtils.safeClose(rs);
            JDBCUtils.safeClose(ps);
            JDBCUtils.safeClose(con);
        }
    }

    public void ejbCreate() {
    }

    public void setSessionContext(SessionContext ctx) {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }
}
