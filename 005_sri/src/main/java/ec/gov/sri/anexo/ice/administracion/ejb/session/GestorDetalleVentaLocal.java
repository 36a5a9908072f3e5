/*
 * Local view of GestorDetalleVentaBean, listing its three business methods with the same
 * parameters.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

/**
 * Local interface for GestorDetalleVenta.
 */
public interface GestorDetalleVentaLocal extends EJBLocalObject {
    /**
     * Takes year and period as Integer objects, unlike crear, which takes them as int.
     */
    void cambiarActualPorSustituido(java.lang.Integer anio, java.lang.String codigoOperativo, java.lang.Integer periodo, java.lang.String informante);
    /**
     * Parameters follow the ICE_DETALLE_VENTAS column order, with periodo before anio.
     */
    void crear(java.lang.String codigoInternoDetalleVentas, java.util.Date fechaDeCarga, java.lang.String identificacion, int periodo, java.lang.String codigoOperativo, java.lang.String codigoProducto, int anio, java.lang.String mes, long totalVentasConICE, long totalVentasSinICE, long totalVentasExportaciones, long totalDevolucionesConICE, long totalDevolucionesSinICE, long totalDevolucionesExportaciones, java.lang.String estado, java.lang.String origenProducto, java.lang.String numeroSecuencialCarga) throws CreateException;
    /**
     * Overwrites the six totals of the header whose key is given first.
     */
    void actualizarTotales(java.lang.String codigoInternoDetalleVentas, long totalVentasConICE, long totalVentasSinICE, long totalVentasExportaciones, long totalDevolucionesConICE, long totalDevolucionesSinICE, long totalDevolucionesExportaciones);
}
