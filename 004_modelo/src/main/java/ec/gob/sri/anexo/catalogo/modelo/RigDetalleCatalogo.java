/*
 * Immutable catalogue detail row carrying the name of its parent catalogue, its own code and name,
 * and a validity window. All five values are set in the constructor and are exposed read-only
 * through getters.
 */
package ec.gob.sri.anexo.catalogo.modelo;

import java.io.Serializable;
import java.util.Date;

/**
 * Detalle activo de un catalogo (RIG_DETALLE_CATALOGO) con el nemonico de su
 * cabecera (RIG_CATALOGO_TIPO) y su periodo de vigencia.
 */
public class RigDetalleCatalogo implements Serializable {

	private static final long serialVersionUID = 4512209385627180114L;
	private final String nombreCatalogo;
	private final String codigo;
	private final String nombre;
	/**
	 * Both dates are stored as given, with no check that either is non-null or that the start
	 * precedes the end.
	 */
	private final Date fechaInicio;
	private final Date fechaFin;

	public RigDetalleCatalogo(String nombreCatalogo, String codigo,
			String nombre, Date fechaInicio, Date fechaFin) {
		this.nombreCatalogo = nombreCatalogo;
		this.codigo = codigo;
		this.nombre = nombre;
		this.fechaInicio = fechaInicio;
		this.fechaFin = fechaFin;
	}

	public String getNombreCatalogo() {
		return nombreCatalogo;
	}
	public String getCodigo() {
		return codigo;
	}
	public String getNombre() {
		return nombre;
	}
	public Date getFechaInicio() {
		return fechaInicio;
	}
	public Date getFechaFin() {
		return fechaFin;
	}
}
