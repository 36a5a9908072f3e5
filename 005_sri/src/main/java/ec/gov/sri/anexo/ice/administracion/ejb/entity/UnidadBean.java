package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.FinderException;

/**
 * Entity bean BMP de solo lectura de Unidad, sobre la tabla ICE_UNIDAD.
 */
public class UnidadBean extends EntidadCatalogoBean {

	private String estado;

	public UnidadBean() {
		super("SELECT ESTADO FROM ICE_UNIDAD WHERE CODIGO_UNIDAD = ?");
	}

	public String ejbFindByPrimaryKey(String pk) throws FinderException {
		buscar(pk);
		return pk;
	}

	protected void asignar(Object[] fila) {
		estado = (String) fila[0];
	}

	public String getEstado() {
		return estado;
	}
}
