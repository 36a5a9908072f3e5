package ec.gov.sri.anexo.ice.administracion.ejb.session;

import ec.gov.sri.rig.administracion.ejb.session.GestorJDBCBean;

import javax.ejb.CreateException;

/**
 * <p>Gestor del catalogo de codigos de producto ICE (tabla ICE_CODIGO_PRODUCTO).</p>
 *
 * @ejb.bean name="GestorCodigoProducto" type="Stateless" view-type="local"
 *           local-jndi-name="ice/GestorCodigoProductoLocal"
 * @ejb.resource-ref res-ref-name="java:/RigDS" res-type="javax.sql.DataSource"
 * @ejb.transaction type="Required"
 */
public class GestorCodigoProductoBean extends GestorJDBCBean {

    /**
     * Registra en el catalogo un codigo de producto que aun no existe.
     *
     * @param tipo "1" produccion nacional, "2" importacion
     * @ejb.interface-method
     */
    public void crearNuevoSiNoExiste(String codigoProducto, String tipo) throws CreateException {
        Object[] clave = new Object[] {codigoProducto};
        if (consultarNumero("SELECT COUNT(*) FROM ICE_CODIGO_PRODUCTO WHERE CODIGO_PRODUCTO = ?", clave) == 0) {
            insertar("INSERT INTO ICE_CODIGO_PRODUCTO (CODIGO_PRODUCTO, TIPO, ESTADO) VALUES (?, ?, 'A')",
                    new Object[] {codigoProducto, tipo});
        }
    }
}
