package ec.gov.sri.rig.servidor;

import ec.gov.sri.xml.xmldb.exist.jboss.JBossExistDatabase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.log4j.Logger;
import org.apache.openejb.OpenEJB;
import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;
import org.hsqldb.persist.HsqlProperties;
import org.hsqldb.server.Server;

/**
 * Arranque del servidor de recepcion de anexos: la base RIG (HSQLDB en modo Oracle) con su esquema,
 * la base XML (eXist embebido) y el contenedor EJB (OpenEJB embebido, con el broker JMS), con las
 * carpetas y puertos de servidor.properties. Sigue atendiendo hasta que se lo detiene.
 */
public final class Servidor {

	private static final Logger log = Logger.getLogger(Servidor.class);

	private static Context contexto;

	private static Server servidorBD;

	private Servidor() {
	}

	public static void main(String[] args) throws Exception {
		iniciar();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				detener();
			}
		});
		log.info("Servidor de recepcion de anexos iniciado; RIG en jdbc:hsqldb:hsql://localhost:"
				+ Ajustes.get("rig.db.puerto") + "/rig, JMS en tcp://localhost:" + Ajustes.get("jms.puerto"));
		synchronized (Servidor.class) {
			Servidor.class.wait();
		}
	}

	/** Inicia todo una sola vez y devuelve el contexto JNDI del contenedor. */
	public static synchronized Context iniciar() throws Exception {
		if (contexto != null) {
			return contexto;
		}
		File home = new File(Ajustes.get("jboss.server.home.dir")).getAbsoluteFile();
		System.setProperty("jboss.server.home.dir", home.getPath());
		iniciarBaseDatos();
		JBossExistDatabase.registrar();
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
		contexto = new InitialContext(Ajustes.conPrefijo("contenedor."));
		// como en JBoss, java:/RigDS es un nombre global del servidor, tambien fuera de los beans
		Context raiz = SystemInstance.get().getComponent(ContainerSystem.class).getJNDIContext();
		raiz.bind("RigDS", raiz.lookup("openejb/Resource/RigDS"));
		return contexto;
	}

	/** Detiene el contenedor y la base RIG; eXist se cierra con su propio gancho de la JVM. */
	private static void detener() {
		try {
			OpenEJB.destroy();
			Connection con = DriverManager.getConnection(urlBaseDatos(), "SA", "");
			con.createStatement().execute("SHUTDOWN");
			servidorBD.stop();
		} catch (Exception e) {
			log.error("Error al detener el servidor", e);
		}
	}

	/** El URL del datasource RigDS del contenedor. */
	private static String urlBaseDatos() {
		return Ajustes.get("contenedor.RigDS.JdbcUrl");
	}

	/** La base RIG, servida tambien en localhost, con el esquema cargado si esta vacia. */
	private static void iniciarBaseDatos() throws Exception {
		HsqlProperties hp = new HsqlProperties();
		hp.setProperty("server.database.0", urlBaseDatos().substring("jdbc:hsqldb:".length()));
		hp.setProperty("server.dbname.0", "rig");
		hp.setProperty("server.address", "localhost");
		hp.setProperty("server.port", Ajustes.get("rig.db.puerto"));
		hp.setProperty("server.no_system_exit", "true");
		servidorBD = new Server();
		servidorBD.setProperties(hp);
		servidorBD.setLogWriter(null);
		servidorBD.setErrWriter(null);
		servidorBD.start();

		Connection con = DriverManager.getConnection(urlBaseDatos(), "SA", "");
		try {
			ResultSet rs = con.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = 'RIG'");
			rs.next();
			if (rs.getInt(1) == 0) {
				cargarEsquema(con);
			}
		} finally {
			con.close();
		}
	}

	/** Ejecuta los archivos sql/*.sql de los recursos en orden de nombre. */
	private static void cargarEsquema(Connection con) throws Exception {
		File carpeta = new File(Servidor.class.getResource("/sql").toURI());
		File[] archivos = carpeta.listFiles();
		Arrays.sort(archivos);
		Statement st = con.createStatement();
		for (File archivo : archivos) {
			if (!archivo.getName().endsWith(".sql")) {
				continue;
			}
			log.info("Cargando " + archivo.getName());
			StringBuilder sentencia = new StringBuilder();
			for (String linea : Files.readAllLines(archivo.toPath(), StandardCharsets.UTF_8)) {
				if (linea.trim().startsWith("--")) {
					continue;
				}
				sentencia.append(linea).append('\n');
				if (linea.trim().endsWith(";")) {
					String sql = sentencia.toString().trim();
					st.execute(sql.substring(0, sql.length() - 1));
					sentencia.setLength(0);
				}
			}
		}
		st.close();
	}
}
