/*
 * Stateless bean that writes one client line of a sales header into ICE_DETALLE_CLIENTE. Each line
 * carries the header's CODIGO_INTERNO_DETALLE_VENTAS, the key that GestorDetalleVentaBean inserts
 * and later updates totals by. crear only builds the statement and hands it, with its bind values,
 * to the inherited insertar inside a Required transaction.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import ec.gov.sri.rig.administracion.ejb.session.GestorJDBCBean;

import javax.ejb.CreateException;

/**
 * <p>Gestor de los clientes de cada cabecera de ventas (tabla ICE_DETALLE_CLIENTE).</p>
 *
 * @ejb.bean name="GestorDetalleCliente" type="Stateless" view-type="local"
 *           local-jndi-name="ice/GestorDetalleClienteLocal"
 * @ejb.resource-ref res-ref-name="java:/RigDS" res-type="javax.sql.DataSource"
 * @ejb.transaction type="Required"
 */
public class GestorDetalleClienteBean extends GestorJDBCBean {

    /**
     * @ejb.interface-method
     */
    public void crear(String codigoInternoDetalleVentas, String numeroIdentificacion, String tipoVenta,
            String tipoIdentificacion, long cantidad, long devolucion, float precioUnitario, float precioDevolucion)
            throws CreateException {
        // Eight columns, eight placeholders and eight values appear in the same order; counts are
        // boxed as Long and prices as Float.
        insertar("INSERT INTO ICE_DETALLE_CLIENTE (CODIGO_INTERNO_DETALLE_VENTAS, NUMERO_IDENTIFICACION, TIPO_VENTA,"
                + " TIPO_IDENTIFICACION, CANTIDAD, DEVOLUCION, PRECIO_UNITARIO, PRECIO_DEVOLUCION)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[] {codigoInternoDetalleVentas, numeroIdentificacion, tipoVenta, tipoIdentificacion,
                    Long.valueOf(cantidad), Long.valueOf(devolucion), Float.valueOf(precioUnitario),
                    Float.valueOf(precioDevolucion)});
    }
}
