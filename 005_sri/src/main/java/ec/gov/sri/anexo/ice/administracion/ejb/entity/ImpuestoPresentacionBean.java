/*
 * Read-only BMP entity for a tax-and-presentation pairing whose only loaded column is the state.
 * The SELECT given to the superclass has two placeholders, which clave fills from the key.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.FinderException;

/**
 * Entity bean BMP de solo lectura de ImpuestoPresentacion, sobre la tabla ICE_IMPUESTO_PRESENTACION.
 */
public class ImpuestoPresentacionBean extends EntidadCatalogoBean {

	private String estado;

	public ImpuestoPresentacionBean() {
		super("SELECT ESTADO FROM ICE_IMPUESTO_PRESENTACION WHERE CODIGO_IMPUESTO = ? AND CODIGO_PRESENTACION = ?");
	}

	public ImpuestoPresentacionPK ejbFindByPrimaryKey(ImpuestoPresentacionPK pk) throws FinderException {
		buscar(pk);
		return pk;
	}

	protected Object[] clave(Object pk) {
		ImpuestoPresentacionPK clave = (ImpuestoPresentacionPK) pk;
		// Tax code first, then presentation code, matching the order in the WHERE clause.
		return new Object[] { clave.codigoImpuesto, clave.codigoPresentacion };
	}

	protected void asignar(Object[] fila) {
		estado = (String) fila[0];
	}

	public String getEstado() {
		return estado;
	}
}
