/*
 * Local home for the ProductoInformante entity. Callers reach it under COMP_NAME from their
 * component environment, or directly under JNDI_NAME. They insert a row with create and reload one
 * with findByPrimaryKey. The first seven create arguments are exactly the fields of
 * ProductoInformantePK, in the same order.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * LocalHome interface for ProductoInformante.
 */
public interface ProductoInformanteLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/ProductoInformanteLocal";
    public static final String JNDI_NAME = "ice/ProductoInformanteLocal";

    public ProductoInformanteLocal create(java.lang.String secuencial, java.lang.String informante, java.lang.String codigoOperativo, java.lang.String codigoProducto, int anio, int periodo, java.util.Date fechaCarga, java.lang.Float cargaUtil, java.lang.Float gradoAlcoholico, java.lang.Float precioExfabrica, java.lang.Float precioVentaPublico)
            throws CreateException;

    public ProductoInformanteLocal findByPrimaryKey(ProductoInformantePK pk) throws FinderException;
}
