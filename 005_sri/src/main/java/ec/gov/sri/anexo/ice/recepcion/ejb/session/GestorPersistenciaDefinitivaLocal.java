/*
 * Local view of the bean that stores an annex for good. Both persistir variants take the annex,
 * the user, a summary string, the file stream and an md5 string, and return a String array; the
 * second variant adds a cerrado string.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.rig.exception.ExcepcionPersistenciaDefinitiva;

import javax.ejb.EJBLocalObject;
import javax.naming.NamingException;

/**
 * Local interface for GestorPersistenciaDefinitiva.
 */
public interface GestorPersistenciaDefinitivaLocal extends EJBLocalObject {
    java.lang.String[] persistir(ec.gov.sri.anexo.Anexo anexo, ec.gov.sri.anexo.ice.dto.UsuarioDto usuario, java.lang.String talon, java.io.InputStream archivoStream, java.lang.String md5, boolean esInternet) throws NamingException, ExcepcionPersistenciaDefinitiva;
    java.lang.String[] persistir(ec.gov.sri.anexo.Anexo anexo, ec.gov.sri.anexo.ice.dto.UsuarioDto usuario, java.lang.String talon, java.lang.String cerrado, java.io.InputStream archivoStream, java.lang.String md5, boolean esInternet) throws NamingException, ExcepcionPersistenciaDefinitiva;
}
