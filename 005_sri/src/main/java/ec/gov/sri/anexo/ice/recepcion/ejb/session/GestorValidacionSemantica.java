/*
 * Remote EJB component interface with one operation, criticar, which runs the controls on an
 * Anexo.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.anexo.Anexo;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
import javax.naming.NamingException;

/**
 * criticar returns a raw Collection, so callers must cast its elements; any RemoteException comes
 * from the remote call.
 */
public interface GestorValidacionSemantica extends EJBObject {

    /**
     * Ejecuta todos los controles del operativo del anexo.
     */
    Collection criticar(Anexo anexo) throws NamingException, CreateException, RemoteException;

}
