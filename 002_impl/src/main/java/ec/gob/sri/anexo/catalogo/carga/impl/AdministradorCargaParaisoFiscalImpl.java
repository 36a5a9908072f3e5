package ec.gob.sri.anexo.catalogo.carga.impl;

import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;
import ec.gob.sri.anexo.catalogo.api.excepciones.InstaciacionExcepcion;
import ec.gob.sri.anexo.catalogo.impl.AdministradorParaisoFiscalImpl;
import ec.gob.sri.anexo.catalogo.modelo.ParaisoFiscal;

import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Clase responsable de la carga de la lista de paraisos fiscales
 * para el facilitado de catalogos.
 * 
 *
 */
public final class AdministradorCargaParaisoFiscalImpl extends
		AdministradorGenericoImpl<AdministradorParaisoFiscalImpl, Long, ParaisoFiscal> {

	/**
	 * instancia de la calse
	 */
	private static AdministradorCargaParaisoFiscalImpl instancia;

	/**
	 * identificador de la region de construccion <b>Catalogos</b> <i>(catalogosATS)</i>.
	 */
	private static final String NOMBRE_REGION_CACHE = "catalogosATS";

	/**
	 * identificador de la lista de <b>Paraiso Fiscal</b> <i>(listaParaisoFiscal)</i>.
	 */
	private static final String NOMBRE_LISTA_CACHE = "listaParaisoFiscal";

	/**
	 * identificador del mapa de <b>Paraiso Fiscal</b> <i>(mapaParaisoFiscal)</i>.
	 */
	private static final String NOMBRE_MAPA_CACHE = "mapaParaisoFiscal";

	/**
	 * Constructor con parametros.
	 */
	private AdministradorCargaParaisoFiscalImpl(final FuenteEnum fuente) throws IllegalArgumentException,
			InstantiationException, IllegalAccessException, InvocationTargetException {
		// The base class receives the manager class and the three cache names it uses to store the
		// tax haven list and map.
		super(AdministradorParaisoFiscalImpl.class, fuente, NOMBRE_REGION_CACHE, NOMBRE_LISTA_CACHE, NOMBRE_MAPA_CACHE);
	}

	/**
	 * Metodo para obtener una instancia de la clase {@link AdministradorCargaParaisoFiscalImpl}.
	 * 
	 * @param fuente <code>FuenteEnum</code> de donde se obtendran los paraisos fiscales.
	 */
	private static void crearInstancia(final FuenteEnum fuente) throws IllegalArgumentException,
			InstantiationException, IllegalAccessException, InvocationTargetException {
		// The null check runs under the class lock, so only one instance is ever built. Only the
		// first call's fuente takes effect, and later calls ignore their argument.
		synchronized (AdministradorCargaParaisoFiscalImpl.class) {
			if (AdministradorCargaParaisoFiscalImpl.instancia == null) {
				AdministradorCargaParaisoFiscalImpl.instancia = new AdministradorCargaParaisoFiscalImpl(fuente);
			}
		}
	}

	/**
	 * Metodo para obtener una instancia de la clase {@link AdministradorCargaParaisoFiscalImpl}.
	 * 
	 * @param fuente <code>FuenteEnum</code> de donde se obtendran los paraisos fiscales.
	 * @return instancia de la clase.
	 */
	public static AdministradorCargaParaisoFiscalImpl getInstancia(final FuenteEnum fuente)
			throws InstaciacionExcepcion {
		// Constructor failures are rewrapped as InstaciacionExcepcion. The instance stays null, so
		// the next call tries again.
		try {
			AdministradorCargaParaisoFiscalImpl.crearInstancia(fuente);
		} catch (final IllegalArgumentException e) {
			throw new InstaciacionExcepcion("Un argumento invalido se ha enviado al constructor", e);
		} catch (final InstantiationException e) {
			throw new InstaciacionExcepcion("Se ha instanciado el constructor de manera erronea", e);
		} catch (final IllegalAccessException e) {
			throw new InstaciacionExcepcion("Se ha accedido ilegalmente al constructor", e);
		} catch (final InvocationTargetException e) {
			throw new InstaciacionExcepcion("Se ha invocado un metodo erroneamente", e);
		}
		return AdministradorCargaParaisoFiscalImpl.instancia;
	}
	
	/**
	 * Metodo para obtener un Mapa de <b>Paraiso Fiscal</b> por su fecha.
	 */
	public Map<Long, ParaisoFiscal> obtenerParaisosFiscalesPorFechaDeclaracion(final LocalDate fechaDeclaracion) {
		// Hashtable rejects null keys and values, so every listed entry needs a non-null
		// identifier. If two entries share an identifier and both cover the date, the later one in
		// the list wins.
		final Map<Long, ParaisoFiscal> mapaParaisosFiscales = new Hashtable<Long, ParaisoFiscal>();

		for (final ParaisoFiscal paraisoFiscal : this.getLista()) {
			// A null end date means the entry is open-ended and only its start date is checked.
			if (paraisoFiscal.getFechaFin() == null) {
				if (this.fechaMayorOIgualQue(fechaDeclaracion, paraisoFiscal.getFechaInicio())) {
					mapaParaisosFiscales.put(paraisoFiscal.getIdentificadorParaisoFiscal(), paraisoFiscal);
				}
			} else if (this.fechaMayorOIgualQue(fechaDeclaracion, paraisoFiscal.getFechaInicio())
					&& this.fechaMayorOIgualQue(paraisoFiscal.getFechaFin(), fechaDeclaracion)) {
				mapaParaisosFiscales.put(paraisoFiscal.getIdentificadorParaisoFiscal(), paraisoFiscal);
			}
		}
		return mapaParaisosFiscales;
	}

	/**
	 * Returns the first entry in list order with this code whose validity covers the date, using
	 * the same inclusive bounds as the map lookup. Returns null when nothing matches, including
	 * when codigo is null.
	 */
	public ParaisoFiscal obtenerPorCodigo(final LocalDate fechaDeclaracion, final Long codigo) {
		for (final ParaisoFiscal paraisoFiscal : this.getLista()) {
			if (paraisoFiscal.getIdentificadorParaisoFiscal().equals(codigo)) {
				if (paraisoFiscal.getFechaFin() == null) {
					if (this.fechaMayorOIgualQue(fechaDeclaracion, paraisoFiscal.getFechaInicio())) {
						return paraisoFiscal;
					}
				} else if (this.fechaMayorOIgualQue(fechaDeclaracion, paraisoFiscal.getFechaInicio())
						&& this.fechaMayorOIgualQue(paraisoFiscal.getFechaFin(), fechaDeclaracion)) {
					return paraisoFiscal;
				}
			}
		}
		return null;
	}

	/**
	 * True when fecha is on or after fechaComparada. Both dates must be non-null.
	 */
	private boolean fechaMayorOIgualQue(final LocalDate fecha, final LocalDate fechaComparada) {
		return fecha.compareTo(fechaComparada) >= 0;
	}
}
