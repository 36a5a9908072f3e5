/*
 * Local view of GestorConcepto: collections of ConceptoValue for an operativo, for all versions or
 * one, and a concept's global functions, which fail when the code is absent.
 */
package ec.gov.sri.rig.administracion.ejb.session;

import java.util.Collection;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

/**
 * Local interface for GestorConcepto.
 */
public interface GestorConceptoLocal extends EJBLocalObject {

    public Collection buscarConcepto(String codigoOperativo);

    public Collection buscarConceptoCodigoOperativoVersion(String codigoOperativo, String version);

    public String getFuncionesGlobales(Integer codigoConcepto) throws FinderException;
}
