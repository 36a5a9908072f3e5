package ec.gov.sri.rig.administracion.servicio;

import java.io.Serializable;

/**
 * Version de la ficha tecnica de un operativo vigente en una fecha.
 */
public class VersionFichaTecnicaValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String codigo;

	public VersionFichaTecnicaValue(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return codigo;
	}
}
