/*
 * Sustituto de la excepcion del sistema de administracion de datos geograficos del SRI (ec.gov.sri.adm),
 * que no se distribuye con este proyecto.
 */
package ec.gov.sri.adm.excepcion;

public class ExcepcionUbicacionGeograficaNoEncontrada extends Exception {

	private static final long serialVersionUID = 1L;

	public ExcepcionUbicacionGeograficaNoEncontrada(String message) {
		super(message);
	}
}
