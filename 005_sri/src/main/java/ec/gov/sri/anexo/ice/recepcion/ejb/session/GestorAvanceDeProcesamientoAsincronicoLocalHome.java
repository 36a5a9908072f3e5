/*
 * Local home for the progress bean, with the names used to find it.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * LocalHome interface for GestorAvanceDeProcesamientoAsincronico.
 */
public interface GestorAvanceDeProcesamientoAsincronicoLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/GestorAvanceDeProcesamientoAsincronicoLocal";
    /**
     * Global name that getLocalHome looks up.
     */
    public static final String JNDI_NAME = "ice/GestorAvanceDeProcesamientoAsincronicoLocal";

    public GestorAvanceDeProcesamientoAsincronicoLocal create() throws CreateException;
}
