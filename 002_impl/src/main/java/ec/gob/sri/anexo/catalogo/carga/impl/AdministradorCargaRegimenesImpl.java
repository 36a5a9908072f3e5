package ec.gob.sri.anexo.catalogo.carga.impl;

import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;
import ec.gob.sri.anexo.catalogo.api.excepciones.InstaciacionExcepcion;
import ec.gob.sri.anexo.catalogo.impl.AdministradorRegimenesAduanerosImpl;
import ec.gob.sri.anexo.catalogo.modelo.ItemRegimenAduaneroValidacion;

import java.lang.reflect.InvocationTargetException;

/**
 * Clase responsable de la carga para el administrador de {@link AdministradorRegimenesAduanerosImpl}.
 *
 */
public final class AdministradorCargaRegimenesImpl extends
		AdministradorGenericoImpl<AdministradorRegimenesAduanerosImpl, String, ItemRegimenAduaneroValidacion> {

	/**
	 * instancia de la calse
	 */
	private static AdministradorCargaRegimenesImpl instancia;

	/**
	 * Constructor de la clase.
	 * 
	 * @param fuente <code>FuenteEnum</code> de donde se obtendran los datos.
	 */
	private AdministradorCargaRegimenesImpl(final FuenteEnum fuente) throws IllegalArgumentException,
			InstantiationException, IllegalAccessException, InvocationTargetException {
		super(AdministradorRegimenesAduanerosImpl.class, fuente, "catalogosATS", "listaRegimenes", "mapaRegimenes");
	}

	/**
	 * Metodo para obtener una instancia de la clase {@link AdministradorCargaRegimenesImpl}.
	 * 
	 * @param fuente <code>FuenteEnum</code> de donde se obtendran los datos.
	 * @return instancia de la clase.
	 */
	public static AdministradorCargaRegimenesImpl getInstancia(final FuenteEnum fuente) throws InstaciacionExcepcion {
		try {
			AdministradorCargaRegimenesImpl.crearInstancia(fuente);
		} catch (final IllegalArgumentException e) {
			throw new InstaciacionExcepcion("Un argumento invalido se ha enviado al constructor", e);
		} catch (final InstantiationException e) {
			throw new InstaciacionExcepcion("Se ha instanciado el constructor de manera erronea", e);
		} catch (final IllegalAccessException e) {
			throw new InstaciacionExcepcion("Se ha accedido ilegalmente al constructor", e);
		} catch (final InvocationTargetException e) {
			throw new InstaciacionExcepcion("Se ha invocado un metodo erroneamente", e);
		}
		return AdministradorCargaRegimenesImpl.instancia;
	}

	/**
	 * Metodo para crear una instancia de la calse {@link AdministradorCargaRegimenesImpl}.
	 * 
	 * @param fuente <code>FuenteEnum</code> de donde se obtendran los datos.
	 */
	private static void crearInstancia(final FuenteEnum fuente) throws IllegalArgumentException,
			InstantiationException, IllegalAccessException, InvocationTargetException {
		synchronized (AdministradorCargaRegimenesImpl.class) {
			if (AdministradorCargaRegimenesImpl.instancia == null) {
				AdministradorCargaRegimenesImpl.instancia = new AdministradorCargaRegimenesImpl(fuente);
			}
		}
	}
}
