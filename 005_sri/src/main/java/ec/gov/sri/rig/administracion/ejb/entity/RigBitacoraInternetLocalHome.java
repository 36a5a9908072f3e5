/*
 * Local home for bitacora entries. findNuevos yields local objects for the keys that ejbFindNuevos
 * lists in load-date order, and findByPrimaryKey requires that the key's row exists.
 */
package ec.gov.sri.rig.administracion.ejb.entity;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * LocalHome interface for RigBitacoraInternet.
 */
public interface RigBitacoraInternetLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/RigBitacoraInternetLocal";
    /**
     * Matches the bean's local-jndi-name and is the name RigBitacoraInternetUtil looks up.
     */
    public static final String JNDI_NAME = "rig/RigBitacoraInternetLocal";

    public java.util.Collection findNuevos(java.lang.String codigoOperativo) throws FinderException;

    public ec.gov.sri.rig.administracion.ejb.entity.RigBitacoraInternetLocal findByPrimaryKey(
            ec.gov.sri.rig.administracion.ejb.entity.RigBitacoraInternetPK pk) throws FinderException;
}
