/*
 * Sustituto del servicio de notificaciones del buzon electronico del contribuyente (SRI en linea).
 */
package ec.gov.sri.notificaciones.buzon.servicio;

import java.util.Date;

public interface ServicioNotificacionBuzon {

    /**
     * Registra un documento (notificacion XML) en el buzon del contribuyente
     */
    boolean registrarDocumentoEnBuzon(String numeroRuc, Date fecha, String numeroDocumento, String xml,
            long codigoProducto, String archivoAdjunto, long codigoSistema) throws Exception;
}
