package ec.gov.sri.rig.administracion.ejb.session;

import ec.gov.sri.rig.administracion.ejb.entity.ConceptoValue;
import ec.gov.sri.rig.util.JDBCUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * <p>Conceptos de la ficha tecnica de cada operativo: la XQuery que extrae los contextos del anexo
 * y las funciones globales de sus rutinas.</p>
 *
 * @ejb.bean name="GestorConcepto" type="Stateless" view-type="local"
 *           local-jndi-name="rig/GestorConceptoLocal"
 * @ejb.resource-ref res-ref-name="java:/RigDS" res-type="javax.sql.DataSource"
 */
public class GestorConceptoBean implements SessionBean {

    private static final String SELECT_CONCEPTOS =
        "SELECT CODIGO, XQUERY FROM RIG_CONCEPTO WHERE CODIGO_OPERATIVO = ?";

    /**
     * Conceptos de todas las versiones de la ficha tecnica del operativo.
     *
     * @ejb.interface-method
     */
    public Collection buscarConcepto(String codigoOperativo) {
        return buscar(SELECT_CONCEPTOS + " ORDER BY CODIGO", new String[] {codigoOperativo});
    }

    /**
     * Conceptos de una version de la ficha tecnica del operativo.
     *
     * @ejb.interface-method
     */
    public Collection buscarConceptoCodigoOperativoVersion(String codigoOperativo, String version) {
        return buscar(SELECT_CONCEPTOS + " AND VERSION = ? ORDER BY CODIGO", new String[] {codigoOperativo, version});
    }

    /**
     * @ejb.interface-method
     */
    public String getFuncionesGlobales(Integer codigoConcepto) throws FinderException {
        try (Connection con = getDataSource().getConnection();
             PreparedStatement ps = con.prepareStatement(
                 "SELECT FUNCIONES_GLOBALES FROM RIG_CONCEPTO WHERE CODIGO = ?")) {
            ps.setInt(1, codigoConcepto.intValue());
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    throw new ObjectNotFoundException("No existe el concepto " + codigoConcepto);
                }
                return rs.getString(1);
            }
        } catch (SQLException e) {
            throw new EJBException(e);
        }
    }

    private Collection buscar(String sql, String[] parametros) {
        Collection conceptos = new ArrayList();
        try (Connection con = getDataSource().getConnection();
             PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < parametros.length; i++) {
                ps.setString(i + 1, parametros[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    conceptos.add(new ConceptoValue(new Integer(rs.getInt(1)), rs.getString(2)));
                }
            }
        } catch (SQLException e) {
            throw new EJBException(e);
        }
        return conceptos;
    }

    private DataSource getDataSource() {
        try {
            return JDBCUtils.getDataSource();
        } catch (NamingException e) {
            throw new EJBException(e);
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
