/*
 * Stateless bean that records one supplier line of a raw material into ICE_DETALLE_PROVEEDOR,
 * linked by CODIGO_INTERNO_MATERIA_PRIMA. crear passes its SQL and bind values to the inherited
 * insertar under a Required transaction. Unlike client lines, quantities and returned quantities
 * here are float, so fractional amounts reach the table.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import ec.gov.sri.rig.administracion.ejb.session.GestorJDBCBean;

import javax.ejb.CreateException;

/**
 * <p>Gestor de los proveedores de cada materia prima (tabla ICE_DETALLE_PROVEEDOR).</p>
 *
 * @ejb.bean name="GestorDetalleProveedor" type="Stateless" view-type="local"
 *           local-jndi-name="ice/GestorDetalleProveedorLocal"
 * @ejb.resource-ref res-ref-name="java:/RigDS" res-type="javax.sql.DataSource"
 * @ejb.transaction type="Required"
 */
public class GestorDetalleProveedorBean extends GestorJDBCBean {

    /**
     * @ejb.interface-method
     */
    public void crear(String codigoInternoMateriaPrima, String numeroIdentificacion, String tipoIdentificacion,
            float cantidad, float precioUnitario, float cantidadDevolucion, float precioDevolucion)
            throws CreateException {
        // Seven columns and seven values appear in matching order; each float is boxed to Float
        // before binding.
        insertar("INSERT INTO ICE_DETALLE_PROVEEDOR (CODIGO_INTERNO_MATERIA_PRIMA, NUMERO_IDENTIFICACION,"
                + " TIPO_IDENTIFICACION, CANTIDAD, PRECIO_UNITARIO, CANTIDAD_DEVOLUCION, PRECIO_DEVOLUCION)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[] {codigoInternoMateriaPrima, numeroIdentificacion, tipoIdentificacion,
                    Float.valueOf(cantidad), Float.valueOf(precioUnitario), Float.valueOf(cantidadDevolucion),
                    Float.valueOf(precioDevolucion)});
    }
}
