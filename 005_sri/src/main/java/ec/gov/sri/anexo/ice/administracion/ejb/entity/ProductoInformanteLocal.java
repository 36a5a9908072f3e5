package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for ProductoInformante.
 */
public interface ProductoInformanteLocal extends EJBLocalObject {
}
