/*
 * Writes rows of the ICE_PRODUCCION_NACIONAL table through the helpers inherited from
 * GestorJDBCBean. crear inserts one row per product and month of a load.
 * cambiarActualPorSustituido marks the rows of an earlier load of the same period by way of
 * sustituir. Each call runs in a container transaction.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import ec.gov.sri.rig.administracion.ejb.session.GestorJDBCBean;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * <p>Gestor de la produccion nacional por producto y mes (tabla ICE_PRODUCCION_NACIONAL).</p>
 *
 * @ejb.bean name="GestorProduccionNacional" type="Stateless" view-type="local"
 *           local-jndi-name="ice/GestorProduccionNacionalLocal"
 * @ejb.resource-ref res-ref-name="java:/RigDS" res-type="javax.sql.DataSource"
 * @ejb.transaction type="Required"
 */
public class GestorProduccionNacionalBean extends GestorJDBCBean {

    /**
     * Marca como sustituidos los registros actuales de una carga anterior del mismo periodo.
     *
     * @ejb.interface-method
     */
    public void cambiarActualPorSustituido(Integer anio, String codigoOperativo, Integer periodo,
            String informante) {
        // The informant is matched on IDENTIFICACION, not INFORMANTE as in the raw-material table,
        // even though the parameter is still named informante.
        sustituir("ICE_PRODUCCION_NACIONAL", "IDENTIFICACION", anio, codigoOperativo, periodo, informante);
    }

    /**
     * @ejb.interface-method
     */
    public void crear(String codigoInternoProduccionNacional, Integer anio, Integer periodo, String identificacion,
            String codigoOperativo, String codigoProducto, Date fechaDeCarga, String mes, long inventarioInicial,
            long produccionNeta, long ventasNetasTotales, long inventarioFinal, String estado,
            String numeroSecuencialCarga) throws CreateException {
        // The fourteen placeholders are filled from the array in order. anio and periodo are
        // already Integer objects and pass as they come, while the long quantities are boxed;
        // unlike the raw-material table, these quantities are whole numbers.
        insertar("INSERT INTO ICE_PRODUCCION_NACIONAL (CODIGO_INTERNO_PRODUCCION, ANIO, PERIODO, IDENTIFICACION,"
                + " CODIGO_OPERATIVO, CODIGO_PRODUCTO, FECHA_CARGA, MES, INVENTARIO_INICIAL, PRODUCCION_NETA,"
                + " VENTAS_NETAS_TOTALES, INVENTARIO_FINAL, ESTADO, NUMERO_SECUENCIAL_CARGA)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[] {codigoInternoProduccionNacional, anio, periodo, identificacion, codigoOperativo,
                    codigoProducto, fechaDeCarga, mes, Long.valueOf(inventarioInicial), Long.valueOf(produccionNeta),
                    Long.valueOf(ventasNetasTotales), Long.valueOf(inventarioFinal), estado, numeroSecuencialCarga});
    }
}
