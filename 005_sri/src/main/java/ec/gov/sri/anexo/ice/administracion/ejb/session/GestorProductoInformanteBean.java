/*
 * Creates product-per-informant records through the local home of the ProductoInformante entity
 * rather than through SQL. It extends GestorJDBCBean, but crear uses none of its helpers. Under
 * the Required transaction, the entity is created inside the caller's transaction.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import ec.gov.sri.anexo.ice.administracion.ejb.entity.ProductoInformanteUtil;
import ec.gov.sri.rig.administracion.ejb.session.GestorJDBCBean;

import java.util.Date;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * <p>Gestor de los productos declarados por cada informante en una carga (entidad ProductoInformante).</p>
 *
 * @ejb.bean name="GestorProductoInformante" type="Stateless" view-type="local"
 *           local-jndi-name="ice/GestorProductoInformanteLocal"
 * @ejb.transaction type="Required"
 */
public class GestorProductoInformanteBean extends GestorJDBCBean {

    /**
     * @ejb.interface-method
     */
    public void crear(String secuencial, String informante, String codigoOperativo, String codigoProducto, int anio,
            int periodo, Date fechaCarga, Float cargaUtil, Float gradoAlcoholico, Float precioExfabrica,
            Float precioVentaPublico) throws CreateException, NamingException {
        // Gets the entity home on each call and creates one entity from the arguments in the same
        // order; naming and creation errors pass straight to the caller.
        ProductoInformanteUtil.getLocalHome().create(secuencial, informante, codigoOperativo, codigoProducto, anio,
                periodo, fechaCarga, cargaUtil, gradoAlcoholico, precioExfabrica, precioVentaPublico);
    }
}
