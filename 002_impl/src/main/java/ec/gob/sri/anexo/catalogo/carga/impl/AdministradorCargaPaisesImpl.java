/*
 * Keeps the country catalog in the catalogosPaises Ehcache cache as one list and one String map
 * keyed by country code, behind a single shared instance. getInstancia builds the instance and
 * binds the static cache manager for the given source on the first call only. inicializarPaises
 * loads whichever of the two entries is missing from the database. The other methods only read the
 * cache, except the tax-haven lookup, which queries the database.
 */
package ec.gob.sri.anexo.catalogo.carga.impl;

import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;
import ec.gob.sri.anexo.catalogo.api.utils.ManejadorCache;
import ec.gob.sri.anexo.catalogo.impl.AdministradorPaisesImpl;
import ec.gob.sri.anexo.catalogo.modelo.AdmPais;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

public final class AdministradorCargaPaisesImpl {

	private final static String UNCHECKED = "unchecked";

	private static AdministradorCargaPaisesImpl instancia;

	/**
	 * Static and assigned only together with the first instance, so any later source is ignored
	 * and all reads use this manager.
	 */
	private static CacheManager manager;

	private static final String CATALOGOS_PAISES = "catalogosPaises";

	private static final String MAPAS_PAISES = "mapaPaises";

	private AdministradorCargaPaisesImpl() {
	}

	private static void crearInstancia(FuenteEnum fuente) {
		synchronized (AdministradorCargaPaisesImpl.class) {
			if (instancia == null) {
				instancia = new AdministradorCargaPaisesImpl();
				manager = ManejadorCache.getInstancia().getCacheManager(fuente);
			}
		}
	}

	public static AdministradorCargaPaisesImpl getInstancia(FuenteEnum fuente) {
		crearInstancia(fuente);

		return instancia;
	}

	@SuppressWarnings(UNCHECKED)
	public boolean inicializarPaises(Connection conexion) throws SQLException {
		boolean resultado;
		// Locks on the connection object, so two threads sharing a connection cannot load the same
		// entries at once; calls with different connections are not serialized against each other.
		synchronized (conexion) {
			List<AdmPais> listaPaises;

			Element elListaPaises = null;
			Element elMapaPaises = null;

			Cache cachePaises = manager.getCache(CATALOGOS_PAISES);

			elListaPaises = cachePaises.get("listaPaises");
			elMapaPaises = cachePaises.get(MAPAS_PAISES);

			// Queried only when absent, so a cached list is reused even if the database has
			// changed since.
			if (elListaPaises == null) {
				listaPaises = AdministradorPaisesImpl.consultarTodos(
						conexion, false);

				elListaPaises = new Element("listaPaises",
						listaPaises);
				cachePaises.put(elListaPaises);
			} else {
				listaPaises = (List<AdmPais>) elListaPaises.getObjectValue();
			}

			Map<String, String> mapaPaises;

			if (elMapaPaises == null) {
				mapaPaises = AdministradorPaisesImpl.consultarTodosMapa(
						conexion, false);

				elMapaPaises = new Element(MAPAS_PAISES, mapaPaises);
				cachePaises.put(elMapaPaises);
			} else {
				mapaPaises = (Map<String, String>) elMapaPaises.getObjectValue();
			}

			// True only if both the list and the map have entries.
			resultado = (!listaPaises.isEmpty() && !mapaPaises.isEmpty());
		}

		return resultado;
	}

	/**
	 * True when the code maps to a non-null value; a missing cache or a map that is not loaded
	 * gives false instead of an error.
	 */
	@SuppressWarnings(UNCHECKED)
	public boolean verificarPais(String codigoPais) {
		Element elMapaPaises = null;
		Map<String, String> mapaPaises = null;

		Cache cachePaises = manager.getCache(CATALOGOS_PAISES);
		String pais = null;

		if (cachePaises != null) {
			elMapaPaises = cachePaises.get(MAPAS_PAISES);

			if (elMapaPaises != null) {
				mapaPaises = (Map<String, String>) elMapaPaises
						.getObjectValue();
			}

			if (mapaPaises != null) {
				pais = mapaPaises.get(codigoPais);
			}
		}

		return (pais != null);
	}

	/**
	 * Returns the cached list, or null when inicializarPaises has not stored it.
	 */
	@SuppressWarnings(UNCHECKED)
	public List<AdmPais> getListaPaises() {
		List<AdmPais> listaPaises = null;
		Element elListaPaises = null;

		Cache cachePaises = manager.getCache(CATALOGOS_PAISES);
		elListaPaises = cachePaises.get("listaPaises");

		if (elListaPaises != null) {
			listaPaises = (List<AdmPais>) elListaPaises.getObjectValue();
		}

		return listaPaises;
	}

	/**
	 * Bypasses the cache and queries the database on every call using the caller's connection.
	 */
	public AdmPais getPaisRelacionadoParaisoFiscal(
			Connection conexion, String codigoParaiso) throws SQLException {
		return	AdministradorPaisesImpl.consultarPaisRelacionadoParaisoFiscal(
				conexion, codigoParaiso, false);
	}

	@SuppressWarnings(UNCHECKED)
	public Map<String, String> getMapaPaises() {
		Element elMapaPaises = null;
		Map<String, String> mapaPaises = null;

		Cache cachePaises = manager.getCache(CATALOGOS_PAISES);

		if (cachePaises != null) {
			elMapaPaises = cachePaises.get(MAPAS_PAISES);

			if (elMapaPaises != null) {
				mapaPaises = (Map<String, String>) elMapaPaises.getObjectValue();
			}
		}

		return mapaPaises;
	}
}
