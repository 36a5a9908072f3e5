/*
 * Reads the validation routines of one concept from RIG_RUTINA, ordered by CODIGO, as RutinaValue
 * objects, using GestorJDBCBean's datasource lookup and parameter binding.
 */
package ec.gov.sri.rig.administracion.ejb.session;

import ec.gov.sri.rig.administracion.ejb.entity.RutinaValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBException;

/**
 * <p>Rutinas (JavaScript) que validan cada contexto de un concepto de la ficha tecnica.</p>
 *
 * @ejb.bean name="GestorRutina" type="Stateless" view-type="local"
 *           local-jndi-name="rig/GestorRutinaLocal"
 * @ejb.resource-ref res-ref-name="java:/RigDS" res-type="javax.sql.DataSource"
 */
public class GestorRutinaBean extends GestorJDBCBean {

    /**
     * @ejb.interface-method
     */
    public Collection buscarRutinas(Integer codigoConcepto) {
        Collection rutinas = new ArrayList();
        // try-with-resources closes the result set, statement and connection, even when reading a
        // row fails.
        try (Connection con = getDataSource().getConnection();
             PreparedStatement ps = preparar(con,
                 "SELECT CODIGO, NOMBRE_RUTINA, FUNCION FROM RIG_RUTINA WHERE CODIGO_CONCEPTO = ? ORDER BY CODIGO",
                 new Object[] {codigoConcepto});
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                // Columns are read by position, so the SELECT order CODIGO, NOMBRE_RUTINA, FUNCION
                // must match the constructor arguments; a NULL CODIGO becomes 0.
                rutinas.add(new RutinaValue(new Integer(rs.getInt(1)), rs.getString(2), rs.getString(3)));
            }
        } catch (SQLException e) {
            // An unknown concept is not an error; it gives an empty collection.
            throw new EJBException(e);
        }
        return rutinas;
    }
}
