/*
 * Read-only BMP entity for a raw-material-and-tax combination keyed by unit, raw material and tax
 * code. The SELECT passed to the superclass has three placeholders, clave fills them from the key,
 * and asignar keeps the state column.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.FinderException;

/**
 * Entity bean BMP de solo lectura de MateriaPrimaImpuesto, sobre la tabla ICE_MATERIA_PRIMA_IMPUESTO.
 */
public class MateriaPrimaImpuestoBean extends EntidadCatalogoBean {

	private String estado;

	public MateriaPrimaImpuestoBean() {
		super("SELECT ESTADO FROM ICE_MATERIA_PRIMA_IMPUESTO WHERE CODIGO_UNIDAD = ? AND CODIGO_MATERIA_PRIMA = ? AND CODIGO_IMPUESTO = ?");
	}

	public MateriaPrimaImpuestoPK ejbFindByPrimaryKey(MateriaPrimaImpuestoPK pk) throws FinderException {
		buscar(pk);
		return pk;
	}

	protected Object[] clave(Object pk) {
		MateriaPrimaImpuestoPK clave = (MateriaPrimaImpuestoPK) pk;
		// Unit, raw material, tax: the same order as the WHERE clause.
		return new Object[] { clave.codigoUnidad, clave.codigoMateriaPrima, clave.codigoImpuesto };
	}

	protected void asignar(Object[] fila) {
		estado = (String) fila[0];
	}

	public String getEstado() {
		return estado;
	}
}
