/*
 * Declares the local home of GestorProcesamientoAsincronico, which
 * GestorProcesamientoAsincronicoUtil.getLocalHome looks up without narrowing.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * The local home interface for GestorProcesamientoAsincronico enterprise bean.
 */

public interface GestorProcesamientoAsincronicoLocalHome
        extends EJBLocalHome {

    String COMP_NAME = "java:comp/env/ejb/GestorProcesamientoAsincronicoLocal";

    String JNDI_NAME = "ice/GestorProcesamientoAsincronicoLocal";

    /**
     * Declares only CreateException, since calls through a local home do not cross JVMs.
     */
    GestorProcesamientoAsincronicoLocal create() throws CreateException;

}
