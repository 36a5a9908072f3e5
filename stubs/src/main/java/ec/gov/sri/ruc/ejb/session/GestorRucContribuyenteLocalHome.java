/*
 * Sustituto del Registro Unico de Contribuyentes (RUC) del SRI: LocalHome del gestor de contribuyentes.
 */
package ec.gov.sri.ruc.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface GestorRucContribuyenteLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/GestorRucContribuyenteLocal";
    public static final String JNDI_NAME = "ruc/GestorRucContribuyenteLocal";

    public GestorRucContribuyenteLocal create() throws CreateException;
}
