/*
 * Declares the in-JVM operations of GestorPersistenciaTemporal: running an XQuery over an Anexo,
 * writing an Anexo to a Writer, reading by id, and several crear methods that each build an Anexo
 * from an id.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.anexo.Anexo;

import java.io.Writer;
import java.util.Iterator;

import javax.ejb.EJBLocalObject;
import javax.naming.NamingException;

/**
 * The local interface for GestorPersistenciaTemporal enterprise bean.
 */

public interface GestorPersistenciaTemporalLocal
        extends EJBLocalObject {

    /**
     * Returns a raw Iterator, so callers must cast each element themselves.
     */
    Iterator ejecutarXQuery(Anexo anexo, String xquery) throws NamingException;

    void obtener(Anexo anexo, Writer writer) throws NamingException;

    String obtenerAnexoRDEP(String id);

    Anexo crearAnexo(String id);

    public Anexo crearAnexoRenta(String id);

    public Anexo crearAnexoIVA(String id);

    public Anexo crearAnexoPtf(String id);

    public Anexo crearAnexoReoc(String id);

    Anexo crearAnexoRdep(String id);

}
