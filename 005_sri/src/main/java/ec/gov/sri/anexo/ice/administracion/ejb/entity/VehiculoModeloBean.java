/*
 * Read-only entity for one vehicle model row, keyed by model plus brand. ejbFindByPrimaryKey
 * passes the composite key to the inherited buscar. clave splits that key into values ordered like
 * the query's placeholders, model then brand, and asignar keeps the first returned column as
 * descripcion.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.FinderException;

/**
 * Entity bean BMP de solo lectura de VehiculoModelo, sobre la tabla ICE_VEHICULO_MODELO.
 */
public class VehiculoModeloBean extends EntidadCatalogoBean {

	private String descripcion;

	public VehiculoModeloBean() {
		super("SELECT DESCRIPCION FROM ICE_VEHICULO_MODELO WHERE CODIGO_MODELO = ? AND CODIGO_MARCA = ?");
	}

	public VehiculoModeloPK ejbFindByPrimaryKey(VehiculoModeloPK pk) throws FinderException {
		buscar(pk);
		return pk;
	}

	protected Object[] clave(Object pk) {
		VehiculoModeloPK clave = (VehiculoModeloPK) pk;
		return new Object[] { clave.codigoModelo, clave.codigoMarca };
	}

	protected void asignar(Object[] fila) {
		descripcion = (String) fila[0];
	}

	public String getDescripcion() {
		return descripcion;
	}
}
