/*
 * Sustituto del Registro Unico de Contribuyentes (RUC) del SRI: datos de un contribuyente
 * leidos de la tabla RUC_CONTRIBUYENTE de la base de RIG.
 */
package ec.gov.sri.ruc.ejb.session;

import java.io.Serializable;

public class RucRazonSocialValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private String razonSocial;

    public RucRazonSocialValue(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public String getRazonSocial() {
        return razonSocial;
    }
}
