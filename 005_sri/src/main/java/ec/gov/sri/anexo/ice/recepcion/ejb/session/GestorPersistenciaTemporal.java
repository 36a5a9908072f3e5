package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.anexo.Anexo;

import java.io.Writer;
import java.rmi.RemoteException;
import java.util.Iterator;

import javax.ejb.EJBObject;
import javax.naming.NamingException;

/**
 * Remote interface for GestorPersistenciaTemporal.
 */

public interface GestorPersistenciaTemporal
        extends EJBObject {

    Iterator ejecutarXQuery(Anexo anexo, String xquery) throws NamingException, RemoteException;

    void obtener(Anexo anexo, Writer writer) throws NamingException, RemoteException;

    String obtenerAnexoRDEP(String id) throws RemoteException;

    Anexo crearAnexo(String id) throws RemoteException;

    Anexo crearAnexoRenta(String id) throws RemoteException;

    Anexo crearAnexoIVA(String id) throws RemoteException;

    Anexo crearAnexoPtf(String id) throws RemoteException;

    Anexo crearAnexoReoc(String id) throws RemoteException;

    Anexo crearAnexoRdep(String id) throws RemoteException;

}
