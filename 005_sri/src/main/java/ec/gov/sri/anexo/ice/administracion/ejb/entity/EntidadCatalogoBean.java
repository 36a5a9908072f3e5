package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import ec.gov.sri.rig.util.JDBCUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.NoSuchEntityException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Base de los entity beans BMP de solo lectura sobre las tablas de catálogo de la
 * base RIG (java:/RigDS): cada entidad lee su fila con una consulta por clave primaria.
 */
public abstract class EntidadCatalogoBean implements EntityBean {

	/**
	 * The select list order must match the indexes used by asignar. The number of placeholders
	 * must equal the length of clave(pk).
	 */
	private final String consulta;

	private EntityContext contexto;

	/**
	 * @param consulta SELECT de las columnas de la entidad, con un parámetro por cada campo de la clave
	 */
	protected EntidadCatalogoBean(String consulta) {
		this.consulta = consulta;
	}

	/** Valores de la clave primaria en el orden de los parámetros de la consulta. */
	protected Object[] clave(Object pk) {
		// Single-column key by default; composite keys override this so each placeholder gets one
		// value.
		return new Object[] { pk };
	}

	/** Asigna los campos de la entidad desde la fila leída. */
	protected abstract void asignar(Object[] fila);

	protected Object getPrimaryKey() {
		return contexto.getPrimaryKey();
	}

	/** Búsqueda por clave primaria: falla si la fila no existe. */
	protected void buscar(Object pk) throws FinderException {
		// A missing row throws ObjectNotFoundException; clave is called again only to build the
		// message.
		if (leerFila(clave(pk)) == null) {
			throw new ObjectNotFoundException("No existe " + Arrays.asList(clave(pk)));
		}
	}

	/**
	 * Returns null when no row matches; rows after the first are ignored. Naming and SQL errors
	 * are rethrown as EJBException.
	 */
	private Object[] leerFila(Object[] parametros) {
		Connection conexion = null;
		PreparedStatement sentencia = null;
		ResultSet resultado = null;
		try {
			DataSource dataSource = JDBCUtils.getDataSource();
			conexion = dataSource.getConnection();
			sentencia = conexion.prepareStatement(consulta);
			for (int i = 0; i < parametros.length; i++) {
				// JDBC parameters are 1-based: parametros[0] binds to index 1.
				sentencia.setObject(i + 1, parametros[i]);
			}
			resultado = sentencia.executeQuery();
			if (!resultado.next()) {
				return null;
			}
			Object[] fila = new Object[resultado.getMetaData().getColumnCount()];
			for (int i = 0; i < fila.length; i++) {
				fila[i] = resultado.getObject(i + 1);
			}
			return fila;
		} catch (NamingException e) {
			throw new EJBException(e);
		} catch (SQLException e) {
			throw new EJBException(e);
		} finally {
			JDBCUtils.safeClose(resultado);
			JDBCUtils.safeClose(sentencia);
			JDBCUtils.safeClose(conexion);
		}
	}

	public void ejbLoad() {
		Object[] fila = leerFila(clave(getPrimaryKey()));
		if (fila == null) {
			// A row missing at load time throws NoSuchEntityException.
			throw new NoSuchEntityException("No existe " + getPrimaryKey());
		}
		asignar(fila);
	}

	public void ejbStore() {
		// solo lectura
	}

	public void ejbRemove() throws RemoveException {
		// Removal is always refused, and ejbStore likewise writes nothing.
		throw new RemoveException("Catalogo de solo lectura");
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setEntityContext(EntityContext contexto) {
		this.contexto = contexto;
	}

	public void unsetEntityContext() {
		this.contexto = null;
	}
}
