/*
 * Local view of the GestorBitacora session bean for callers in the same JVM; callers get it from
 * GestorBitacoraLocalHome.create() and the container routes each call to a bean instance.
 */
package ec.gov.sri.rig.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

/**
 * Local interface for GestorBitacora.
 */
public interface GestorBitacoraLocal extends EJBLocalObject {
    /**
     * Takes the load's keys, dates and status strings, the uploaded content as an InputStream and
     * two flags, and returns a String; CreateException means the record was not created.
     */
    java.lang.String crear(java.lang.Long numeroRegistros, java.lang.Integer anio, java.lang.Integer periodo, java.lang.String informante, java.lang.String codigoOperativo, java.util.Date fechaCarga, java.lang.String estadoCarga, java.lang.String ciudad, java.lang.String usuario, java.lang.String cerrado, java.io.InputStream archivo, java.lang.String talon, java.lang.String md5, boolean esInternet, boolean conError) throws CreateException;
    void crearConError(ec.gov.sri.anexo.Anexo anexo, ec.gov.sri.anexo.ice.dto.UsuarioDto usuario, java.util.Date fechaCarga, java.lang.String estadoCarga) throws CreateException;
    /**
     * Same as the four-argument overload, with an explicit cerrado value added.
     */
    void crearConError(ec.gov.sri.anexo.Anexo anexo, ec.gov.sri.anexo.ice.dto.UsuarioDto usuario, java.util.Date fechaCarga, java.lang.String estadoCarga, java.lang.String cerrado) throws CreateException;
    int numeroCargasPrevias(java.lang.String codigoOperativo, java.lang.String informante, java.lang.Integer anio, java.lang.Integer periodo);
    void guardarErrorEnBitacora(ec.gov.sri.anexo.Anexo anexo, java.lang.String usuario, java.lang.String cerrado) throws CreateException;
}
