/*
 * Read-only BMP entity for a brand keyed by brand code and tax code. The SELECT given to the
 * superclass loads description, state and classification code, and asignar stores them in that
 * column order. getClasificacion turns the stored classification code into the related
 * classification entity.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * Entity bean BMP de solo lectura de Marca, sobre la tabla ICE_MARCA.
 */
public class MarcaBean extends EntidadCatalogoBean {

	private String descripcion;

	private String estado;

	private String codigoClasificacion;

	public MarcaBean() {
		super("SELECT DESCRIPCION, ESTADO, CODIGO_CLASIFICACION FROM ICE_MARCA WHERE CODIGO_MARCA = ? AND CODIGO_IMPUESTO = ?");
	}

	public MarcaPK ejbFindByPrimaryKey(MarcaPK pk) throws FinderException {
		buscar(pk);
		return pk;
	}

	protected Object[] clave(Object pk) {
		MarcaPK clave = (MarcaPK) pk;
		return new Object[] { clave.codigoMarca, clave.codigoImpuesto };
	}

	protected void asignar(Object[] fila) {
		descripcion = (String) fila[0];
		estado = (String) fila[1];
		codigoClasificacion = (String) fila[2];
	}

	public String getDescripcion() {
		return descripcion;
	}

	public String getEstado() {
		return estado;
	}

	/** Clasificación del mismo impuesto a la que pertenece la marca, o null si no tiene. */
	public ClasificacionLocal getClasificacion() {
		if (codigoClasificacion == null) {
			return null;
		}
		try {
			// The classification is found with the brand's own tax code, so a brand resolves only
			// to a classification of the same tax. Naming and finder failures are rethrown as
			// EJBException.
			return ClasificacionUtil.getLocalHome().findByPrimaryKey(new ClasificacionPK(codigoClasificacion, ((MarcaPK) getPrimaryKey()).codigoImpuesto));
		} catch (NamingException e) {
			throw new EJBException(e);
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}
}
