/*
 * Local view of GestorRutina: the routines of one concept.
 */
package ec.gov.sri.rig.administracion.ejb.session;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for GestorRutina.
 */
public interface GestorRutinaLocal extends EJBLocalObject {

    public Collection buscarRutinas(Integer codigoConcepto);
}
