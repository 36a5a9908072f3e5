package ec.gov.sri.rig.administracion.ejb.session;

import ec.gov.sri.rig.administracion.ejb.entity.ConceptoValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

/**
 * <p>Conceptos de la ficha tecnica de cada operativo: la XQuery que extrae los contextos del anexo
 * y las funciones globales de sus rutinas.</p>
 *
 * @ejb.bean name="GestorConcepto" type="Stateless" view-type="local"
 *           local-jndi-name="rig/GestorConceptoLocal"
 * @ejb.resource-ref res-ref-name="java:/RigDS" res-type="javax.sql.DataSource"
 */
public class GestorConceptoBean extends GestorJDBCBean {

    private static final String SELECT_CONCEPTOS =
        "SELECT CODIGO, XQUERY FROM RIG_CONCEPTO WHERE CODIGO_OPERATIVO = ?";

    /**
     * Conceptos de todas las versiones de la ficha tecnica del operativo.
     *
     * @ejb.interface-method
     */
    public Collection buscarConcepto(String codigoOperativo) {
        return buscar(SELECT_CONCEPTOS + " ORDER BY CODIGO", new Object[] {codigoOperativo});
    }

    /**
     * Conceptos de una version de la ficha tecnica del operativo.
     *
     * @ejb.interface-method
     */
    public Collection buscarConceptoCodigoOperativoVersion(String codigoOperativo, String version) {
        return buscar(SELECT_CONCEPTOS + " AND VERSION = ? ORDER BY CODIGO", new Object[] {codigoOperativo, version});
    }

    /**
     * @ejb.interface-method
     */
    public String getFuncionesGlobales(Integer codigoConcepto) throws FinderException {
        try (Connection con = getDataSource().getConnection();
             PreparedStatement ps = preparar(con, "SELECT FUNCIONES_GLOBALES FROM RIG_CONCEPTO WHERE CODIGO = ?",
                 new Object[] {codigoConcepto});
             ResultSet rs = ps.executeQuery()) {
            if (!rs.next()) {
                throw new ObjectNotFoundException("No existe el concepto " + codigoConcepto);
            }
            return rs.getString(1);
        } catch (SQLException e) {
            throw new EJBException(e);
        }
    }

    private Collection buscar(String sql, Object[] parametros) {
        Collection conceptos = new ArrayList();
        try (Connection con = getDataSource().getConnection();
             PreparedStatement ps = preparar(con, sql, parametros);
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                conceptos.add(new ConceptoValue(new Integer(rs.getInt(1)), rs.getString(2)));
            }
        } catch (SQLException e) {
            throw new EJBException(e);
        }
        return conceptos;
    }
}
