/*
 * Bean-managed entity for one product declared by an informant in an upload, stored as a row keyed
 * by seven columns. ejbCreate inserts the row, the finder counts matching rows, and ejbRemove
 * deletes by the context's key. ejbLoad and ejbStore do nothing, so the four measurement columns
 * are written only at creation. Every statement uses the DataSource obtained in setEntityContext.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import ec.gov.sri.rig.util.JDBCUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * <p>Entidad (BMP) de los productos declarados por un informante en una carga, tabla ICE_PRODUCTO_INFORMANTE.</p>
 *
 * @ejb.bean name="ProductoInformante" type="BMP" view-type="local" local-jndi-name="ice/ProductoInformanteLocal"
 * @ejb.pk class="ec.gov.sri.anexo.ice.administracion.ejb.entity.ProductoInformantePK"
 * @ejb.resource-ref res-ref-name="java:/RigDS" res-type="javax.sql.DataSource"
 */
public class ProductoInformanteBean implements EntityBean {

    private static final long serialVersionUID = 1L;

    /**
     * Its seven placeholders must stay in the order asignarClave binds them, since both the finder
     * and the delete rely on that order.
     */
    private static final String CONDICION_CLAVE = " WHERE NUMERO_SECUENCIAL_CARGA = ? AND INFORMANTE = ?"
            + " AND CODIGO_OPERATIVO = ? AND CODIGO_PRODUCTO = ? AND ANIO = ? AND PERIODO = ? AND FECHA_CARGA = ?";

    private EntityContext context;
    private DataSource dataSource;

    public ProductoInformantePK ejbCreate(String secuencial, String informante, String codigoOperativo,
            String codigoProducto, int anio, int periodo, Date fechaCarga, Float cargaUtil, Float gradoAlcoholico,
            Float precioExfabrica, Float precioVentaPublico) throws CreateException {
        ProductoInformantePK pk = new ProductoInformantePK(secuencial, informante, codigoOperativo, codigoProducto,
                anio, periodo, fechaCarga);
        try (Connection con = dataSource.getConnection();
             PreparedStatement ps = con.prepareStatement("INSERT INTO ICE_PRODUCTO_INFORMANTE"
                     + " (CARGA_UTIL, GRADO_ALCOHOLICO, PRECIO_EXFABRICA, PRECIO_VENTA_PUBLICO,"
                     + " NUMERO_SECUENCIAL_CARGA,"
                     + " INFORMANTE, CODIGO_OPERATIVO, CODIGO_PRODUCTO, ANIO, PERIODO, FECHA_CARGA)"
                     + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
            ps.setObject(1, cargaUtil);
            ps.setObject(2, gradoAlcoholico);
            ps.setObject(3, precioExfabrica);
            ps.setObject(4, precioVentaPublico);
            // Key values start at the fifth placeholder, after the four measurements, following
            // the column list from NUMERO_SECUENCIAL_CARGA to FECHA_CARGA.
            asignarClave(ps, 5, pk);
            ps.executeUpdate();
        } catch (SQLException e) {
            // A SQL failure, such as a duplicate key, becomes a CreateException carrying the key
            // text and the driver message.
            throw new CreateException("No se pudo crear el producto del informante " + pk + ": " + e.getMessage());
        }
        return pk;
    }

    public void ejbPostCreate(String secuencial, String informante, String codigoOperativo, String codigoProducto,
            int anio, int periodo, Date fechaCarga, Float cargaUtil, Float gradoAlcoholico, Float precioExfabrica,
            Float precioVentaPublico) {
    }

    public ProductoInformantePK ejbFindByPrimaryKey(ProductoInformantePK pk) throws FinderException {
        // Existence is tested with COUNT(*). Zero raises ObjectNotFoundException, and any positive
        // count returns the caller's key unchanged.
        if (ejecutar("SELECT COUNT(*) FROM ICE_PRODUCTO_INFORMANTE" + CONDICION_CLAVE, pk) == 0) {
            throw new ObjectNotFoundException("No existe el producto del informante " + pk);
        }
        return pk;
    }

    public void ejbRemove() {
        // ejbRemove takes no arguments, so the key comes from the entity context. The count of
        // deleted rows is discarded.
        ejecutar("DELETE FROM ICE_PRODUCTO_INFORMANTE" + CONDICION_CLAVE,
                (ProductoInformantePK) context.getPrimaryKey());
    }

    private long ejecutar(String sql, ProductoInformantePK pk) {
        try (Connection con = dataSource.getConnection();
             PreparedStatement ps = con.prepareStatement(sql)) {
            asignarClave(ps, 1, pk);
            // The path is chosen by the statement text. Anything not starting with SELECT runs as
            // an update and returns its affected row count.
            if (!sql.startsWith("SELECT")) {
                return ps.executeUpdate();
            }
            try (ResultSet rs = ps.executeQuery()) {
                // A COUNT(*) query yields exactly one row, so column 1 is read without testing the
                // result of next.
                rs.next();
                return rs.getLong(1);
            }
        } catch (SQLException e) {
            throw new EJBException(e);
        }
    }

    private void asignarClave(PreparedStatement ps, int desde, ProductoInformantePK pk) throws SQLException {
        ps.setString(desde, pk.secuencial);
        ps.setString(desde + 1, pk.informante);
        ps.setString(desde + 2, pk.codigoOperativo);
        ps.setString(desde + 3, pk.codigoProducto);
        ps.setInt(desde + 4, pk.anio);
        ps.setInt(desde + 5, pk.periodo);
        // fechaCarga becomes a Timestamp so that the time of day is kept. A null date throws
        // NullPointerException here.
        ps.setTimestamp(desde + 6, new Timestamp(pk.fechaCarga.getTime()));
    }

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    /**
     * The DataSource is fetched once per instance when the container assigns the context, before
     * any create, find or remove. A naming failure becomes EJBException.
     */
    public void setEntityContext(EntityContext ctx) {
        this.context = ctx;
        try {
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
    }
}
