/*
 * Declares storage operations for anexo XML keyed by a string id: generating ids, saving, reading
 * back as a string or through a Writer, XQuery, extracting an Anexo, and boorar.
 */
package ec.gov.sri.anexo;

import ec.gov.sri.xml.validacion.Validador;

import java.io.File;
import java.io.InputStream;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;

public interface AnexoDAO {
	
	public String generarId();
	
	public String guardar(String id, String xml);
	
	public void obtenerConSAX(String id, Writer writer);
	
	public Iterator ejecutarXQuery(String id, String xquery);
	
	public Anexo extraerAnexo(String id);

	/**
	 * Overloads taking a Validador return a raw Collection whose element type this interface
	 * leaves open.
	 */
	public Collection guardar(String id, InputStream stream, Validador validador);
	
	public Collection guardar(String id, File xmlFile, Validador validador);
	
	public void boorar(String id);
	
	public String obtenerAnexoString(String id);

	public void guardar(String id, File xmlFile);


}
