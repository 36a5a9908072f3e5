/*
 * Adds the SessionBean callbacks to GestorPersistenciaDefinitivaBean. Only the two session context
 * calls reach the parent class; the other callbacks are empty.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import javax.ejb.SessionBean;

/**
 * Session Bean implementation class GestorPersistenciaDefinitivaSession
 */
public class GestorPersistenciaDefinitivaSession extends GestorPersistenciaDefinitivaBean implements SessionBean {
    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(javax.ejb.SessionContext ctx) {
        // Forwards the context to the parent, unlike the temporal and validation sessions, which
        // drop it.
        super.setSessionContext(ctx);
    }

    public void unsetSessionContext() {
        super.unsetSessionContext();
    }

    public void ejbRemove() {
    }

    public void ejbCreate() throws javax.ejb.CreateException {
    }
}
