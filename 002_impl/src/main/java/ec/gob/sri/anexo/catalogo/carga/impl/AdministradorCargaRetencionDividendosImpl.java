package ec.gob.sri.anexo.catalogo.carga.impl;

import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;
import ec.gob.sri.anexo.catalogo.api.excepciones.InstaciacionExcepcion;
import ec.gob.sri.anexo.catalogo.impl.AdministradorRetencionDividendos;
import ec.gob.sri.anexo.catalogo.modelo.ItemRetencionDividendos;

import java.lang.reflect.InvocationTargetException;

/**
 * Clase responsable de cargar la informacion de AdministradorRetencionDividendos.
 * 
 *
 */
public final class AdministradorCargaRetencionDividendosImpl extends
		AdministradorGenericoImpl<AdministradorRetencionDividendos, Long, ItemRetencionDividendos> {

	/**
	 * Instancia de la clase.
	 */
	private static AdministradorCargaRetencionDividendosImpl instancia;

	/**
	 * identificador de la region de construccion <b>Catalogos</b> <i>(catalogosATS)</i>.
	 */
	private static final String NOMBRE_REGION_CACHE = "catalogosATS";

	/**
	 * identificador de la lista de <b>Retencion Dividendos</b> <i>(listaRetencionDividendos)</i>.
	 */
	private static final String NOMBRE_LISTA_CACHE = "listaRetencionDividendos";

	/**
	 * identificador del mapa de <b>Retencion Dividendos</b> <i>(mapaRetencionDividendos)</i>.
	 */
	private static final String NOMBRE_MAPA_CACHE = "mapaRetencionDividendos";

	/**
	 * Constructor de la clase.
	 * 
	 * @param fuente <code>FuenteEnum</code> a quien sera asignada la clase.
	 */
	private AdministradorCargaRetencionDividendosImpl(final FuenteEnum fuente) throws IllegalArgumentException,
			InstantiationException, IllegalAccessException, InvocationTargetException {
		super(AdministradorRetencionDividendos.class, fuente, NOMBRE_REGION_CACHE, NOMBRE_LISTA_CACHE,
				NOMBRE_MAPA_CACHE);
	}

	/**
	 * Metodo para obtener una instancia de la clase {@link AdministradorCargaRetencionDividendosImpl}.
	 * 
	 * @param fuente <code>FuenteEnum</code> de donde se obtendran los datos.
	 */
	private static void crearInstancia(final FuenteEnum fuente) throws IllegalArgumentException,
			InstantiationException, IllegalAccessException, InvocationTargetException {
		synchronized (AdministradorCargaRetencionDividendosImpl.class) {
			if (AdministradorCargaRetencionDividendosImpl.instancia == null) {
				AdministradorCargaRetencionDividendosImpl.instancia = new AdministradorCargaRetencionDividendosImpl(
						fuente);
			}
		}
	}

	/**
	 * Metodo para obtener una instancia de la clase {@link AdministradorCargaRetencionDividendosImpl}.
	 * 
	 * @param fuente <code>FuenteEnum</code> de donde se obtendran los datos.
	 * @return instancia de la clase {@link AdministradorCargaRetencionDividendosImpl}.
	 */
	public static AdministradorCargaRetencionDividendosImpl getInstancia(final FuenteEnum fuente)
			throws InstaciacionExcepcion {
		try {
			AdministradorCargaRetencionDividendosImpl.crearInstancia(fuente);
		} catch (final IllegalArgumentException e) {
			throw new InstaciacionExcepcion("Un argumento invalido se ha enviado al constructor", e);
		} catch (final InstantiationException e) {
			throw new InstaciacionExcepcion("Se ha instanciado el constructor de manera erronea", e);
		} catch (final IllegalAccessException e) {
			throw new InstaciacionExcepcion("Se ha accedido ilegalmente al constructor", e);
		} catch (final InvocationTargetException e) {
			throw new InstaciacionExcepcion("Se ha invocado un metodo erroneamente", e);
		}
		return AdministradorCargaRetencionDividendosImpl.instancia;
	}

}
