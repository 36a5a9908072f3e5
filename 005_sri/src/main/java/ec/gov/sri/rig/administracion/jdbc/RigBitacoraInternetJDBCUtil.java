/*
 * Moves the loads still pending in INTER_ANEXOS_CARGADOS into RIG_BITACORA_INTERNET and reads back
 * the stored file of one load. The import runs two statements on one connection: the insert copies
 * every row with IMPORTADO 'N' in state 'A', then the update flags as 'S' the pending rows that
 * now have a log entry with the same operativo, informant and load date. Both methods take the
 * DataSource from the caller and close what they open in finally.
 */
package ec.gov.sri.rig.administracion.jdbc;

import ec.gov.sri.rig.util.JDBCUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * <p>Acceso JDBC a los anexos cargados en SRI-Internet (tabla INTER_ANEXOS_CARGADOS)
 * y a la bitacora de recepcion por internet de RIG (tabla RIG_BITACORA_INTERNET).</p>
 */
public class RigBitacoraInternetJDBCUtil {

    private static Logger log = Logger.getLogger(RigBitacoraInternetJDBCUtil.class);

    private static final String SQL_IMPORTAR = "INSERT INTO RIG_BITACORA_INTERNET "
            + "(CODIGO_OPERATIVO, INFORMANTE, FECHA_CARGA, EMAIL, MD5_ARCHIVO, ESTADO) "
            + "SELECT CODIGO_OPERATIVO, INFORMANTE, FECHA_CARGA, EMAIL, MD5_ARCHIVO, 'A' "
            + "FROM INTER_ANEXOS_CARGADOS WHERE IMPORTADO = 'N'";
    /**
     * Flags a row when any log entry has its key, whether that entry came from this run's insert
     * or from an earlier one.
     */
    private static final String SQL_MARCAR_IMPORTADOS = "UPDATE INTER_ANEXOS_CARGADOS I SET IMPORTADO = 'S' "
            + "WHERE IMPORTADO = 'N' AND EXISTS (SELECT 1 FROM RIG_BITACORA_INTERNET B WHERE B.CODIGO_OPERATIVO = "
            + "I.CODIGO_OPERATIVO AND B.INFORMANTE = I.INFORMANTE AND B.FECHA_CARGA = I.FECHA_CARGA)";
    /**
     * A load is identified by operativo, informant and load date together.
     */
    private static final String SQL_ARCHIVO = "SELECT ARCHIVO FROM INTER_ANEXOS_CARGADOS "
            + "WHERE CODIGO_OPERATIVO = ? AND INFORMANTE = ? AND FECHA_CARGA = ?";

    /**
     * Pasa a la bitacora de internet (en estado Actual) los anexos cargados en SRI-Internet
     * que aun no se importaron
     *
     * @param dataSource datasource de RIG
     * @return true si la importacion termino sin errores
     */
    public boolean importarAnexosDesdeInter(DataSource dataSource) {
        Connection con = null;
        PreparedStatement insertar = null;
        PreparedStatement marcar = null;
        try {
            con = dataSource.getConnection();
            insertar = con.prepareStatement(SQL_IMPORTAR);
            // The count is of inserted rows only and is used just for the log message.
            int importados = insertar.executeUpdate();
            // Has to run after the insert so that EXISTS finds the rows just copied.
            marcar = con.prepareStatement(SQL_MARCAR_IMPORTADOS);
            marcar.executeUpdate();
            log.info("Se importaron " + importados + " anexos desde INTER");
            return true;
        } catch (SQLException e) {
            log.error("No se pudo importar desde INTER", e);
            return false;
        } finally {
            JDBCUtils.safeClose(insertar);
            JDBCUtils.safeClose(marcar);
            JDBCUtils.safeClose(con);
        }
    }

    /**
     * Devuelve el archivo cargado en SRI-Internet
     *
     * @throws FinderException si no existe la carga
     */
    public InputStream getArchivo(DataSource dataSource, String codigoOperativo, String informante, Date fechaCarga)
            throws FinderException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = dataSource.getConnection();
            ps = con.prepareStatement(SQL_ARCHIVO);
            ps.setString(1, codigoOperativo);
            ps.setString(2, informante);
            // A null fechaCarga fails here with a NullPointerException before any query runs.
            ps.setTimestamp(3, new Timestamp(fechaCarga.getTime()));
            rs = ps.executeQuery();
            if (!rs.next()) {
                // A load that doesn't exist is an ObjectNotFoundException, a FinderException; SQL
                // errors become an unchecked EJBException.
                throw new ObjectNotFoundException("No existe el archivo de " + codigoOperativo + "-" + informante
                        + "-" + fechaCarga);
            }
            // The whole file is copied into memory, so the returned stream stays readable after
            // the finally block closes the ResultSet and connection.
            return new ByteArrayInputStream(rs.getBytes(1));
        } catch (SQLException e) {
            throw new EJBException(e);
        } finally {
            JDBCUtils.safeClose(rs);
            JDBCUtils.safeClose(ps);
            JDBCUtils.safeClose(con);
        }
    }
}
