/*
 * Local view of GestorDetalleProveedorBean: crear adds one supplier line, with every quantity and
 * price as float.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

/**
 * Local interface for GestorDetalleProveedor.
 */
public interface GestorDetalleProveedorLocal extends EJBLocalObject {
    void crear(java.lang.String codigoInternoMateriaPrima, java.lang.String numeroIdentificacion, java.lang.String tipoIdentificacion, float cantidad, float precioUnitario, float cantidadDevolucion, float precioDevolucion) throws CreateException;
}
