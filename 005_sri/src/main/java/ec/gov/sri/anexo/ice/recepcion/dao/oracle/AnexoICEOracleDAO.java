/*
 * Abstract base for storing and reading ICE annex XML in the ICE_ARCHIVOS table, keyed by
 * operative code, informant, year and period taken from an Anexo. guardar writes the XML into a
 * temporary CLOB and inserts it through XMLType. obtener and extraer run the same key lookup and
 * return the whole document or an XPath extract as text. The data source is injected through
 * setDataSource and must be set before any database method runs; streaming, multi-value extraction
 * and XQuery operations throw UnsupportedOperationException.
 */
package ec.gov.sri.anexo.ice.recepcion.dao.oracle;

import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.AnexoDAO;
import ec.gov.sri.rig.exception.ExcepcionServicio;
import ec.gov.sri.rig.util.JDBCUtils;
import ec.gov.sri.rig.util.OracleJDBCUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.sql.DataSource;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;
import oracle.xdb.XMLType;

import org.xml.sax.ContentHandler;

public abstract class AnexoICEOracleDAO implements AnexoDAO{

	private DataSource dataSource;
	/**
	 * Used in two places: as the namespace mapping for XPath extraction and as attribute text that
	 * aumentarNamespace inserts.
	 */
	private static final String XML_NAMESPACE = "xmlns=\"http://sri.gov.ec/anexos/ice\"";
	private static final String XML_INSTANCE = "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"";
	
	/**
	 * The XML text is bound as a CLOB and parsed into XMLType by the database.
	 */
	private static final String SQL_INSERT = "INSERT INTO ICE_ARCHIVOS(CODIGO_OPERATIVO, INFORMANTE, ANIO, PERIODO, ARCHIVO) VALUES(?, ?, ?, ?, XMLType(?))";
	/**
	 * Shared by obtener and extraer; both read only the first matching row.
	 */
	private static final String SQL_SELECT = "SELECT ARCHIVO FROM ICE_ARCHIVOS WHERE CODIGO_OPERATIVO=? AND INFORMANTE=? AND ANIO=? AND PERIODO=?";
		
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
	
	public DataSource getDataSource() {
		return this.dataSource;
	}
	
	/**
	 * Implementacion genérica de Oracle.
	 */
	public String guardar(Anexo anexo, String xml) {
		// The XML is copied into a session temporary CLOB before binding, and the finally block
		// frees that CLOB whether or not the insert succeeds.
		Connection connection = null;
		CallableStatement cs = null;
		CLOB clob = null;
		try {
			connection = this.getDataSource().getConnection();
			cs = connection.prepareCall(SQL_INSERT);
			
			OracleConnection oraConn = OracleJDBCUtils.getOracleConnection(connection);
			clob = CLOB.createTemporary(oraConn, true, CLOB.DURATION_SESSION);
			Writer clobWriter = clob.getCharacterOutputStream();
			clobWriter.write(xml);
			clobWriter.flush();
			// The writer is closed before setClob, so the whole text is in the CLOB when it is
			// bound.
			clobWriter.close();
			
			// Parameters bind in the column order of SQL_INSERT: operative, informant, year,
			// period, then the CLOB.
			cs.setString(1, anexo.getOperativo());
			cs.setString(2, anexo.getInformante());
			cs.setInt(3, anexo.getAnio());
			cs.setInt(4, anexo.getPeriodo());
			cs.setClob(5, clob);
			cs.execute();
			
			return null;
		} catch (SQLException e) {
			throw new ExcepcionServicio("Error SQL", e);
		} catch(IOException e) {
			throw new ExcepcionServicio("Error I/O", e);
		} finally {
			OracleJDBCUtils.freeTemporary(clob);
			JDBCUtils.safeClose(cs);
			JDBCUtils.safeClose(connection);
		}
	}

	public ContentHandler guardarConSAX(Anexo anexo) {
		throw new UnsupportedOperationException("No se puede implementar esta funcionalidad con la base de datos XML DB de Oracle 9i R2");
	}

