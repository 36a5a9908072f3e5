package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * 
 * <p>Home interface para la clase Gestor de Procesamiento por Internet.</p>
 *
 *
 * @ejb.home 
 *           jndi-name="rig/GestorProcesamientoInternetLocal"
 *           type="javax.ejb.LocalHome"
 *           view-type="local"
 */
public interface GestorProcesamientoInternetLocalHome
        extends EJBLocalHome {
	public static final String COMP_NAME = "java:comp/env/ejb/GestorProcesamientoInternetLocal";
	public static final String JNDI_NAME = "rig/GestorProcesamientoInternetLocal";
	public GestorProcesamientoInternetLocal create()
		throws CreateException;

}
