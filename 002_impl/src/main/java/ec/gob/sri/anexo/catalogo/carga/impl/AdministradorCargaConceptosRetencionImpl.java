/*
 * Serves withholding-concept catalog lookups for the annex from an Ehcache cache, as a single
 * shared instance built on the generic list administrator. getInstancia creates the instance once.
 * inicializar must then run with a database connection to fill the inherited list and map plus
 * three extra maps under fixed cache keys. Lookups by code and by declaration box turn a month and
 * year into the first day of that month. They keep the items for which
 * FechaUtil.compararFechasBoolean accepts that day with the item's start and end dates. The
 * consultarTodos methods only read the cache and return null when a key was never loaded.
 */
package ec.gob.sri.anexo.catalogo.carga.impl;

import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;
import ec.gob.sri.anexo.catalogo.api.excepciones.GetObjetoException;
import ec.gob.sri.anexo.catalogo.api.excepciones.InstaciacionExcepcion;
import ec.gob.sri.anexo.catalogo.api.utils.FechaUtil;
import ec.gob.sri.anexo.catalogo.impl.AdministradorConceptosRetencionImpl;
import ec.gob.sri.anexo.catalogo.modelo.ItemConceptosRetencionValidacion;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

/**
 * <p>
 * Clase para obtener datos de Conceptos Retencion.
 * </p>
 */
