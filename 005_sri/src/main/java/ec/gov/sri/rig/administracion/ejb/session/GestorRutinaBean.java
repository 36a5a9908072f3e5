package ec.gov.sri.rig.administracion.ejb.session;

import ec.gov.sri.rig.administracion.ejb.entity.RutinaValue;
import ec.gov.sri.rig.util.JDBCUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * <p>Rutinas (JavaScript) que validan cada contexto de un concepto de la ficha tecnica.</p>
 *
 * @ejb.bean name="GestorRutina" type="Stateless" view-type="local"
 *           local-jndi-name="rig/GestorRutinaLocal"
 * @ejb.resource-ref res-ref-name="java:/RigDS" res-type="javax.sql.DataSource"
 */
public class GestorRutinaBean implements SessionBean {

    /**
     * @ejb.interface-method
     */
    public Collection buscarRutinas(Integer codigoConcepto) {
        Collection rutinas = new ArrayList();
        try (Connection con = JDBCUtils.getDataSource().getConnection();
             PreparedStatement ps = con.prepareStatement(
                 "SELECT CODIGO, NOMBRE_RUTINA, FUNCION FROM RIG_RUTINA WHERE CODIGO_CONCEPTO = ? ORDER BY CODIGO")) {
            ps.setInt(1, codigoConcepto.intValue());
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    rutinas.add(new RutinaValue(new Integer(rs.getInt(1)), rs.getString(2), rs.getString(3)));
                }
            }
        } catch (SQLException e) {
            throw new EJBException(e);
        } catch (NamingException e) {
            throw new EJBException(e);
        }
        return rutinas;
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
