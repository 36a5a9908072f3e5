/*
 * Local view of the import-detail manager, adding one referendo line with its quantity per call.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

/**
 * Local interface for GestorDetalleImportacion.
 */
public interface GestorDetalleImportacionLocal extends EJBLocalObject {
    void crear(java.lang.String codigoInternoImportacion, java.lang.Long referendo, long cantidad) throws CreateException;
}
