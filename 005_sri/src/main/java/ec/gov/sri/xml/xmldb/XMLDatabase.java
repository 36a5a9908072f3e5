package ec.gov.sri.xml.xmldb;

import java.util.Iterator;
import java.util.Map;

import org.xml.sax.ContentHandler;
import org.xmldb.api.base.Collection;
import org.xmldb.api.base.XMLDBException;
import org.xmldb.api.modules.XMLResource;

/**
 * Acceso a la coleccion de documentos de una base de datos XML:DB. En las consultas XQuery,
 * doc('DOCUMENTO') es el documento guardado con el id dado.
 */
public interface XMLDatabase {

	String generarId();

	String guardarDocumento(String id, String xml);

	void obtenerDocumentoConSAX(String id, ContentHandler contentHandler);

	String obtenerDocumento(String id);

	/**
	 * @param namespaces prefijo -> uri; el prefijo "" es el espacio de nombres por omision de los elementos
	 * @return los resultados, cada uno como String
	 */
	Iterator ejecutarXQuery(String id, String xquery, Map namespaces);

	XMLResource crearXMLResource(String id) throws XMLDBException;

	void guardar(XMLResource resource) throws XMLDBException;

	Collection getCollection() throws XMLDBException;
}
