/*
 * Local view of a bitacora entry: callers change its state and read a snapshot as
 * RigBitacoraInternetValue.
 */
package ec.gov.sri.rig.administracion.ejb.entity;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for RigBitacoraInternet.
 */
public interface RigBitacoraInternetLocal extends EJBLocalObject {

    public void setEstado(java.lang.String estado);

    public ec.gov.sri.rig.administracion.ejb.entity.RigBitacoraInternetValue getRigBitacoraInternetValue();
}
