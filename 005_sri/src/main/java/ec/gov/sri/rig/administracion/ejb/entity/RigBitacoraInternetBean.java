/*
 * Bean-managed entity over RIG_BITACORA_INTERNET, keyed by operativo, informant and load date.
 * Callers can list the pending uploads of an operativo, read an entry's email, MD5 and state, and
 * change that state. The container calls setEntityContext first, which caches the DataSource every
 * other method uses. ejbLoad then refreshes the fields from the row, setEstado only marks them
 * dirty, and ejbStore writes the state back only when dirty. Each database method opens and closes
 * its own connection.
 */
package ec.gov.sri.rig.administracion.ejb.entity;

import ec.gov.sri.rig.util.JDBCUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * <p>Entidad (BMP) de la bitacora de anexos recibidos por internet, tabla RIG_BITACORA_INTERNET.</p>
 *
 * @ejb.bean name="RigBitacoraInternet" type="BMP" view-type="local"
 *           local-jndi-name="rig/RigBitacoraInternetLocal"
 * @ejb.resource-ref res-ref-name="java:/RigDS" res-type="javax.sql.DataSource"
 */
public class RigBitacoraInternetBean implements EntityBean {

    /**
     * Used only to log removals.
     */
    private static Logger log = Logger.getLogger(RigBitacoraInternetBean.class);


    /**
     * Lists the keys of rows in state A for one operativo, oldest load date first, which fixes the
     * order ejbFindNuevos returns.
     */
    private static final String SQL_NUEVOS = "SELECT CODIGO_OPERATIVO, INFORMANTE, FECHA_CARGA FROM RIG_BITACORA_INTERNET "
            + "WHERE CODIGO_OPERATIVO = ? AND ESTADO = 'A' ORDER BY FECHA_CARGA";
    /**
     * Parameters 1 to 3 are the three key parts, bound by prepararClave.
     */
    private static final String SQL_CARGAR = "SELECT EMAIL, MD5_ARCHIVO, ESTADO FROM RIG_BITACORA_INTERNET "
            + "WHERE CODIGO_OPERATIVO = ? AND INFORMANTE = ? AND FECHA_CARGA = ?";
    /**
     * ESTADO is parameter 1, so the key parts start at parameter 2.
     */
    private static final String SQL_GUARDAR = "UPDATE RIG_BITACORA_INTERNET SET ESTADO = ? "
            + "WHERE CODIGO_OPERATIVO = ? AND INFORMANTE = ? AND FECHA_CARGA = ?";
    private static final String SQL_ELIMINAR = "DELETE FROM RIG_BITACORA_INTERNET "
            + "WHERE CODIGO_OPERATIVO = ? AND INFORMANTE = ? AND FECHA_CARGA = ?";

    /**
     * Set by the container; its getPrimaryKey tells ejbLoad and ejbRemove which row they act on.
     */
    private EntityContext context;
    private DataSource dataSource;

    /**
     * Key of the loaded row, filled in ejbLoad and cleared on passivation.
     */
    private RigBitacoraInternetPK pk;
    private String email;
    private String md5Archivo;
    private String estado;
    /**
     * True after setEstado until ejbStore writes the change; ejbLoad resets it because the fields
     * then match the row.
     */
    private boolean modificado;

    // ------------------------------------------------------------------ finders

