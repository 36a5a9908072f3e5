/*
 * Local EJB view exposing criticar, which runs an anexo's operativo controls and returns the
 * resulting critiques as a Collection.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.anexo.Anexo;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.naming.NamingException;

public interface GestorValidacionSemanticaLocal extends EJBLocalObject {

    /**
     * Ejecuta todos los controles del operativo del anexo.
     */
	Collection criticar(Anexo anexo) throws NamingException, CreateException;
	
}
