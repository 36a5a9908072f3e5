/*
 * Read-only BMP entity for a classification keyed by classification code and tax code. The
 * constructor hands the superclass a SELECT with two placeholders, clave supplies their values,
 * and asignar keeps the single returned column as the state.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.FinderException;

/**
 * Entity bean BMP de solo lectura de Clasificacion, sobre la tabla ICE_CLASIFICACION.
 */
public class ClasificacionBean extends EntidadCatalogoBean {

	private String estado;

	public ClasificacionBean() {
		super("SELECT ESTADO FROM ICE_CLASIFICACION WHERE CODIGO_CLASIFICACION = ? AND CODIGO_IMPUESTO = ?");
	}

	public ClasificacionPK ejbFindByPrimaryKey(ClasificacionPK pk) throws FinderException {
		buscar(pk);
		return pk;
	}

	protected Object[] clave(Object pk) {
		ClasificacionPK clave = (ClasificacionPK) pk;
		// The order must match the WHERE clause: classification code first, then tax code.
		return new Object[] { clave.codigoClasificacion, clave.codigoImpuesto };
	}

	protected void asignar(Object[] fila) {
		estado = (String) fila[0];
	}

	public String getEstado() {
		return estado;
	}

	public String getCodigo() {
		return ((ClasificacionPK) getPrimaryKey()).codigoClasificacion;
	}
}
