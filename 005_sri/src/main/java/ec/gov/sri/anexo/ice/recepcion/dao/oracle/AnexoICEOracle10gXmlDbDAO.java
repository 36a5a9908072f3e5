/*
 * Stores and queries ICE annex XML documents in an Oracle XML DB table, getting a connection from
 * a data source that is looked up by JNDI on every call. Ids come from a database sequence.
 * guardar with a stream validates the XML through a SAX filter while serializing it into a
 * temporary CLOB, and inserts that CLOB as XMLTYPE only when no critical errors were collected.
 * ejecutarXQuery wraps a caller's XQuery in Oracle's XMLQUERY, bound to the row chosen by id, and
 * returns each result as a string; extraerAnexo builds on it to read informant, year and period.
 * Several AnexoDAO operations throw UnsupportedOperationException.
 */
package ec.gov.sri.anexo.ice.recepcion.dao.oracle;

import ec.gov.sri.analisis.xml.CriticasErrorHandler;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.AnexoDAO;
import ec.gov.sri.anexo.ice.recepcion.dao.xml.AnexoXMLFactory;
import ec.gov.sri.rig.exception.ExcepcionServicio;
import ec.gov.sri.rig.util.JDBCUtils;
import ec.gov.sri.rig.util.OracleJDBCUtils;
import ec.gov.sri.rig.util.SAXUtils;
import ec.gov.sri.xml.databinding.ExcepcionDataBinding;
import ec.gov.sri.xml.validacion.Validador;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import oracle.jdbc.OracleConnection;
import oracle.sql.CLOB;

import org.apache.log4j.Logger;
import org.exist.util.serializer.SAXSerializer;
import org.xml.sax.SAXException;
import org.xml.sax.XMLFilter;

public class AnexoICEOracle10gXmlDbDAO implements AnexoDAO {

	private static Logger log = Logger.getLogger(AnexoICEOracle10gXmlDbDAO.class);

	/**
	 * JNDI name resolved by getDataSource on each call; the class keeps no reference to the data
	 * source between calls.
	 */
	private static final String DATASOURCE_NAME = "java:/RigOracleXmlDBDS";
	private static final String ICE_XML_TABLE = "RIG_DOCUMENTOS_XML";
	private static final String NOMBRE_SECUENCIA = "RIG_SEQ_DOCUMENTOS_XML";

	public AnexoICEOracle10gXmlDbDAO() {
	}

	/**
	 * Draws the next sequence value from DUAL and returns it as a decimal string, so 42 becomes
	 * "42". A SQLException is logged and rethrown as ExcepcionServicio, and the result set,
	 * statement and connection close in reverse order of opening.
	 */
	public String generarId() {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		try {
			connection = getConnection();
			statement = connection.prepareStatement("SELECT " + NOMBRE_SECUENCIA + ".NEXTVAL FROM DUAL");
			resultSet = statement.executeQuery();
			// DUAL has a single row, so the return value of next() is not checked.
			resultSet.next();
			long id = resultSet.getLong(1);
			return new Long(id).toString();
		} catch (SQLException e) {
			log.error("SQLException: " + e.getMessage());
			throw new ExcepcionServicio(e);
		} finally {
			JDBCUtils.safeClose(resultSet);
			JDBCUtils.safeClose(statement);
			JDBCUtils.safeClose(connection);
		}
	}

	public String guardar(String id, String xml) {
		throw new UnsupportedOperationException();
	}

	public void obtenerConSAX(String id, Writer writer) {
		throw new UnsupportedOperationException();
	}

