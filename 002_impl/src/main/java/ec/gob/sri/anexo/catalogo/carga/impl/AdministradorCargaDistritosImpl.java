/*
 * Provides one lazily created loader for customs district validation items, built on the generic
 * base with AdministradorDistritosAduanerosImpl, String keys and ItemDistritoAduaneroValidacion
 * values. getInstancia builds it under a class lock on first use and turns the checked reflection
 * exceptions from construction into InstaciacionExcepcion.
 */
package ec.gob.sri.anexo.catalogo.carga.impl;

import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;
import ec.gob.sri.anexo.catalogo.api.excepciones.InstaciacionExcepcion;
import ec.gob.sri.anexo.catalogo.impl.AdministradorDistritosAduanerosImpl;
import ec.gob.sri.anexo.catalogo.modelo.ItemDistritoAduaneroValidacion;

import java.lang.reflect.InvocationTargetException;

public final class AdministradorCargaDistritosImpl extends
		AdministradorGenericoImpl<AdministradorDistritosAduanerosImpl, String, ItemDistritoAduaneroValidacion> {

	/**
	 * Shared by all callers and set at most once, so only the source passed on the first
	 * successful call is kept; later sources are ignored.
	 */
	private static AdministradorCargaDistritosImpl instancia;

	private AdministradorCargaDistritosImpl(FuenteEnum fuente)
			throws IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException {
		// Passes the district administrator class, the source and three string names to the
		// generic base, whose construction may throw the reflective exceptions declared here.
		super(AdministradorDistritosAduanerosImpl.class, fuente,
				"catalogosATS", "listaDistritos", "mapaDistritos");
	}

	public static AdministradorCargaDistritosImpl getInstancia(
			FuenteEnum fuente) throws InstaciacionExcepcion {
		try {
			// If construction throws, instancia stays null and a later call tries again.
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
		// The null check and assignment run under the class lock, so concurrent first calls build
		// only one instance.
		synchronized (AdministradorCargaDistritosImpl.class) {
			if (instancia == null) {
				instancia = new AdministradorCargaDistritosImpl(fuente);
			}
		}
	}
}
