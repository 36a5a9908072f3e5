/*
 * Stores, reads, queries and deletes XML annexes in the XML database held in xmldb, and wraps
 * database failures in ExcepcionServicio or XMLDatabaseException. Two guardar overloads take a
 * Validador and attach a fresh CriticasErrorHandler to it for each call. They store the annex only
 * when no ERROR-severity critica was recorded, and return the criticas so callers can show them.
 * The namespaces map goes along with every XQuery run.
 */
package ec.gov.sri.anexo;

import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.analisis.xml.CriticasErrorHandler;
import ec.gov.sri.rig.exception.ExcepcionServicio;
import ec.gov.sri.rig.util.SAXUtils;
import ec.gov.sri.xml.validacion.Validador;
import ec.gov.sri.xml.xmldb.DocumentoNoEncontradoException;
import ec.gov.sri.xml.xmldb.XMLDatabase;
import ec.gov.sri.xml.xmldb.XMLDatabaseException;
import ec.gov.sri.xml.xmldb.exist.jboss.JBossExistDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.exist.util.serializer.SAXSerializer;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLFilter;
import org.xmldb.api.base.XMLDBException;
import org.xmldb.api.modules.XMLResource;

public abstract class AbstractAnexoDAO implements AnexoDAO {
	protected XMLDatabase xmldb = new JBossExistDatabase();
	/**
	 * Starts empty here and is passed unchanged to each ejecutarXQuery call.
	 */
	protected Map namespaces = new HashMap();
	
	protected AbstractAnexoDAO() {
	}
	
	public String guardar(String id, String xml) {
		try{
			return xmldb.guardarDocumento(id, xml);
		}catch(XMLDatabaseException e){
			throw new ExcepcionServicio(e);
		}
	}

	public void obtenerConSAX(String id, Writer writer) {
		try{
			// SAX events read from the database are serialized straight into writer, so the
			// document is streamed rather than built as one string.
			SAXSerializer saxSerializer = new SAXSerializer(writer, null);
			xmldb.obtenerDocumentoConSAX(id, saxSerializer);
		}catch(DocumentoNoEncontradoException e){
			throw new ExcepcionServicio(e);
		}catch(XMLDatabaseException e){
			throw new ExcepcionServicio(e);
		}
	}

	public Iterator ejecutarXQuery(String id, String xquery) {
		try{
			return xmldb.ejecutarXQuery(id, xquery, this.namespaces);
		}catch(XMLDatabaseException e){
			throw new ExcepcionServicio(e);
		}
	}
	
	public String generarId(){
		try{
			return xmldb.generarId();
		}catch(XMLDatabaseException e){
			throw new ExcepcionServicio(e);
		}
	}

	public Collection guardar(String id, InputStream xmlStream, Validador validador){
		try{
			XMLResource resource = xmldb.crearXMLResource(id);
			// The resource is filled as the validating filter emits SAX events, so parsing,
			// validation and loading happen in a single pass.
			ContentHandler contentHandler = resource.setContentAsSAX();
			//utilizo un manejador de errores propio para generar
			//criticas que se puedan procesar y mostrar
			CriticasErrorHandler criticasErrorHandler = new CriticasErrorHandler();
			validador.setErrorHandler(criticasErrorHandler);
			XMLFilter filter = validador.getXMLFilter();
			SAXUtils.filtrar(xmlStream, filter, contentHandler);
			// Warnings alone do not block storing; any error-level critica leaves the filled
			// resource unsaved.
			if (criticasErrorHandler.criticasVacias()){
				xmldb.guardar(resource);
			}
			return criticasErrorHandler.getCriticas();
		}catch(XMLDBException e){
			throw new XMLDatabaseException(e);
		}catch(SAXParseException e){
			// A parse failure that reaches here is returned as a single critica instead of being
			// thrown, and nothing is stored.
			return CriticaUtil.crearCriticaSimple(
				"El documento XML no esta bien formado; linea "+e.getLineNumber()+
				", columna "+e.getColumnNumber());
		}catch(SAXException e){
			throw new XMLDatabaseException(e); 
		}catch(IOException e){
			throw new XMLDatabaseException(e);
		}
	}

	public Collection guardar(String id, File anexo, Validador validador){
		try{
			CriticasErrorHandler criticasErrorHandler = new CriticasErrorHandler();
			validador.setErrorHandler(criticasErrorHandler);
			// Unlike the stream overload, the file is validated completely first and then read
			// again when loaded into the resource.
			validador.validar(anexo);
			if (criticasErrorHandler.criticasVacias()){
				// try-with-resources closes the collection even when creating or storing the
				// resource fails.
				try (org.xmldb.api.base.Collection collection = xmldb.getCollection()) {
					XMLResource nuevoResource = (XMLResource)collection.
							createResource(id, "XMLResource");
					nuevoResource.setContent(anexo);
					collection.storeResource(nuevoResource);
				}
			}
			return criticasErrorHandler.getCriticas();
		}catch(XMLDBException e){
			throw new XMLDatabaseException(e);
		}catch(SAXException e){
			throw new XMLDatabaseException(e); 
		}catch(IOException e){
			throw new XMLDatabaseException(e);
		}
	}
	
	public void borrar(String id){
		try (org.xmldb.api.base.Collection collection = xmldb.getCollection()) {
			XMLResource resource = (XMLResource)collection.getResource(id);
			collection.removeResource(resource);
		}catch(XMLDBException e){
			throw new XMLDatabaseException(e);
		}
	}

	/**
	 * Stores the file with no validation and no criticas.
	 */
	public void guardar(String id, File anexo){
		try (org.xmldb.api.base.Collection collection = xmldb.getCollection()) {
			XMLResource nuevoResource = (XMLResource)collection.
					createResource(id, "XMLResource");
			nuevoResource.setContent(anexo);
			collection.storeResource(nuevoResource);
		}catch(XMLDBException e){
			throw new XMLDatabaseException(e);
		}
	}
	
	public String obtenerAnexoString(String id){
		try{
			// A missing document is reported as ExcepcionServicio.
			return xmldb.obtenerDocumento(id);
		}catch(DocumentoNoEncontradoException e){
			throw new ExcepcionServicio(e);
		}
	}
}
