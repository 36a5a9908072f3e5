/*
 * Remote EJB contract for semantic validation of an Anexo. It offers a synchronous Analisis
 * result, an asynchronous call returning a String, a lookup of an Analisis by message ID string,
 * and a ResultadoFuturo form.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

/**
 * Remote interface for GestorValidacion.
 */
public interface GestorValidacion extends javax.ejb.EJBObject {
    ec.gov.sri.analisis.Analisis validarSemanticamente(ec.gov.sri.anexo.Anexo anexo) 
        throws ec.gov.sri.analisis.ExcepcionAnalisis, java.rmi.RemoteException;
            
    java.lang.String validarSemanticamenteAsincronicamente(ec.gov.sri.anexo.Anexo anexo) 
        throws javax.naming.NamingException, javax.ejb.CreateException, ec.gov.sri.analisis.ExcepcionAnalisis, 
            java.rmi.RemoteException;
            
    ec.gov.sri.analisis.Analisis obtenerAnalisisSemantico(java.lang.String messageID) 
        throws javax.naming.NamingException, javax.ejb.CreateException, ec.gov.sri.analisis.ExcepcionAnalisis, java.rmi.RemoteException;
        
    /**
     * Unlike the other methods, this one declares only RemoteException, so callers handle no
     * checked ExcepcionAnalisis from it.
     */
    ec.gov.sri.util.asincronico.ResultadoFuturo validar(ec.gov.sri.anexo.Anexo anexo) 
        throws java.rmi.RemoteException;
}
