// Stand-in for the local interface of the SRI administration system's (ADM) entity bean Pais:
// a country found in the table ADM_PAIS (callers only check that it exists).
package ec.gov.sri.adm.ejb.entity.interfaces;

public class PaisLocal {
}
