package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import javax.ejb.EJBObject;

/**
 * Remote interface for GestorPersistenciaTemporal.
 */

public interface GestorPersistenciaTemporal
        extends EJBObject {
}
