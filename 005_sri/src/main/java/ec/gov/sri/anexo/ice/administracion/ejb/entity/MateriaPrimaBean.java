package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.FinderException;

/**
 * Entity bean BMP de solo lectura de MateriaPrima, sobre la tabla ICE_MATERIA_PRIMA.
 */
public class MateriaPrimaBean extends EntidadCatalogoBean {

	private String estado;

	public MateriaPrimaBean() {
		super("SELECT ESTADO FROM ICE_MATERIA_PRIMA WHERE CODIGO_MATERIA_PRIMA = ?");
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
