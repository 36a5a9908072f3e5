// Stand-in for the SRI administration system's (ADM) entity bean Pais (the catalogue of countries):
// its Util gives a local home whose findByPrimaryKey reads the country from the table ADM_PAIS of java:/RigDS.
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
