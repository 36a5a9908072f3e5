package ec.gov.sri.anexo.ice.administracion.ejb.session;

import ec.gov.sri.rig.administracion.ejb.session.GestorJDBCBean;

import javax.ejb.CreateException;

/**
 * <p>Gestor de los detalles (referendos) de cada importacion (tabla ICE_DETALLE_IMPORTACION).</p>
 *
 * @ejb.bean name="GestorDetalleImportacion" type="Stateless" view-type="local"
 *           local-jndi-name="ice/GestorDetalleImportacionLocal"
 * @ejb.resource-ref res-ref-name="java:/RigDS" res-type="javax.sql.DataSource"
 * @ejb.transaction type="Required"
 */
public class GestorDetalleImportacionBean extends GestorJDBCBean {

    /**
     * @ejb.interface-method
     */
    public void crear(String codigoInternoImportacion, Long referendo, long cantidad) throws CreateException {
        insertar("INSERT INTO ICE_DETALLE_IMPORTACION (CODIGO_INTERNO_IMPORTACION, REFERENDO, CANTIDAD)"
                + " VALUES (?, ?, ?)", new Object[] {codigoInternoImportacion, referendo, Long.valueOf(cantidad)});
    }
}
