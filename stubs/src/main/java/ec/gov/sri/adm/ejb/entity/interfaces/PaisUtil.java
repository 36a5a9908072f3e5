// Sustituto del entity bean Pais del sistema de administracion del SRI (ADM, catalogo de paises):
// su Util da un local home cuyo findByPrimaryKey lee el pais de la tabla ADM_PAIS de java:/RigDS.
package ec.gov.sri.adm.ejb.entity.interfaces;

import javax.naming.NamingException;

/**
 * Utility class for Pais.
 */
public class PaisUtil {

	private static PaisLocalHome cachedLocalHome = null;

	public static PaisLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = new PaisLocalHome();
		}
		return cachedLocalHome;
	}
}
