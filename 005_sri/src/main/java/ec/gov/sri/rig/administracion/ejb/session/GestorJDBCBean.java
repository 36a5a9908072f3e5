package ec.gov.sri.rig.administracion.ejb.session;

import ec.gov.sri.rig.util.JDBCUtils;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * <p>Base de los gestores sin estado que escriben con JDBC en la base de datos RIG
 * (java:/RigDS), dentro de la transaccion del contenedor.</p>
 */
public abstract class GestorJDBCBean implements SessionBean {

    /** Estado de los registros de una carga reemplazada por una recarga (los actuales son "A"). */
    public static final String ESTADO_SUSTITUIDO = "S";

    /**
     * Marca como sustituidos los registros actuales del informante en el periodo de una tabla de la carga.
     */
    protected void sustituir(String tabla, String columnaInformante, Integer anio, String codigoOperativo,
            Integer periodo, String informante) {
        actualizar("UPDATE " + tabla + " SET ESTADO = '" + ESTADO_SUSTITUIDO + "'"
                + " WHERE ANIO = ? AND CODIGO_OPERATIVO = ? AND PERIODO = ? AND " + columnaInformante + " = ?"
                + " AND ESTADO = 'A'",
                new Object[] {anio, codigoOperativo, periodo, informante});
    }

    /**
     * Inserta un registro; un error de la base de datos (p.ej. clave duplicada) es un CreateException.
     */
    protected void insertar(String sql, Object[] parametros) throws CreateException {
        try {
            ejecutar(sql, parametros);
        } catch (SQLException e) {
            throw new CreateException(e.getMessage());
        }
    }

    /**
     * Ejecuta una actualizacion y devuelve el numero de registros afectados.
     */
    protected int actualizar(String sql, Object[] parametros) {
        try {
            return ejecutar(sql, parametros);
        } catch (SQLException e) {
            throw new EJBException(e);
        }
    }

    /**
     * Devuelve el numero (primera columna de la primera fila) que da una consulta.
     */
    protected long consultarNumero(String sql, Object[] parametros) {
        try (Connection con = getDataSource().getConnection();
             PreparedStatement ps = preparar(con, sql, parametros);
             ResultSet rs = ps.executeQuery()) {
            rs.next();
            return rs.getLong(1);
        } catch (SQLException e) {
            throw new EJBException(e);
        }
    }

    private int ejecutar(String sql, Object[] parametros) throws SQLException {
        try (Connection con = getDataSource().getConnection();
             PreparedStatement ps = preparar(con, sql, parametros)) {
            return ps.executeUpdate();
        }
    }

    protected PreparedStatement preparar(Connection con, String sql, Object[] parametros) throws SQLException {
        PreparedStatement ps = con.prepareStatement(sql);
        for (int i = 0; i < parametros.length; i++) {
            Object parametro = parametros[i];
            if (parametro instanceof Date) {
                ps.setTimestamp(i + 1, new Timestamp(((Date) parametro).getTime()));
            } else if (parametro instanceof InputStream) {
                ps.setBinaryStream(i + 1, (InputStream) parametro);
            } else {
                ps.setObject(i + 1, parametro);
            }
        }
        return ps;
    }

    protected DataSource getDataSource() {
        try {
            return JDBCUtils.getDataSource();
        } catch (NamingException e) {
            throw new EJBException(e);
        }
    }

    public void ejbCreate() throws CreateException {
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
