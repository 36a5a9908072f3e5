package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.dto.Talon;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * <p>Interface remota del session bean Gestor talon</p>
 *
 */
public interface GestorTalon extends EJBObject {
	// <editor-fold defaultstate="collapsed" desc=" Generar Talon Png ">
	/**
	 * Genera el Talon 
	 * 
	 * <p>El id del Anexo ICE se utiliza par recuperar el anexo temporal </p>
	 * 
	 * @param idAnexoICE ID con el que se procesó el anexo
	 * @return 
	 * @throws NamingException
	 * @throws FinderException
     * @throws RemoteException 
	 */
    public Talon generarTalon(String idAnexoICE) 
            throws NamingException, FinderException, RemoteException;
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc=" Generar Talon ">
    /**
     * Genera el Talon 
     * 
     * @param anexo Anexo Para el que se quiere generar el Talon
     * @return 
     * @throws NamingException
     * @throws CreateException
     * @throws FinderException
     */
    public Talon generarTalon(Anexo anexo) throws NamingException, CreateException, FinderException, RemoteException;
    // </editor-fold>
    
            
    public StringBuffer generarTalonInternetXML(Anexo anexo, Talon talon, String secuencial, 
            String razonSocial) throws FinderException, NamingException, RemoteException;
    
    /**
     * Genera un talón incompleto con los errores producidos durante el análisis
     * 
     * <p> Este método es utilizado cuando el anexo no se pudo procesar con éxito </p>
     * 
     * @param anexo
     * @param criticas
     * @throws NamingException
     * @throws FinderException
     * @return Documento XML con el talón
     * @throws RemoteException 
     */
    
    public StringBuffer generarTalonInternetConErrorXML(Anexo anexo, Collection criticas, String razonSocial) 
            throws FinderException, NamingException, RemoteException;
}
