/*
 * Adds the SessionBean callbacks to GestorValidacionBean; all of them are empty, including
 * setSessionContext.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import javax.ejb.SessionBean;

/**
 * Session Bean implementation class GestorValidacionSession
 */
public class GestorValidacionSession extends GestorValidacionBean implements SessionBean {
    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(javax.ejb.SessionContext ctx) {
    }

    public void ejbRemove() {
    }

    public void ejbCreate() throws javax.ejb.CreateException {
    }
}
