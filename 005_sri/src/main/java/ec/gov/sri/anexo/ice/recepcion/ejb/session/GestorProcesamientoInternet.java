/*
 * Remote EJB contract for a session component whose methods clients call through the container;
 * every method declares RemoteException, as remote interfaces extending EJBObject require.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.rig.administracion.ejb.entity.RigBitacoraInternetValue;
import ec.gov.sri.rig.exception.ExcepcionInformanteInconsistente;
import ec.gov.sri.rig.exception.ExcepcionPeriodoInvalido;

import java.io.UTFDataFormatException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

/**
 * Controla el procesamiento de los anexos registrados en SRI Internet.
 * 
 */

public interface GestorProcesamientoInternet
        extends EJBObject {

    boolean importarAnexosDesdeInter() throws NamingException, RemoteException;

    /**
     * Takes an operativo code and returns a raw Collection, so callers must cast its elements.
     */
    Collection getNuevosAnexos(String codigoOperativo) throws FinderException, NamingException, RemoteException;

    /**
     * Returns an untyped Map; callers must handle checked failures for creation, removal, lookup,
     * JNDI, inconsistent informant, invalid period and malformed UTF data.
     */
    Map procesarAnexo(RigBitacoraInternetValue bitacoraValue, StringBuffer talonInternetXML) throws CreateException,
            RemoveException, FinderException, NamingException, ExcepcionInformanteInconsistente,
            ExcepcionPeriodoInvalido, UTFDataFormatException, RemoteException;

    /**
     * Selects its target by operativo code, informant and load date together.
     */
    void cambiarActualPorProcesando(String codigoOperativo, String informante, Date fechaCarga)
            throws FinderException, NamingException, RemoteException;

}
