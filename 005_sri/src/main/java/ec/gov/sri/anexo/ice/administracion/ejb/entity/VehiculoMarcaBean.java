package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.FinderException;

/**
 * Entity bean BMP de solo lectura de VehiculoMarca, sobre la tabla ICE_VEHICULO_MARCA.
 */
public class VehiculoMarcaBean extends EntidadCatalogoBean {

	private String descripcion;

	public VehiculoMarcaBean() {
		super("SELECT DESCRIPCION FROM ICE_VEHICULO_MARCA WHERE CODIGO_MARCA = ?");
	}

	public Integer ejbFindByPrimaryKey(Integer pk) throws FinderException {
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