	/**
	 * Returns null when no row matches the four-part key; otherwise returns the stored XMLType
	 * serialized to a string.
	 */
	public String obtener(Anexo anexo) {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		OracleResultSet resultSet = null;
		try {
			connection = this.getDataSource().getConnection();
			preparedStatement = connection.prepareStatement(SQL_SELECT);
			preparedStatement.setString(1, anexo.getOperativo());
			preparedStatement.setString(2, anexo.getInformante());
			preparedStatement.setInt(3, anexo.getAnio());
			preparedStatement.setInt(4, anexo.getPeriodo());
			resultSet = (OracleResultSet) preparedStatement.executeQuery();
			if (!resultSet.next()) {
				return null;
			}
			XMLType xmlType = (XMLType) resultSet.getObject(1);
			return xmlType.getStringVal();
		} catch (SQLException e) {
			throw new ExcepcionServicio("Error SQL", e);
		} finally {
			JDBCUtils.safeClose(resultSet);
			JDBCUtils.safeClose(preparedStatement);
			JDBCUtils.safeClose(connection);
		}
	}

	public void obtenerConSAX(Anexo anexo, ContentHandler contentHandler) {
		throw new UnsupportedOperationException("No se puede implementar esta funcionalidad con la base de datos XML DB de Oracle 9i R2");
	}

	/**
	 * Reads the XMLType through getOPAQUE and applies xpath with the ICE namespace mapping.
	 * Returns null when no row matches and also when the path selects nothing.
	 */
	public String extraer(Anexo anexo, String xpath) {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		OracleResultSet resultSet = null;
		try {
			connection = this.getDataSource().getConnection();
			preparedStatement = connection.prepareStatement(SQL_SELECT);
			preparedStatement.setString(1, anexo.getOperativo());
			preparedStatement.setString(2, anexo.getInformante());
			preparedStatement.setInt(3, anexo.getAnio());
			preparedStatement.setInt(4, anexo.getPeriodo());
			resultSet = (OracleResultSet) preparedStatement.executeQuery();
			if (!resultSet.next()) {
				return null;
			}
			XMLType xmlType = XMLType.createXML(resultSet.getOPAQUE(1));
			// The second argument is the namespace mapping used to resolve names in xpath.
			XMLType xmlTypeExtracted = xmlType.extract(xpath, XML_NAMESPACE);
			if (xmlTypeExtracted == null) {
				return null;
			}
			return aumentarNamespace(xmlTypeExtracted.getStringVal());
		} catch (SQLException e) {
			throw new ExcepcionServicio("Error SQL", e);
		} finally {
			JDBCUtils.safeClose(resultSet);
			JDBCUtils.safeClose(preparedStatement);
			JDBCUtils.safeClose(connection);
		}
	}

	public Collection extraerVarios(Anexo anexo, String xpath) {
		throw new UnsupportedOperationException("No se puede implementar esta funcionalidad con la base de datos XML DB de Oracle 9i R2");
	}
	
	private CLOB writeToClob(CLOB clob, InputStream is) throws SQLException, IOException {
		InputStreamReader reader = new InputStreamReader(is);
		Writer writer = clob.getCharacterOutputStream();
		char[] buffer = new char[clob.getChunkSize()];
		int charsRead = reader.read(buffer);
		while (charsRead > -1) {
			writer.write(buffer, 0, charsRead);
			charsRead = reader.read(buffer);
		}
		writer.close();
		return clob;
	}
	
	private static String aumentarNamespace(String xml) {
		if (xml.indexOf("<ice ") == -1) {
			return xml.replaceFirst(">", " " + XML_NAMESPACE + " " + XML_INSTANCE + ">");
		}
		return xml;
	}
	
	public Iterator ejecutarXQuery(String id, String xquery) {
		throw new UnsupportedOperationException("No se puede implementar esta funcionalidad con la base de datos XML DB de Oracle 9i R2");
	}

	public Collection ejecutarXQueryNuevo(Anexo anexo, String xquery) {
		throw new UnsupportedOperationException("No se puede implementar esta funcionalidad con la base de datos XML DB de Oracle 9i R2");
	}
	
	public static void main(String[] args) {
		String xml = "<ice s=\"1\"><produccion>\n<a>1</a>\n</produccion></ice>";
	}
}
