/*
 * Writes raw-material rows of the ICE_MATERIAS_PRIMAS table through the SQL helpers inherited from
 * GestorJDBCBean. crear inserts one row per raw material, product and month of a load.
 * cambiarActualPorSustituido passes the table and the column holding the informant to the
 * inherited sustituir. actualizarVentasNetasTotales later sets one column on the rows found by
 * their internal code. Each call runs in a container transaction, as the Required transaction tag
 * declares.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import ec.gov.sri.rig.administracion.ejb.session.GestorJDBCBean;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * <p>Gestor de las materias primas por producto y mes (tabla ICE_MATERIAS_PRIMAS).</p>
 *
 * @ejb.bean name="GestorMateriasPrimas" type="Stateless" view-type="local"
 *           local-jndi-name="ice/GestorMateriasPrimasLocal"
 * @ejb.resource-ref res-ref-name="java:/RigDS" res-type="javax.sql.DataSource"
 * @ejb.transaction type="Required"
 */
public class GestorMateriasPrimasBean extends GestorJDBCBean {

    /**
     * Marca como sustituidos los registros actuales de una carga anterior del mismo periodo.
     *
     * @ejb.interface-method
     */
    public void cambiarActualPorSustituido(Integer anio, String codigoOperativo, Integer periodo,
            String informante) {
        // The informant is matched on the INFORMANTE column here, while the national-production
        // table uses IDENTIFICACION, so the column name passed must belong to the table named.
        sustituir("ICE_MATERIAS_PRIMAS", "INFORMANTE", anio, codigoOperativo, periodo, informante);
    }

    /**
     * @ejb.interface-method
     */
    public void crear(String codigoInternoMateriaPrima, Integer codigoImpuesto, String informante,
            String unidadMedida, String codigoMateriaPrima, String codigoOperativo, String codigoProducto, int periodo,
            Date fechaCarga, int anio, String mes, float inventarioInicial, float inventarioFinal, String estado,
            float cantidadComprada, float utilizada, float desperdiciada, float bajaInventario, float cantidadDevuelta,
            String numeroSecuencialCarga) throws CreateException {
        // The twenty placeholders take the array values in order, so a column added or moved in
        // the list must be added or moved at the same place in the array. The primitive ints and
        // floats are boxed so they fit the Object array.
        insertar("INSERT INTO ICE_MATERIAS_PRIMAS (CODIGO_INTERNO_MATERIA_PRIMA, CODIGO_IMPUESTO, INFORMANTE,"
                + " UNIDAD_MEDIDA, CODIGO_MATERIA_PRIMA, CODIGO_OPERATIVO, CODIGO_PRODUCTO, PERIODO, FECHA_CARGA, ANIO,"
                + " MES, INVENTARIO_INICIAL, INVENTARIO_FINAL, ESTADO, CANTIDAD_COMPRADA, UTILIZADA, DESPERDICIADA,"
                + " BAJA_INVENTARIO, CANTIDAD_DEVUELTA, NUMERO_SECUENCIAL_CARGA)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[] {codigoInternoMateriaPrima, codigoImpuesto, informante, unidadMedida, codigoMateriaPrima,
                    codigoOperativo, codigoProducto, Integer.valueOf(periodo), fechaCarga, Integer.valueOf(anio), mes,
                    Float.valueOf(inventarioInicial), Float.valueOf(inventarioFinal), estado, Float.valueOf(cantidadComprada),
                    Float.valueOf(utilizada), Float.valueOf(desperdiciada), Float.valueOf(bajaInventario),
                    Float.valueOf(cantidadDevuelta), numeroSecuencialCarga});
    }

    /**
     * @ejb.interface-method
     */
    public void actualizarVentasNetasTotales(String codigoInternoMateriaPrima, long ventasNetasTotales) {
        // The long is boxed first. The array order matches the SQL: the new value fills the first
        // placeholder and the internal code fills the WHERE placeholder.
        actualizar("UPDATE ICE_MATERIAS_PRIMAS SET VENTAS_NETAS_TOTALES = ? WHERE CODIGO_INTERNO_MATERIA_PRIMA = ?",
                new Object[] {Long.valueOf(ventasNetasTotales), codigoInternoMateriaPrima});
    }
}
