/*
 * Local view of GestorDetalleClienteBean: one crear call per client line, with counts as long and
 * unit prices as float.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

/**
 * Local interface for GestorDetalleCliente.
 */
public interface GestorDetalleClienteLocal extends EJBLocalObject {
    void crear(java.lang.String codigoInternoDetalleVentas, java.lang.String numeroIdentificacion, java.lang.String tipoVenta, java.lang.String tipoIdentificacion, long cantidad, long devolucion, float precioUnitario, float precioDevolucion) throws CreateException;
}
