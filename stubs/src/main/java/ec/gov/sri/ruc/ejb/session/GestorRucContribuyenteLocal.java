/*
 * Sustituto del Registro Unico de Contribuyentes (RUC) del SRI: interfaz local del gestor
 * de contribuyentes (razon social por RUC).
 */
package ec.gov.sri.ruc.ejb.session;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

public interface GestorRucContribuyenteLocal extends EJBLocalObject {

    public RucRazonSocialValue getRucRazonSocial(String numeroRuc) throws FinderException;
}
