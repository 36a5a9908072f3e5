package ec.gov.sri.rig.util;

import javax.naming.Context;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Utilidades JNDI.
 */
public final class JNDIUtil {

	private static final Logger log = Logger.getLogger(JNDIUtil.class);

	private JNDIUtil() {
	}

	/** Cierra el contexto sin propagar errores (para bloques finally). */
	public static void cerrarContext(Context context) {
		try {
			if (context != null) {
				context.close();
			}
		} catch (NamingException e) {
			log.warn("No se pudo cerrar el contexto JNDI", e);
		}
	}
}
