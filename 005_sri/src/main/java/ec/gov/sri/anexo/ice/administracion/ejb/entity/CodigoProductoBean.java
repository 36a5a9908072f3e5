package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.FinderException;

/**
 * Entity bean BMP de solo lectura de CodigoProducto, sobre la tabla ICE_CODIGO_PRODUCTO.
 */
public class CodigoProductoBean extends EntidadCatalogoBean {

	private String descripcion;

	public CodigoProductoBean() {
		super("SELECT DESCRIPCION FROM ICE_CODIGO_PRODUCTO WHERE CODIGO_PRODUCTO = ?");
	}

	public String ejbFindByPrimaryKey(String pk) throws FinderException {
		buscar(pk);
		return pk;
	}

	protected void asignar(Object[] fila) {
		descripcion = (String) fila[0];
	}

	public String getDescripcion() {
		return descripcion;
	}
}
