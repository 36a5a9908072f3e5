/*
 * Read-only BMP entity for a measure keyed by a single String code. The finder returns the same
 * key after the superclass search, and asignar stores description and then state in the SELECT's
 * column order.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.FinderException;

/**
 * Entity bean BMP de solo lectura de Medida, sobre la tabla ICE_MEDIDA.
 */
public class MedidaBean extends EntidadCatalogoBean {

	private String descripcion;

	private String estado;

	public MedidaBean() {
		super("SELECT DESCRIPCION, ESTADO FROM ICE_MEDIDA WHERE CODIGO_MEDIDA = ?");
	}

	public String ejbFindByPrimaryKey(String pk) throws FinderException {
		buscar(pk);
		return pk;
	}

	protected void asignar(Object[] fila) {
		descripcion = (String) fila[0];
		estado = (String) fila[1];
	}

	public String getDescripcion() {
		return descripcion;
	}

	public String getEstado() {
		return estado;
	}
}
