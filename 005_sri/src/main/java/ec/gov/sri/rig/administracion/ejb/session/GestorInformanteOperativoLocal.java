/*
 * Local view of GestorInformanteOperativo; adds an informante-operativo pair with its date only
 * when that pair is not yet stored.
 */
package ec.gov.sri.rig.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

/**
 * Local interface for GestorInformanteOperativo.
 */
public interface GestorInformanteOperativoLocal extends EJBLocalObject {
    void agregarCuandoNoExiste(java.lang.String informante, java.lang.String codigoOperativo, java.util.Date fecha) throws CreateException;
}
