/*
 * Local view of GestorImportacionProductoBean, with its replace and insert methods.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

/**
 * Local interface for GestorImportacionProducto.
 */
public interface GestorImportacionProductoLocal extends EJBLocalObject {
    /**
     * Same signature as the sales-header version, with year and period as Integer.
     */
    void cambiarActualPorSustituido(java.lang.Integer anio, java.lang.String codigoOperativo, java.lang.Integer periodo, java.lang.String informante);
    /**
     * Parameters follow the ICE_IMPORTACION_PRODUCTO column order, with anio before periodo.
     */
    void crear(java.lang.String codigoInternoImportacion, java.util.Date fechaDeCarga, java.lang.String identificacion, java.lang.String codigoOperativo, java.lang.String codigoProducto, int anio, int periodo, java.lang.String mes, long inventarioInicial, long inventarioFinal, long totalImportaciones, long ventasNetasTotales, java.lang.String estado, java.lang.String numeroSecuencialCarga) throws CreateException;
}
