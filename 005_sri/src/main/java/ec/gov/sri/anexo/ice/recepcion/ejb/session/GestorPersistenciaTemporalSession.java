/*
 * Adds the SessionBean callbacks to GestorPersistenciaTemporalBean, all left empty, so the parent
 * never receives the session context.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import javax.ejb.SessionBean;

/**
 * Session Bean implementation class GestorPersistenciaTemporalSession
 */
public class GestorPersistenciaTemporalSession extends GestorPersistenciaTemporalBean implements SessionBean {
    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(javax.ejb.SessionContext ctx) {
    }

    public void unsetSessionContext() {
    }

    public void ejbRemove() {
    }

    public void ejbCreate() throws javax.ejb.CreateException {
    }
}
