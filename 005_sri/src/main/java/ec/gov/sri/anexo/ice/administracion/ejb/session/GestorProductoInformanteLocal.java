/*
 * Local view of GestorProductoInformante, exposing its single create call.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.naming.NamingException;

/**
 * Local interface for GestorProductoInformante.
 */
public interface GestorProductoInformanteLocal extends EJBLocalObject {
    /**
     * Also throws NamingException because the bean looks up the entity home during the call.
     */
    void crear(java.lang.String secuencial, java.lang.String informante, java.lang.String codigoOperativo, java.lang.String codigoProducto, int anio, int periodo, java.util.Date fechaCarga, java.lang.Float cargaUtil, java.lang.Float gradoAlcoholico, java.lang.Float precioExfabrica, java.lang.Float precioVentaPublico) throws CreateException, NamingException;
}
