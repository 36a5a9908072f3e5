/*
 * Caches one configuration object per subclass, filled from a properties file, and rebuilds it
 * once it is older than its expiry time. Callers go through a ConfiguracionFactory subclass. Its
 * getInstancia passes the factory to getInstance, which looks up the cached object by the
 * factory's class while holding a shared lock. When the object is missing or expired,
 * crearNuevaInstancia builds one with crearInstancia and then init. init reads the file named by
 * getPathArchivoConfiguracion and hands the Properties to procesarPropiedades, and if a rebuild
 * fails while an older object exists, the older one keeps being served.
 */
package ec.gov.sri.anexo.conf;

import ec.gov.sri.anexo.conf.excepcion.InstanciarConfiguracionException;
import ec.gov.sri.anexo.conf.excepcion.LeerArchivoConfiguracionException;
import ec.gov.sri.anexo.conf.excepcion.ProcesarPropiedadesException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Helper para Abstraer el uso de las propiedades de configuracion a traves de
 * archivos (*.properties).
 */
public abstract class ConfiguracionBase {

	private static final Logger log = Logger
			.getLogger(ConfiguracionBase.class);

	/**
	 * Helper para instanciar una configuracion
	 */
	protected static abstract class ConfiguracionFactory<T extends ConfiguracionBase> {

		/**
		 * Key in the shared cache; getInstance stores whatever crearInstancia builds under this
		 * class.
		 */
		public final Class<T> forClazz;

		/**
		 * Package-private and abstract, so only factories declared in this package can implement
		 * it; it returns an unread object, because crearNuevaInstancia calls init afterwards.
		 */
		abstract T crearInstancia();

		public ConfiguracionFactory(final Class<T> forClazz) {
			this.forClazz = forClazz;
		}

		public final T getInstancia() throws InstanciarConfiguracionException {
			// Builds on first use or after expiry; throws only when neither a new nor an older
			// object is available.
			return (T) ConfiguracionBase.getInstance(this);
		}
	}

	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd", Locale.getDefault());

	/** Tiempo de expiracion por defecto (5 min) **/
	private static final long EXPIRACY_TIME = 1000 * 60 * 5;

	/**
	 * Directorio de configuracion del servidor JBoss en ejecucion
	 * (jboss.server.home.dir + "/conf/").
	 */
	public static final String CONF_PATH = System
			.getProperty("jboss.server.home.dir").replace('\\', '/')
			+ "/conf/";

	/**
	 * One entry per configuration class; getInstance also holds lockInstancias, so the
	 * check-then-create sequence runs for one caller at a time.
	 */
	private static Map<Class, ConfiguracionBase> instancias = Collections
			.synchronizedMap(new Hashtable<Class, ConfiguracionBase>());
	private static final Object lockInstancias = new Object();

	/**
	 * Set once at construction, so an object ages from when it was built, not from its last use.
	 */
	private final long creationTime = new Date().getTime();

	protected ConfiguracionBase() {
	}

	protected abstract void procesarPropiedades(
			Properties propiedades);

	protected abstract String getPathArchivoConfiguracion();

	/**
	 * Subclasses may override to change how long a cached object lives; the default is 300000 ms.
	 */
	protected long getExpiracyTime() {
		return EXPIRACY_TIME;
	}

	protected final void init() throws LeerArchivoConfiguracionException,
			ProcesarPropiedadesException {
		// A missing or unreadable file throws LeerArchivoConfiguracionException before
		// procesarPropiedades runs.
		Properties propiedades = leerPropiedadesDeArchivo(this);

		try {
			procesarPropiedades(propiedades);
		} catch (Exception e) {
			// Any exception from the subclass, checked or not, is wrapped so callers see one type.
			throw new ProcesarPropiedadesException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends ConfiguracionBase> ConfiguracionBase getInstance(
			final ConfiguracionFactory<T> factory)
			throws InstanciarConfiguracionException {

		synchronized (lockInstancias) {
			final Class<T> clazz = factory.forClazz;
			ConfiguracionBase instancia = instancias.get(clazz);

			// Example: an object built at t=0 with the default expiry is rebuilt by a call at
			// t=300001 ms, but not at exactly 300000 ms, since isExpired uses a strict
			// greater-than.
			if (instancia == null || instancia.isExpired()) {
				try {
					instancia = crearNuevaInstancia(factory);
				} catch (InstanciarConfiguracionException e) {
					// Si ya existia una instancia previa se sigue usando
					if (instancia == null) {
						log.error("No fue posible obtener la configuracion: "
								+ clazz.getName(), e);
						throw e;
					}

				}

				// When a rebuild failed, instancia still holds the old expired object, so it is
				// stored again unchanged and the next call retries the rebuild.
				instancias.put(clazz, instancia);
			}

			return instancia;
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends ConfiguracionBase> ConfiguracionBase crearNuevaInstancia(
			final ConfiguracionFactory factory)
			throws InstanciarConfiguracionException {
		T instancia = null;

		try {
			instancia = (T) factory.crearInstancia();

		} catch (Exception e) {
			instancia = null;

			log.fatal("Error al instanciar: " + factory.forClazz.getName(), e);
			throw new InstanciarConfiguracionException("Error al instanciar: "
					+ factory.forClazz.getName(), e);
		}

		try {

			// Runs only after construction, so procesarPropiedades may rely on fields the subclass
			// constructor set.
			instancia.init();
		} catch (Exception e) {
			log.fatal("Error al inicializar archivo de propiedades: "
					+ factory.forClazz.getName(), e);
			throw new InstanciarConfiguracionException(
					"Error al inicializar archivo de propiedades: "
							+ factory.forClazz.getName(), e);
		}

		return instancia;
	}

	private boolean isExpired() {
		return ((new Date()).getTime() - creationTime) > getExpiracyTime();
	}

	private static Properties leerPropiedadesDeArchivo(
			final ConfiguracionBase configuracion)
			throws LeerArchivoConfiguracionException {
		Properties propiedades = new Properties();

		InputStream fileInputStream = null;

		try {
			// The path is used as given; a relative path resolves against the JVM's working
			// directory.
			fileInputStream = new FileInputStream(new File(
					configuracion.getPathArchivoConfiguracion()));
		} catch (FileNotFoundException e) {
			final String message = "Archivo no encontrado: "
					+ configuracion.getPathArchivoConfiguracion();
			log.error(message, e);
			throw new LeerArchivoConfiguracionException(message,
					configuracion.getPathArchivoConfiguracion(), e);
		}

		try {
			propiedades.load(fileInputStream);
		} catch (final IOException e) {
			final String message = "No se pudieron obtener las propiedades iniciales.";
			log.error(message, e);
			throw new LeerArchivoConfiguracionException(message,
					configuracion.getPathArchivoConfiguracion(), e);
		} finally {
			try {
				// Reached after a successful load and after a load failure; the stream is non-null
				// here because a failed open already threw.
				fileInputStream.close();
			} catch (final IOException e) {
			}
		}

		return propiedades;
	}
}
