package ec.gob.sri.anexo.catalogo.carga.impl;

import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;
import ec.gob.sri.anexo.catalogo.api.excepciones.InstaciacionExcepcion;
import ec.gob.sri.anexo.catalogo.impl.AdministradorPaisesSinParaisosFiscalesImpl;
import ec.gob.sri.anexo.catalogo.modelo.PaisSinParaiso;

import java.lang.reflect.InvocationTargetException;

/**
 * Clase responsable de la carga de la lista de paises sin paraisos fiscales
 * para el facilitado de catalogos.
 * 
 *
 */
public final class AdministradorCargaPaisesSinParaisosImpl extends
		AdministradorGenericoImpl<AdministradorPaisesSinParaisosFiscalesImpl, String, PaisSinParaiso> {

	/**
	 * instancia de la calse
	 */
	private static AdministradorCargaPaisesSinParaisosImpl instancia;

	/**
	 * identificador de la region de construccion <b>Catalogos Paises</b> <i>(catalogosPaises)</i>.
	 */
	private static final String CATALOGOS_PAISES = "catalogosPaises";

	/**
	 * identificador de la lista de <b>Paises Sin Paraiso Fiscal</b> <i>(listaPaisesSinParaisos)</i>.
	 */
	private static final String NOMBRE_LISTA_CACHE = "listaPaisesSinParaisos";

	/**
	 * identificador del mapa de <b>Mapa de Paises Sin Paraiso Fiscal</b> <i>(mapaPaisesSinParaisos)</i>.
	 */
	private static final String MAPA_PAISES_SIN_PARAISOS = "mapaPaisesSinParaisos";

	/**
	 * Constructor con parametros.
	 */
	private AdministradorCargaPaisesSinParaisosImpl(final FuenteEnum fuente)
			throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {
		super(AdministradorPaisesSinParaisosFiscalesImpl.class, fuente, CATALOGOS_PAISES, NOMBRE_LISTA_CACHE,
				MAPA_PAISES_SIN_PARAISOS);
	}

	/**
	 * Metodo para obtener una instancia de la clase {@link AdministradorCargaPaisesSinParaisosImpl}.
	 * 
	 * @param fuente <code>FuenteEnum</code> de donde se obtendran los paises sin paraisos.
	 */
	private static void crearInstancia(final FuenteEnum fuente) throws IllegalArgumentException,
			InstantiationException, IllegalAccessException, InvocationTargetException {
		synchronized (AdministradorCargaPaisesSinParaisosImpl.class) {
			if (AdministradorCargaPaisesSinParaisosImpl.instancia == null) {
				AdministradorCargaPaisesSinParaisosImpl.instancia = new AdministradorCargaPaisesSinParaisosImpl(fuente);
			}
		}
	}

	/**
	 * Metodo para obtener una instancia de la clase {@link AdministradorCargaPaisesSinParaisosImpl}.
	 * 
	 * @param fuente <code>FuenteEnum</code> de donde se obtendran los paises sin paraisos.
	 * @return instancia de la clase.
	 */
	public static AdministradorCargaPaisesSinParaisosImpl getInstancia(final FuenteEnum fuente)
			throws InstaciacionExcepcion {
		try {
			AdministradorCargaPaisesSinParaisosImpl.crearInstancia(fuente);
		} catch (final IllegalArgumentException e) {
			throw new InstaciacionExcepcion("Un argumento invalido se ha enviado al constructor", e);
		} catch (final InstantiationException e) {
			throw new InstaciacionExcepcion("Se ha instanciado el constructor de manera erronea", e);
		} catch (final IllegalAccessException e) {
			throw new InstaciacionExcepcion("Se ha accedido ilegalmente al constructor", e);
		} catch (final InvocationTargetException e) {
			throw new InstaciacionExcepcion("Se ha invocado un metodo erroneamente", e);
		}
		return AdministradorCargaPaisesSinParaisosImpl.instancia;
	}
}
