package ec.gov.sri.rig.servidor;

import java.io.File;
import java.net.ServerSocket;

import javax.naming.Context;

import org.junit.BeforeClass;

/**
 * Base de las pruebas que pasan por el contenedor EJB: inicia UN servidor por JVM de pruebas
 * (base RIG y eXist nuevas bajo la carpeta de compilacion, puertos libres) y da su contexto JNDI.
 */
public abstract class PruebaConContenedor {

	/**
	 * Static and shared by every subclass in the JVM, so the container starts once per test run.
	 */
	protected static Context contexto;

	@BeforeClass
	public static void iniciarContenedor() throws Exception {
		// Only the first @BeforeClass to run starts the server; later classes reuse the context.
		if (contexto == null) {
			File compilacion = new File(PruebaConContenedor.class.getProtectionDomain().getCodeSource()
					.getLocation().toURI()).getParentFile();
			File datos = new File(compilacion, "datos-prueba");
			// The old data is wiped and the properties are set before Servidor.iniciar(), so each
			// run starts on new databases and ports.
			borrar(datos);
			System.setProperty("rig.datos", new File(datos, "rig").getPath());
			System.setProperty("exist.datos", new File(datos, "exist").getPath());
			System.setProperty("rig.db.puerto", puertoLibre());
			System.setProperty("jms.puerto", puertoLibre());
			contexto = Servidor.iniciar();
		}
	}

	/**
	 * Port 0 lets the operating system pick a free port; the socket is closed so the server can
	 * bind it.
	 */
	private static String puertoLibre() throws Exception {
		ServerSocket s = new ServerSocket(0);
		int puerto = s.getLocalPort();
		s.close();
		return String.valueOf(puerto);
	}

	/**
	 * Children are deleted first because File.delete does not remove a non-empty directory.
	 * listFiles gives null for plain files and missing paths.
	 */
	private static void borrar(File f) {
		File[] hijos = f.listFiles();
		if (hijos != null) {
			for (File h : hijos) {
				borrar(h);
			}
		}
		f.delete();
	}
}
