/*
 * Local view of GestorProduccionNacional; its signatures mirror the bean's public methods and must
 * change together with them.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

/**
 * Local interface for GestorProduccionNacional.
 */
public interface GestorProduccionNacionalLocal extends EJBLocalObject {
    /**
     * The last argument is matched against the IDENTIFICACION column, though it is called
     * informante.
     */
    void cambiarActualPorSustituido(java.lang.Integer anio, java.lang.String codigoOperativo, java.lang.Integer periodo, java.lang.String informante);
    void crear(java.lang.String codigoInternoProduccionNacional, java.lang.Integer anio, java.lang.Integer periodo, java.lang.String identificacion, java.lang.String codigoOperativo, java.lang.String codigoProducto, java.util.Date fechaDeCarga, java.lang.String mes, long inventarioInicial, long produccionNeta, long ventasNetasTotales, long inventarioFinal, java.lang.String estado, java.lang.String numeroSecuencialCarga) throws CreateException;
}
