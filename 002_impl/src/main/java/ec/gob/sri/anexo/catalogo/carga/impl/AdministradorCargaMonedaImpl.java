/*
 * Loads the currency catalogue into an Ehcache cache and answers lookups from it. getInstancia
 * creates the singleton and picks the CacheManager for the given source on its first call.
 * inicializarMonedas then fills the list and code map in cache catalogosMonedas, querying
 * AdministradorMonedasImpl only for entries not already cached. verificarMoneda, getListaMonedas
 * and getMapaMonedas read those entries back and give false or null when an entry is absent.
 */
package ec.gob.sri.anexo.catalogo.carga.impl;

import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;
import ec.gob.sri.anexo.catalogo.api.utils.ManejadorCache;
import ec.gob.sri.anexo.catalogo.impl.AdministradorMonedasImpl;
import ec.gob.sri.anexo.catalogo.modelo.Moneda;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

/**
 * <p>
 * Clase encargada de inicializar los datos correspondientes a Monedas.
 * </p>
 * 
 * @see AdministradorMonedasImpl
 * 
 */
public final class AdministradorCargaMonedaImpl {
	private static AdministradorCargaMonedaImpl instancia;

	/**
	 * Set together with instancia from the first caller's source; every method below reads it, so
	 * getInstancia must run first.
	 */
	private static CacheManager manager;

	private static final String CATALOGOS_MONEDAS = "catalogosMonedas";

	private static final String MAPA_MONEDAS = "mapaMonedas";

	private static final String LISTA_MONEDAS = "listaMonedas";

	private AdministradorCargaMonedaImpl() {
	}

	private static void crearInstancia(FuenteEnum fuente) {
		synchronized (AdministradorCargaMonedaImpl.class) {
			if (instancia == null) {
				instancia = new AdministradorCargaMonedaImpl();
				manager = ManejadorCache.getInstancia().getCacheManager(fuente);
			}
		}
	}

	public static AdministradorCargaMonedaImpl getInstancia(FuenteEnum fuente) {
		crearInstancia(fuente);

		return instancia;
	}

	public boolean inicializarMonedas(Connection conexion) throws SQLException {
		boolean resultado;
		// Locking on the connection keeps two threads that share it from both querying and storing
		// the same entries; loads on different connections are not serialized against each other.
		synchronized (conexion) {
			List<Moneda> listaMonedas;

			Element elListaMonedas = null;
			Element elMapaMonedas = null;

			Cache cacheMonedas = manager.getCache(CATALOGOS_MONEDAS);

			elListaMonedas = cacheMonedas.get(LISTA_MONEDAS);
			elMapaMonedas = cacheMonedas.get(MAPA_MONEDAS);

			// List and map are handled separately, so one may come from the cache while the other
			// is queried.
			if (elListaMonedas == null) {
				listaMonedas = AdministradorMonedasImpl.consultarTodos(
						conexion, false);

				elListaMonedas = new Element(LISTA_MONEDAS, listaMonedas);
				cacheMonedas.put(elListaMonedas);
			} else {
				listaMonedas = (List<Moneda>) elListaMonedas.getObjectValue();
			}

			Map<String, String> mapaMonedas;

			if (elMapaMonedas == null) {
				mapaMonedas = AdministradorMonedasImpl.consultarTodosMapa(
						conexion, false);

				elMapaMonedas = new Element(MAPA_MONEDAS, mapaMonedas);
				cacheMonedas.put(elMapaMonedas);
			} else {
				mapaMonedas = (Map<String, String>) elMapaMonedas
						.getObjectValue();
			}

			// True only when both are non-empty; for example, 5 currencies in the list with an
			// empty map gives false, though both stay cached.
			resultado = (!listaMonedas.isEmpty() && !mapaMonedas.isEmpty());
		}

		return resultado;
	}

	public boolean verificarMoneda(String codigoMoneda) {
		Element elMapaMonedas = null;
		Map<String, String> mapaMonedas = null;

		Cache cacheMonedas = manager.getCache(CATALOGOS_MONEDAS);
		String codigoMonedaStr = null;

		if (cacheMonedas != null) {
			elMapaMonedas = cacheMonedas.get(MAPA_MONEDAS);

			if (elMapaMonedas != null) {
				mapaMonedas = (Map<String, String>) elMapaMonedas
						.getObjectValue();
			}

			if (mapaMonedas != null) {
				// A code is valid when the map holds a non-null value for it.
				codigoMonedaStr = mapaMonedas.get(codigoMoneda);
			}
		}

		return (codigoMonedaStr != null);
	}

	public List<Moneda> getListaMonedas() {
		List<Moneda> listaMonedas = null;
		Element elListaMonedas = null;

		// Expects the catalogosMonedas cache to exist, as inicializarMonedas does.
		Cache cacheMonedas = manager.getCache(CATALOGOS_MONEDAS);
		elListaMonedas = cacheMonedas.get(LISTA_MONEDAS);

		if (elListaMonedas != null) {
			listaMonedas = (List<Moneda>) elListaMonedas.getObjectValue();
		}

		return listaMonedas;
	}

	public Map<String, String> getMapaMonedas() {
		Element elMapaMonedas = null;
		Map<String, String> mapaMonedas = null;

		Cache cacheMonedas = manager.getCache(CATALOGOS_MONEDAS);

		// Gives null when either the cache or the map entry is missing.
		if (cacheMonedas != null) {
			elMapaMonedas = cacheMonedas.get(MAPA_MONEDAS);

			if (elMapaMonedas != null) {
				mapaMonedas = (Map<String, String>) elMapaMonedas
						.getObjectValue();
			}
		}

		return mapaMonedas;
	}
}
