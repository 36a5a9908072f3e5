// Sustituto de la interfaz local del entity bean Pais del sistema de administracion del SRI (ADM):
// un pais hallado en la tabla ADM_PAIS (quienes llaman solo verifican que exista).
package ec.gov.sri.adm.ejb.entity.interfaces;

public class PaisLocal {
}
