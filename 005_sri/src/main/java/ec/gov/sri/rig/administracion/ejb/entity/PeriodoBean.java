/*
 * Read-only BMP entity for a RIG_PERIODO row that exposes its description, keyed by a PeriodoPK of
 * operativo, year and period.
 */
package ec.gov.sri.rig.administracion.ejb.entity;

import ec.gov.sri.anexo.ice.administracion.ejb.entity.EntidadCatalogoBean;

import javax.ejb.FinderException;

/**
 * Entity bean BMP de solo lectura de Periodo, sobre la tabla RIG_PERIODO.
 */
public class PeriodoBean extends EntidadCatalogoBean {

	private String descripcion;

	public PeriodoBean() {
		super("SELECT DESCRIPCION FROM RIG_PERIODO WHERE CODIGO_OPERATIVO = ? AND ANIO = ? AND PERIODO = ?");
	}

	public PeriodoPK ejbFindByPrimaryKey(PeriodoPK pk) throws FinderException {
		buscar(pk);
		return pk;
	}

	/**
	 * Returns the key parts in the order of the three placeholders of the constructor's SELECT:
	 * operativo, year, period.
	 */
	protected Object[] clave(Object pk) {
		PeriodoPK clave = (PeriodoPK) pk;
		return new Object[] { clave.codigoOperativo, clave.anio, clave.periodo };
	}

	protected void asignar(Object[] fila) {
		// Index 0 is the DESCRIPCION column, the only one selected.
		descripcion = (String) fila[0];
	}

	public String getDescripcion() {
		return descripcion;
	}
}
