/*
 * Local EJB interface for validating an Anexo, used from callers in the same application, so its
 * methods declare no RemoteException.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.analisis.Analisis;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.util.asincronico.ResultadoFuturo;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.naming.NamingException;

public interface GestorValidacionLocal extends EJBLocalObject {
    
    Analisis validarSemanticamente(Anexo anexo) throws ExcepcionAnalisis;
    
	/**
	 * Unlike validarSemanticamente, this also declares NamingException and CreateException, so an
	 * implementation may look up and create other beans during the call.
	 */
	String validarSemanticamenteAsincronicamente(Anexo anexo) throws NamingException, CreateException, ExcepcionAnalisis;
	
	Analisis obtenerAnalisisSemantico(String messageID) throws NamingException, CreateException, ExcepcionAnalisis;
	
	ResultadoFuturo validar(Anexo anexo);
	
}
