/*
 * Local client view of GestorValidacion3, with one call that takes an Anexo and returns a raw
 * Collection.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.anexo.Anexo;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.naming.NamingException;

/**
 * Local interface for Enterprise Bean: GestorValidacion3
 */
public interface GestorValidacion3Local extends EJBLocalObject
{
	public Collection criticar(Anexo anexo)
	throws NamingException, CreateException;
}
