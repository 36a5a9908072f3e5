/*
 * Declares the in-JVM operations of GestorProcesamientoAsincronico: enviarRequest takes a
 * ProcessingRequest and returns a String, and recibirResponse returns a ProcessingResponse for a
 * correlation ID string.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.anexo.ice.recepcion.async.ProcessingRequest;
import ec.gov.sri.anexo.ice.recepcion.async.ProcessingResponse;

import javax.ejb.EJBLocalObject;
import javax.naming.NamingException;

/**
 * The local interface for GestorProcesamientoAsincronico enterprise bean.
 */

public interface GestorProcesamientoAsincronicoLocal
        extends EJBLocalObject {

    String enviarRequest(ProcessingRequest request) throws NamingException, ProcessingException;

    ProcessingResponse recibirResponse(String correlationID) throws NamingException,
            ProcessingException;

}
