/*
 * Stores and reads XML documents in an embedded eXist database through the XML:DB API, always in
 * the /db collection. registrar has to run first: it prepares the data folder, seeds conf.xml and
 * registers the driver with DatabaseManager, which every getCollection call relies on. Each
 * document method opens the collection, works on it and closes it in try-with-resources, turning
 * XMLDBException into the unchecked XMLDatabaseException. crearXMLResource and guardar instead
 * split one store across two calls, made in that order.
 */
package ec.gov.sri.xml.xmldb.exist.jboss;

import ec.gov.sri.rig.servidor.Ajustes;
import ec.gov.sri.xml.xmldb.DocumentoNoEncontradoException;
import ec.gov.sri.xml.xmldb.XMLDatabase;
import ec.gov.sri.xml.xmldb.XMLDatabaseException;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.exist.xmldb.DatabaseImpl;
import org.xml.sax.ContentHandler;
import org.xmldb.api.DatabaseManager;
import org.xmldb.api.base.Collection;
import org.xmldb.api.base.Database;
import org.xmldb.api.base.ResourceIterator;
import org.xmldb.api.base.XMLDBException;
import org.xmldb.api.modules.XMLResource;
import org.xmldb.api.modules.XQueryService;

/**
 * La base de datos XML eXist, embebida en el proceso del servidor (antes la publicaba JBoss),
 * con sus datos en la carpeta del ajuste exist.datos. Los documentos se guardan en /db.
 */
public class JBossExistDatabase implements XMLDatabase {

	private static final Logger log = Logger.getLogger(JBossExistDatabase.class);

	private static final String URI = "xmldb:exist:///db";

	/**
	 * Matches a leading xquery version declaration up to its first semicolon, allowing whitespace
	 * before it, for example "  xquery version '1.0';".
	 */
	private static final Pattern VERSION = Pattern.compile("^\\s*xquery\\s+version[^;]*;");

	/**
	 * Inicia eXist embebido (lo hace el arranque del servidor), con conf.xml en su carpeta de datos;
	 * eXist se cierra solo al terminar la JVM.
	 */
	public static void registrar() {
		try {
			File carpeta = new File(Ajustes.get("exist.datos")).getAbsoluteFile();
			// The folder is created when missing, because Files.copy below needs the parent folder
			// to exist.
			carpeta.mkdirs();
			File conf = new File(carpeta, "conf.xml");
			// The bundled conf.xml is copied only when none exists yet; an existing file is left
			// as it is, and Files.copy would throw if the target were already there.
			if (!conf.exists()) {
				try (InputStream in = JBossExistDatabase.class.getResourceAsStream("/exist/conf.xml")) {
					Files.copy(in, conf.toPath());
				}
			}
			Database db = new DatabaseImpl();
			db.setProperty("create-database", "true");
			db.setProperty("configuration", conf.getPath());
			DatabaseManager.registerDatabase(db);
			log.info("eXist iniciado en " + carpeta);
		} catch (Exception e) {
			throw new XMLDatabaseException(e);
		}
	}

	public Collection getCollection() throws XMLDBException {
		return DatabaseManager.getCollection(URI, "admin", "");
	}

	public String generarId() {
		try (Collection col = getCollection()) {
			return col.createId();
		} catch (XMLDBException e) {
			throw new XMLDatabaseException(e);
		}
	}

	public String guardarDocumento(String id, String xml) {
		try (Collection col = getCollection()) {
			XMLResource resource = (XMLResource) col.createResource(id, XMLResource.RESOURCE_TYPE);
			resource.setContent(xml);
			col.storeResource(resource);
			return resource.getId();
		} catch (XMLDBException e) {
			throw new XMLDatabaseException(e);
		}
	}

	/**
	 * A missing resource becomes DocumentoNoEncontradoException, which is an unchecked
	 * XMLDatabaseException rather than an XMLDBException, so it passes the callers' catch blocks
	 * unchanged.
	 */
	private XMLResource obtenerResource(Collection col, String id) throws XMLDBException {
		XMLResource resource = (XMLResource) col.getResource(id);
		if (resource == null) {
			throw new DocumentoNoEncontradoException(id);
		}
		return resource;
	}

	public void obtenerDocumentoConSAX(String id, ContentHandler contentHandler) {
		try (Collection col = getCollection()) {
			obtenerResource(col, id).getContentAsSAX(contentHandler);
		} catch (XMLDBException e) {
			throw new XMLDatabaseException(e);
		}
	}

	public String obtenerDocumento(String id) {
		try (Collection col = getCollection()) {
			return (String) obtenerResource(col, id).getContent();
		} catch (XMLDBException e) {
			throw new XMLDatabaseException(e);
		}
	}

	public Iterator ejecutarXQuery(String id, String xquery, Map namespaces) {
		// la declaracion de version, si la hay, va antes de los espacios de nombres
		Matcher version = VERSION.matcher(xquery);
		String cuerpo = xquery;
		StringBuilder consulta = new StringBuilder();
		// The version declaration must stay first in the query prolog, so it is moved ahead of the
		// namespace declarations added below and cut from the body.
		if (version.find()) {
			consulta.append(version.group()).append('\n');
			cuerpo = xquery.substring(version.end());
		}
		// Each entry adds one declaration in the map's iteration order; the empty prefix sets the
		// default element namespace. Example: {"" -> "urn:a", "p" -> "urn:p"} prepends declare
		// default element namespace 'urn:a'; and declare namespace p='urn:p';.
		Iterator it = namespaces.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry ns = (Map.Entry) it.next();
			if ("".equals(ns.getKey())) {
				consulta.append("declare default element namespace '" + ns.getValue() + "';\n");
			} else {
				consulta.append("declare namespace " + ns.getKey() + "='" + ns.getValue() + "';\n");
			}
		}
		// Only the exact text doc('DOCUMENTO'), with single quotes, is rewritten; id abc gives
		// doc('/db/abc').
		consulta.append(cuerpo.replace("doc('DOCUMENTO')", "doc('/db/" + id + "')"));
		try (Collection col = getCollection()) {
			XQueryService service = (XQueryService) col.getService("XQueryService", "1.0");
			List resultados = new ArrayList();
			// Results are copied into a list as strings before the try block closes the
			// collection, so the returned iterator works without an open collection.
			ResourceIterator rit = service.query(consulta.toString()).getIterator();
			while (rit.hasMoreResources()) {
				resultados.add(rit.nextResource().getContent().toString());
			}
			return resultados.iterator();
		} catch (XMLDBException e) {
			throw new XMLDatabaseException(e);
		}
	}

	/**
	 * The collection opened here stays open; guardar closes it through the resource's parent
	 * collection after storing, so a resource from this method is meant to go to guardar.
	 */
	public XMLResource crearXMLResource(String id) throws XMLDBException {
		return (XMLResource) getCollection().createResource(id, XMLResource.RESOURCE_TYPE);
	}

	public void guardar(XMLResource resource) throws XMLDBException {
		Collection col = resource.getParentCollection();
		col.storeResource(resource);
		col.close();
	}
}
