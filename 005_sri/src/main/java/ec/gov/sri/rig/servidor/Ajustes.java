package ec.gov.sri.rig.servidor;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Ajustes del servidor (servidor.properties): carpetas de datos, puertos y correo, todo en localhost.
 * Una propiedad del sistema con el mismo nombre prevalece sobre el archivo.
 */
public final class Ajustes {

	private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");

	private static Properties archivo;

	private Ajustes() {
	}

	private static synchronized Properties getArchivo() {
		if (archivo == null) {
			Properties p = new Properties();
			InputStream in = Ajustes.class.getResourceAsStream("/servidor.properties");
			try {
				p.load(in);
				in.close();
			} catch (IOException e) {
				throw new IllegalStateException("No se pudo leer servidor.properties", e);
			}
			archivo = p;
		}
		return archivo;
	}

	/** El valor del ajuste, con cada ${clave} reemplazada por el ajuste de ese nombre. */
	public static String get(String clave) {
		String valor = System.getProperty(clave, getArchivo().getProperty(clave));
		if (valor == null) {
			return null;
		}
		Matcher m = VARIABLE.matcher(valor);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(get(m.group(1)))));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	public static int getInt(String clave) {
		return Integer.parseInt(get(clave).trim());
	}

	/** Los ajustes que empiezan con el prefijo, sin el prefijo. */
	public static Properties conPrefijo(String prefijo) {
		Properties p = new Properties();
		for (String clave : getArchivo().stringPropertyNames()) {
			if (clave.startsWith(prefijo)) {
				p.setProperty(clave.substring(prefijo.length()), get(clave));
			}
		}
		return p;
	}
}