	public Iterator ejecutarXQuery(String id, String xquery) {
		// quitamos la referencia al documento; en oracle el documento se selecciona con un where.
		String xq = xquery.replace("doc('DOCUMENTO')", "");
		// The caller's XQuery is placed inside a single-quoted SQL literal and must not contain
		// single quotes; only the id is a bind parameter. For example, for $ice in
		// doc('DOCUMENTO')/ice becomes for $ice in /ice, evaluated against the documento_xml of
		// the matching row.
		String xqueryOracle = "select XMLQUERY('declare default element namespace \"http://sri.gov.ec/anexos/ice\";\n"
				+ xq + "' PASSING documento_xml RETURNING CONTENT).GETCLOBVAL() xquery_result "
				+ "FROM rig_documentos_xml rig_documentos_xml where documento_id = ?";
		log.info("XQuery=" + xqueryOracle);
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Holds one XML string per result row. An id with no row yields an empty iterator, which
		// extraerAnexo treats as not found.
		List resultados = new ArrayList();
		try {
			con = getConnection();
			pstmt = con.prepareStatement(xqueryOracle);
			pstmt.setString(1, id);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				// The cast to oracle.sql.CLOB gives access to getBufferSize, which sizes the read
				// buffer.
				CLOB clob = (CLOB) rs.getClob(1);

				StringBuffer clobData = new StringBuffer();
				Reader clobReader = null;
				try {
					clobReader = clob.getCharacterStream();
					char[] buffer = new char[clob.getBufferSize()];

					int read = 0;
					while ((read = clobReader.read(buffer)) != -1) {
						clobData.append(buffer, 0, read);
					}
				} catch (IOException e) {
					// An I/O failure while reading the CLOB becomes a SQLException, so the outer
					// handler wraps it as ExcepcionServicio like any other database error.
					throw new SQLException(e.getMessage());
				} finally {
					if (clobReader != null) {
						try {
							clobReader.close();
						} catch (IOException e) {
							log.warn("Error cerrando tempClobWriter en displayClob()");
						}
					}
				}
				String xml = clobData.toString();
				log.info("resultado: " + xml);
				resultados.add(xml);
			}
			return resultados.iterator();
		} catch (SQLException e) {
			throw new ExcepcionServicio(e);
		} finally {
			JDBCUtils.safeClose(rs);
			JDBCUtils.safeClose(pstmt);
			JDBCUtils.safeClose(con);
		}
	}

	/**
	 * Builds an XQuery that projects the ice root's numeroRuc, anio and trimestre into an anexo
	 * element, runs it for id, and binds the first result through AnexoXMLFactory. Binding errors
	 * become ExcepcionServicio.
	 */
	public Anexo extraerAnexo(String id) {
		try {
			StringBuffer xquery = new StringBuffer();
			// ejecutarXQuery strips the doc('DOCUMENTO') reference, leaving /ice to be evaluated
			// against the selected row's document.
			xquery.append("for $ice in doc('DOCUMENTO')/ice\n");
			xquery.append("return\n");
			xquery.append("<anexo>\n");
			xquery.append(" <informante>{$ice/numeroRuc/text()}</informante>\n");
			xquery.append(" <anio>{$ice/anio/text()}</anio>\n");
			xquery.append(" <periodo>{$ice/trimestre/text()}</periodo>\n");
			xquery.append("</anexo>");
			Iterator it = ejecutarXQuery(id, xquery.toString());
			if (!it.hasNext()) {
				throw new ExcepcionServicio("No se encontro en documento en la base xml:db");
			}
			// Only the first row's result is bound; any further rows are ignored.
			String anexo = (String) it.next();
			return AnexoXMLFactory.crear(id, anexo);
		} catch (ExcepcionDataBinding e) {
			throw new ExcepcionServicio(e);
		}
	}


	/**
	 * Parses the stream once. The validator's filter reports problems to a CriticasErrorHandler
	 * while the filtered SAX events are serialized into a session temporary CLOB. The row is
	 * inserted only when no critical errors were recorded, and the collected criticisms are
	 * returned either way.
	 */
	public Collection guardar(String id, InputStream xmlStream, Validador validador) {
		final String SQL_INSERT = "INSERT INTO " + ICE_XML_TABLE
				+ " (documento_id, documento_xml) VALUES (?, XMLTYPE(?))";
		Connection connection = null;
		PreparedStatement pstmt = null;
		CLOB tempClob = null;
		try {
			OracleConnection oraConn = null;
			connection = getDataSource().getConnection();
			oraConn = OracleJDBCUtils.getOracleConnection(connection);
			// The finally block frees the temporary CLOB when validation fails, when the insert is
			// skipped and when the insert succeeds.
			tempClob = CLOB.createTemporary(oraConn, true, CLOB.DURATION_SESSION);
			tempClob.open(CLOB.MODE_READWRITE);
			Writer tempClobWriter = tempClob.getCharacterOutputStream();
			SAXSerializer contentHandler = new SAXSerializer(tempClobWriter, null);
			
			CriticasErrorHandler criticasErrorHandler = new CriticasErrorHandler();
			// Errors raised during filtering accumulate in criticasErrorHandler, which decides
			// below whether the insert runs.
			validador.setErrorHandler(criticasErrorHandler);
			XMLFilter filter = validador.getXMLFilter();
			
			SAXUtils.filtrar(xmlStream, filter, contentHandler);
			// The writer and the CLOB are closed before the CLOB is bound, so the full serialized
			// text is in place when XMLTYPE parses it.
			tempClobWriter.flush();
			tempClobWriter.close();
			tempClob.close();

			if (criticasErrorHandler.criticasVacias()) {
				pstmt = connection.prepareStatement(SQL_INSERT);
				pstmt.setString(1, id);
				pstmt.setObject(2, tempClob);
				// Any update count other than exactly one row is treated as a failure.
				if (pstmt.executeUpdate() != 1) {
					throw new ExcepcionServicio("No se pudo insertar el CLOB");
				}
				log.info("Se inserto correctamente el CLOB!");
			}
			return criticasErrorHandler.getCriticas();

		} catch (SQLException e) {
			throw new ExcepcionServicio("Error SQL", e);
		} catch (IOException e) {
			throw new ExcepcionServicio("Error I/O", e);
		} catch (SAXException e) {
			throw new ExcepcionServicio("SAX Exception", e);
		} finally {
			OracleJDBCUtils.freeTemporary(tempClob);
			JDBCUtils.safeClose(pstmt);
			JDBCUtils.safeClose(connection);
		}
	}

	/**
	 * Looks up the data source in a new InitialContext and closes the context afterwards. A lookup
	 * failure becomes ExcepcionServicio; a failure to close the context is only logged.
	 */
	private DataSource getDataSource() {
		Context context = null;
		try {
			context = new InitialContext();
			return (DataSource) context.lookup(DATASOURCE_NAME);
		} catch (NamingException e) {
			throw new ExcepcionServicio(e);
		} finally {
			if (context != null) {
				try {
					context.close();
				} catch (NamingException e) {
					log.warn("NamingException al cerrar JNDI Context", e);
				}
			}
		}
	}

	private Connection getConnection() throws SQLException {
		return getDataSource().getConnection();
	}

	public Collection guardar(String id, File anexo, Validador validador) {
		throw new UnsupportedOperationException();
	}

	public void boorar(String id) {
	}

	@Override
	public void guardar(String id, File anexo) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String obtenerAnexoString(String id) {
		return null;
	}

}