public final class AdministradorCargaConceptosRetencionImpl extends
		AdministradorGenericoListaImpl<AdministradorConceptosRetencionImpl, String, ItemConceptosRetencionValidacion> {

	private final static String UNCHECKED = "unchecked";

	/**
	 * Single shared instance, set once by crearInstancia and never reset.
	 */
	private static AdministradorCargaConceptosRetencionImpl instancia;

	private AdministradorCargaConceptosRetencionImpl(FuenteEnum fuente)
			throws IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException {
		// The reflection-related exceptions declared here come from the parent constructor and are
		// wrapped by getInstancia.
		super(AdministradorConceptosRetencionImpl.class, fuente, "catalogosATS",
				"listaConceptosRetencion", "mapaConceptosRetencion");
	}

	/**
	 * Returns the shared instance, creating it on the first call; the fuente given on any later
	 * call is ignored. Each reflection failure during construction is rethrown as
	 * InstaciacionExcepcion with the original exception as its cause.
	 */
	public static AdministradorCargaConceptosRetencionImpl getInstancia(
			FuenteEnum fuente) throws InstaciacionExcepcion {
		try {
			crearInstancia(fuente);
		} catch (IllegalArgumentException e) {
			throw new InstaciacionExcepcion(
					"Un argumento invalido se ha enviado al constructor", e);
		} catch (InstantiationException e) {
			throw new InstaciacionExcepcion(
					"Se ha instanciado el constructor de manera erronea", e);
		} catch (IllegalAccessException e) {
			throw new InstaciacionExcepcion(
					"Se ha accedido ilegalmente al constructor", e);
		} catch (InvocationTargetException e) {
			throw new InstaciacionExcepcion(
					"Se ha invocado un metodo erroneamente", e);
		}
		return instancia;
	}

	private static void crearInstancia(FuenteEnum fuente)
			throws IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException {
		// Locking on the class stops two first callers from building two instances, and the null
		// check inside the lock makes later calls do nothing.
		synchronized (AdministradorCargaConceptosRetencionImpl.class) {
			if (instancia == null) {
				instancia = new AdministradorCargaConceptosRetencionImpl(fuente);
			}
		}
	}

	@Override
	public boolean verificarConDatos(String numeroCampo, Object... datos)
			throws GetObjetoException {
		// True when a matching item exists; datos must hold the month and then the year as
		// Strings, as getObjetoConDatos requires.
		return getObjetoConDatos(numeroCampo, datos) != null;
	}

	/**
	 * Finds the item for a code that is valid in the given month; fechas[0] is the month and
	 * fechas[1] the year, both Strings. When the code has no list the method returns null before
	 * reading fechas, so bad arguments raise no error in that case.
	 */
	@Override
	public ItemConceptosRetencionValidacion getObjetoConDatos(
			String numeroCampo, Object... fechas) throws GetObjetoException {
		List<ItemConceptosRetencionValidacion> listaBusqueda = getListaObjetosPorCodigo(numeroCampo);
		try {
			if (listaBusqueda == null) {
				return null;
			}

			// The day is fixed at 01, so month 03 and year 2020 build the text 01/03/2020 and the
			// check date is the first of that month.
			String dia = "01";
			String mes = (String) fechas[0];
			String anio = (String) fechas[1];

			Date fechaVerificar = FechaUtil.stringADateFecha("dd/MM/yyyy", dia
					+ "/" + mes + "/" + anio);

			return compararFechasLista(listaBusqueda, fechaVerificar);

		} catch (IndexOutOfBoundsException ex) {
			throw new GetObjetoException(
					"Error con los indices deben ser solo dos datos mes y anio",
					ex);
		} catch (ClassCastException ex) {
			throw new GetObjetoException(
					"Error al convertir a String los datos de mes y anio", ex);
		} catch (ParseException ex) {
			throw new GetObjetoException(
					"Error al convertir en fecha de formato dd/MM/yyyy los datos: 01/mes/anio",
					ex);
		}
	}

	/**
	 * Applies the same period check as getObjetoConDatos, but over every item of the full list and
	 * with month and year as ints: mes 3 and anio 2020 give the text 01/3/2020. Returns an empty
	 * list when nothing matches.
	 */
	public List<ItemConceptosRetencionValidacion> obtenerRetencionesPeriodo(
			int mes, int anio) throws GetObjetoException {
		String dia = "01";
		List<ItemConceptosRetencionValidacion> resultado = new ArrayList<ItemConceptosRetencionValidacion>();
		try {
			Date fechaVerificar = FechaUtil.stringADateFecha("dd/MM/yyyy", dia
					+ "/" + mes + "/" + anio);
			for (ItemConceptosRetencionValidacion item : getListaNormal()) {
				if (FechaUtil.compararFechasBoolean(fechaVerificar,
						item.getFechaInicio(), item.getFechaFin())) {
					resultado.add(item);
				}
			}
			return resultado;
		} catch (ParseException ex) {
			throw new GetObjetoException(
					"Error al convertir en fecha de formato dd/MM/yyyy los datos: 01/mes/anio",
					ex);
		}
	}

	/**
	 * Returns the first item, in list order, for which compararFechasBoolean accepts the check
	 * date with that item's start and end dates, or null; later items that also match are never
	 * returned.
	 */
	public ItemConceptosRetencionValidacion compararFechasLista(
			List<ItemConceptosRetencionValidacion> listaBusqueda,
			Date fechaVerificar) {
		for (ItemConceptosRetencionValidacion item : listaBusqueda) {
			if (FechaUtil.compararFechasBoolean(fechaVerificar,
					item.getFechaInicio(), item.getFechaFin()))
				return item;
		}
		return null;

	}

	/**
	 * Fills the inherited list and map through super.inicializar, then three more maps: conceptos
	 * by declaration box, box descriptions for form 103, and sustento descriptions. Each key is
	 * read from the cache first and queried from the database only when absent, so repeated calls
	 * do not query again for keys already present.
	 */
	@SuppressWarnings(UNCHECKED)
	@Override
	public boolean inicializar(Connection conexion) throws SQLException {
		boolean inicioMapaLista = super.inicializar(conexion);

		Map<String, List<ItemConceptosRetencionValidacion>> mapaConcetosRetPorCasillero = null;
		Map<String, String> mapaCasilleroDescripcion = null;
		Map<String, String> mapaSustentosDescripcion = null;

		Element elMapaConcetosRetPorCasillero = null;
		Element elMapaDescripcionCasilleros = null;
		Element elMapaSustentosDescripcion = null;

		Cache cacheDatos = manager.getCache(nombreCatalogo);

		// One query helper serves the three lookups below; it is used only for keys missing from
		// the cache.
		AdministradorConceptosRetencionImpl adminConceptosRetencion = new AdministradorConceptosRetencionImpl();

		// These key strings are also read by the consultarTodos methods, so renaming a key must
		// change both places.
		elMapaConcetosRetPorCasillero = cacheDatos
				.get("mapaConceptosDePagoORetencionEnLaFuente");

		if (elMapaConcetosRetPorCasillero == null) {
			mapaConcetosRetPorCasillero = adminConceptosRetencion
					.consultarConceptosRetencionPorCasillero(conexion, false);

			elMapaConcetosRetPorCasillero = new Element(
					"mapaConceptosDePagoORetencionEnLaFuente",
					mapaConcetosRetPorCasillero);

			cacheDatos.put(elMapaConcetosRetPorCasillero);
		} else {
			mapaConcetosRetPorCasillero = (Map<String, List<ItemConceptosRetencionValidacion>>) elMapaConcetosRetPorCasillero
					.getObjectValue();
		}

		elMapaDescripcionCasilleros = cacheDatos
				.get("mapaDescripcionCasilleros103");

		if (elMapaDescripcionCasilleros == null) {
			mapaCasilleroDescripcion = adminConceptosRetencion
					.consultarCasilleroFormulario103(conexion, false);

			elMapaDescripcionCasilleros = new Element(
					"mapaDescripcionCasilleros103",
					mapaCasilleroDescripcion);

			cacheDatos.put(elMapaDescripcionCasilleros);
		} else {
			mapaCasilleroDescripcion = (Map<String, String>) elMapaDescripcionCasilleros
					.getObjectValue();
		}

		elMapaSustentosDescripcion = cacheDatos
				.get("mapaSustentosDescripcion");

		if (elMapaSustentosDescripcion == null) {
			mapaSustentosDescripcion = adminConceptosRetencion
					.consultarSustentos(conexion, false);

			elMapaSustentosDescripcion = new Element(
					"mapaSustentosDescripcion",
					mapaSustentosDescripcion);

			cacheDatos.put(elMapaSustentosDescripcion);
		} else {
			mapaSustentosDescripcion = (Map<String, String>) elMapaSustentosDescripcion
					.getObjectValue();
		}

		// Reports success only when the parent load succeeded and all three maps have at least one
		// entry. An empty query result makes initialization report false, even though the empty
		// map stays cached and later calls will not query again.
		return inicioMapaLista && !mapaConcetosRetPorCasillero.isEmpty()
				&& !mapaCasilleroDescripcion.isEmpty()
				&& !mapaSustentosDescripcion.isEmpty();
	}

	/**
	 * Reads the map of conceptos by declaration box from the cache without touching the database;
	 * it returns null until inicializar has stored the map. Any failure while reading, including a
	 * null cache from getCache, is wrapped in GetObjetoException.
	 */
	@SuppressWarnings(UNCHECKED)
	public Map<String, List<ItemConceptosRetencionValidacion>> consultarTodosConceptosRetencionPorCasilleros()
			throws GetObjetoException {
		Map<String, List<ItemConceptosRetencionValidacion>> mapaConcetosRetPorCasillero = null;
		Element elMapaConcetosRetPorCasillero = null;
		try {
			Cache cache = manager.getCache(nombreCatalogo);
			elMapaConcetosRetPorCasillero = cache
					.get("mapaConceptosDePagoORetencionEnLaFuente");

			if (elMapaConcetosRetPorCasillero != null) {

				mapaConcetosRetPorCasillero = (Map<String, List<ItemConceptosRetencionValidacion>>) elMapaConcetosRetPorCasillero
						.getObjectValue();
			}
		} catch (Exception ex) {
			throw new GetObjetoException("Error al obtener Conceptos de "
					+ "Retencion por Casillero Declaraci\u00f3n 103.", ex);
		}
		return mapaConcetosRetPorCasillero;
	}

	/**
	 * Cache-only read of the form 103 box descriptions stored by inicializar; null until loaded.
	 */
	@SuppressWarnings(UNCHECKED)
	public Map<String, String> consultarTodosDescripcionCasilleros103()
			throws GetObjetoException {
		Map<String, String> mapaCasilleroDescripcion = null;
		Element elMapaDescripcionCasilleros = null;
		try {
			Cache cache = manager.getCache(nombreCatalogo);
			elMapaDescripcionCasilleros = cache
					.get("mapaDescripcionCasilleros103");

			if (elMapaDescripcionCasilleros != null) {

				mapaCasilleroDescripcion = (Map<String, String>) elMapaDescripcionCasilleros
						.getObjectValue();
			}
		} catch (Exception ex) {
			throw new GetObjetoException(
					"Error al obtener la descripcion de los Casilleros 103.",
					ex);
		}
		return mapaCasilleroDescripcion;
	}

	/**
	 * Never returns null: a map that is not loaded, an empty map or an unknown box code each give
	 * a new empty list.
	 */
	public List<ItemConceptosRetencionValidacion> consultarConceptosRetencionPorCasillero(
			String codigoCasilleroDeclara) throws GetObjetoException {
		List<ItemConceptosRetencionValidacion> listaResultado = new ArrayList<ItemConceptosRetencionValidacion>();
		Map<String, List<ItemConceptosRetencionValidacion>> mapaConcetosRetPorCasillero = consultarTodosConceptosRetencionPorCasilleros();

		if (mapaConcetosRetPorCasillero != null
				&& !mapaConcetosRetPorCasillero.isEmpty()) {
			listaResultado = mapaConcetosRetPorCasillero
					.get(codigoCasilleroDeclara);
		}

		if (listaResultado == null) {
			listaResultado = new ArrayList<ItemConceptosRetencionValidacion>();
		}

		return listaResultado;
	}

	/**
	 * Filters one box's conceptos to those valid on the first day of the given month, using the
	 * same date check as obtenerRetencionesPeriodo; an unknown box gives an empty list.
	 */
	public List<ItemConceptosRetencionValidacion> obtenerConcepRetencionesPorCasilleroYPeriodo(
			int mes, int anio, String codigoCasilleroDeclara)
			throws GetObjetoException {

		String dia = "01";
		List<ItemConceptosRetencionValidacion> resultado = new ArrayList<ItemConceptosRetencionValidacion>();
		try {
			Date fechaVerificar = FechaUtil.stringADateFecha("dd/MM/yyyy", dia
					+ "/" + mes + "/" + anio);
			for (ItemConceptosRetencionValidacion item : consultarConceptosRetencionPorCasillero(codigoCasilleroDeclara)) {
				if (FechaUtil.compararFechasBoolean(fechaVerificar,
						item.getFechaInicio(), item.getFechaFin())) {
					resultado.add(item);
				}
			}
			return resultado;
		} catch (ParseException ex) {
			throw new GetObjetoException(
					"Error al convertir en fecha de formato dd/MM/yyyy los datos: 01/mes/anio",
					ex);
		}
	}
	
	/**
	 * True only when the box code maps to a non-empty list; a map that is not yet loaded yields
	 * false.
	 */
	public boolean existeConceptosRetencionPorCasillero(
			String codigoCasilleroDeclara) throws GetObjetoException {
		List<ItemConceptosRetencionValidacion> listaResultado = null;
		Map<String, List<ItemConceptosRetencionValidacion>> mapaConcetosRetPorCasillero = consultarTodosConceptosRetencionPorCasilleros();

		if (mapaConcetosRetPorCasillero != null
				&& !mapaConcetosRetPorCasillero.isEmpty()) {
			listaResultado = mapaConcetosRetPorCasillero
					.get(codigoCasilleroDeclara);
		}

		return listaResultado != null && !listaResultado.isEmpty();
	}

	/**
	 * Cache-only read of the sustento descriptions stored by inicializar; null until loaded.
	 */
	@SuppressWarnings(UNCHECKED)
	public Map<String, String> consultarTodosSustentos()
			throws GetObjetoException {

		Map<String, String> mapaSustentosDescripcion = null;
		Element elMapaSustentosDescripcion = null;
		try {
			Cache cache = manager.getCache(nombreCatalogo);
			elMapaSustentosDescripcion = cache
					.get("mapaSustentosDescripcion");

			if (elMapaSustentosDescripcion != null) {

				mapaSustentosDescripcion = (Map<String, String>) elMapaSustentosDescripcion
						.getObjectValue();
			}
		} catch (Exception ex) {
			throw new GetObjetoException(
					"Error al obtener la descripcion de los Sustentos", ex);
		}
		return mapaSustentosDescripcion;
	}
}
