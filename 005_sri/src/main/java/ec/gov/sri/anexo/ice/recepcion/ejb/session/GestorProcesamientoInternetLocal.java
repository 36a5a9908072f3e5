package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.rig.administracion.ejb.entity.RigBitacoraInternetValue;
import ec.gov.sri.rig.exception.ExcepcionInformanteInconsistente;
import ec.gov.sri.rig.exception.ExcepcionPeriodoInvalido;

import java.io.UTFDataFormatException;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

/**
* <p> Interfaz Local del Session Bean GestorProcesamientoInternetBean de RIG. </p>
*
*
* @ejb.interface extends="javax.ejb.EJBLocalObject"
*/
public interface GestorProcesamientoInternetLocal extends EJBLocalObject {
        //------------------------------------------------------------------------------------//
        // MÉTODOS DE NEGOCIO
        //------------------------------------------------------------------------------------//

	public boolean importarAnexosDesdeInter() throws NamingException;
	
    public Collection getNuevosAnexos(String codigoOperativo) throws FinderException, NamingException;
    
    /**
	 * Proceso SI sintaxis Correcta
     * 
     * <p>Se valida el anexo sintacticamente, si no cumple, el usuario 
     * debe reportarlo a su operador y arreglarlo. La transacción ha terminado.  <br>
     * Si cumple los requisitos sintácticos, el usuario puede corregir SI quiere, en ese momento debe volver 
     * a generar el archivo y llevar hasta otro operador para que lo vuelva a entregar. 
     * Cuando el usuario acuda a un operador para validar su archivo, encontrará la opción donde 
     * debe precisar si va a corregir el errores </p>
     * 
     * @param infoAnexoInternet ID bitacora que va a ser procesado
     * @param talonInternetXML Para recibir de forma estática el talon de internet generado
     * @return Map <br>
     * 1. Valor booleano "correcto"<br>
     * 2. fechaCarga si correcto == true
     * @throws EJBException
     * @throws RemoveException
     * @throws FinderException
     * @throws NamingException
     * @throws ExcepcionInformanteInconsistente 
     * @throws ExcepcionPeriodoInvalido 
     * @throws CreateException 
     * @throws UTFDataFormatException 
	 */
    public Map procesarAnexo(RigBitacoraInternetValue infoAnexoInternet, 
            StringBuffer talonInternetXML)
                throws CreateException, EJBException,
                RemoveException, FinderException,
                NamingException, ExcepcionInformanteInconsistente, 
                ExcepcionPeriodoInvalido, UTFDataFormatException;
public void cambiarActualPorProcesando(
        String codigoOperativo, String informante, Date fechaCarga) throws FinderException, NamingException;
}
