/*
 * Local view of a tax-and-presentation pairing that exposes only its state.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for ImpuestoPresentacion.
 */
public interface ImpuestoPresentacionLocal extends EJBLocalObject {
	String getEstado();
}
