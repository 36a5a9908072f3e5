package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * 
 * <p>Home interface para la clase Gestor de Procesamiento por Internet.</p>
 *
 *
 * @ejb.home 
 *           jndi-name="rig/GestorProcesamientoInternet"
 *           type="javax.ejb.Home"
 *           view-type="remote"
 */
public interface GestorProcesamientoInternetHome
        extends EJBHome {
	public static final String COMP_NAME = "java:comp/env/ejb/GestorProcesamientoInternet";
	public static final String JNDI_NAME = "rig/GestorProcesamientoInternet";

	public GestorProcesamientoInternet create()
		throws CreateException, RemoteException;

}
