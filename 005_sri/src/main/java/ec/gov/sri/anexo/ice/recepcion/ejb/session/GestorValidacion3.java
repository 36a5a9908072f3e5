/*
 * Remote EJB interface exposing criticar, which takes an Anexo and returns a Collection, callable
 * across RMI.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

/**
 * Remote interface for GestorValidacion3.
 */
public interface GestorValidacion3 extends javax.ejb.EJBObject {
    java.util.Collection criticar(ec.gov.sri.anexo.Anexo anexo) 
        throws javax.naming.NamingException, javax.ejb.CreateException, java.rmi.RemoteException;       
}