    public RigBitacoraInternetPK ejbFindByPrimaryKey(RigBitacoraInternetPK pk) throws FinderException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = dataSource.getConnection();
            ps = prepararConClave(con, SQL_CARGAR, pk, 1);
            rs = ps.executeQuery();
            // Only the row's existence is checked here, and its columns are read later by ejbLoad.
            // A missing row becomes ObjectNotFoundException, a FinderException subtype this method
            // declares.
            if (!rs.next()) {
                throw new ObjectNotFoundException("No existe en RIG_BITACORA_INTERNET: " + pk);
            }
            return pk;
        } catch (SQLException e) {
            // SQL failures become EJBException, an unchecked system exception.
            throw new EJBException(e);
        } finally {
            // Resources are closed in reverse order of opening, on success and on failure alike.
            JDBCUtils.safeClose(rs);
            JDBCUtils.safeClose(ps);
            JDBCUtils.safeClose(con);
        }
    }

    /**
     * Anexos de internet del operativo en estado Actual (nuevos), por fecha de carga
     */
    public Collection ejbFindNuevos(String codigoOperativo) throws FinderException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = dataSource.getConnection();
            ps = con.prepareStatement(SQL_NUEVOS);
            ps.setString(1, codigoOperativo);
            rs = ps.executeQuery();
            // Empty, not null, when no row matches.
            Collection claves = new ArrayList();
            while (rs.next()) {
                // Each key takes FECHA_CARGA as a Date with the timestamp's millisecond value,
                // which prepararClave turns back into a Timestamp when the row is loaded.
                claves.add(new RigBitacoraInternetPK(rs.getString(1), rs.getString(2),
                        new Date(rs.getTimestamp(3).getTime())));
            }
            return claves;
        } catch (SQLException e) {
            throw new EJBException(e);
        } finally {
            JDBCUtils.safeClose(rs);
            JDBCUtils.safeClose(ps);
            JDBCUtils.safeClose(con);
        }
    }

    // ------------------------------------------------------------------ negocio

    /**
     * @ejb.interface-method
     */
    public void setEstado(String estado) {
        this.estado = estado;
        // Marking the bean dirty is what makes ejbStore issue the UPDATE; without it the new state
        // would not be written.
        this.modificado = true;
    }

    /**
     * @ejb.interface-method
     */
    public RigBitacoraInternetValue getRigBitacoraInternetValue() {
        // Builds a fresh value object from the key and the loaded fields, so callers get a
        // snapshot rather than the bean.
        return new RigBitacoraInternetValue(pk.codigoOperativo, pk.informante, pk.fechaCarga, email, md5Archivo,
                estado);
    }

    // ------------------------------------------------------------------ ciclo de vida

    public void ejbLoad() {
        // The key comes from the context rather than the field because ejbPassivate clears the
        // field.
        pk = (RigBitacoraInternetPK) context.getPrimaryKey();
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = dataSource.getConnection();
            ps = prepararConClave(con, SQL_CARGAR, pk, 1);
            rs = ps.executeQuery();
            if (!rs.next()) {
                // Unlike in the finder, a missing row here is a system exception, since the
                // container already holds its key.
                throw new EJBException("No existe en RIG_BITACORA_INTERNET: " + pk);
            }
            email = rs.getString(1);
            md5Archivo = rs.getString(2);
            estado = rs.getString(3);
            modificado = false;
        } catch (SQLException e) {
            throw new EJBException(e);
        } finally {
            JDBCUtils.safeClose(rs);
            JDBCUtils.safeClose(ps);
            JDBCUtils.safeClose(con);
        }
    }

    public void ejbStore() {
        // Skipping clean beans avoids an UPDATE for every transaction that only read the entry.
        if (!modificado) {
            return;
        }
        Connection con = null;
        PreparedStatement ps = null;
        try {
            con = dataSource.getConnection();
            ps = con.prepareStatement(SQL_GUARDAR);
            ps.setString(1, estado);
            // The key parts go into parameters 2 to 4, after ESTADO at 1.
            prepararClave(ps, pk, 2);
            ps.executeUpdate();
            // Cleared only after executeUpdate succeeds, so a failed write leaves the bean dirty.
            modificado = false;
        } catch (SQLException e) {
            throw new EJBException(e);
        } finally {
            JDBCUtils.safeClose(ps);
            JDBCUtils.safeClose(con);
        }
    }

    public void ejbRemove() {
        log.debug("Eliminando de RIG_BITACORA_INTERNET: " + pk);
        Connection con = null;
        PreparedStatement ps = null;
        try {
            con = dataSource.getConnection();
            // The key is read from the context, so removal does not depend on pk having been
            // loaded.
            ps = prepararConClave(con, SQL_ELIMINAR, (RigBitacoraInternetPK) context.getPrimaryKey(), 1);
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new EJBException(e);
        } finally {
            JDBCUtils.safeClose(ps);
            JDBCUtils.safeClose(con);
        }
    }

    public void setEntityContext(EntityContext ctx) {
        this.context = ctx;
        try {
            // The DataSource is fetched once per bean instance and reused by every finder and
            // lifecycle method.
            dataSource = JDBCUtils.getDataSource();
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
        // The next ejbLoad restores pk from the context, which is why ejbActivate has nothing to
        // do.
        pk = null;
    }

    // ------------------------------------------------------------------ JDBC

    private PreparedStatement prepararConClave(Connection con, String sql, RigBitacoraInternetPK clave, int desde)
            throws SQLException {
        PreparedStatement ps = con.prepareStatement(sql);
        prepararClave(ps, clave, desde);
        return ps;
    }

    /**
     * Binds operativo, informant and load date at desde, desde+1 and desde+2. With desde 1 they
     * fill parameters 1 to 3; with desde 2, parameters 2 to 4.
     */
    private void prepararClave(PreparedStatement ps, RigBitacoraInternetPK clave, int desde) throws SQLException {
        ps.setString(desde, clave.codigoOperativo);
        ps.setString(desde + 1, clave.informante);
        // The Date is bound as a Timestamp so that the time of day takes part in the match, not
        // only the calendar date.
        ps.setTimestamp(desde + 2, new Timestamp(clave.fechaCarga.getTime()));
    }
}
