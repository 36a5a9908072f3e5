/*
 * Sustituto del servicio de notificaciones del buzon electronico del contribuyente (SRI en linea):
 * guarda cada notificacion como una fila de la tabla BUZON_NOTIFICACION de la base de RIG
 * (el recurso RigDS del contenedor).
 */
package ec.gov.sri.notificaciones.buzon.servicio.impl;

import ec.gov.sri.notificaciones.buzon.servicio.ServicioNotificacionBuzon;
import ec.gov.sri.rig.util.JDBCUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Date;

import javax.sql.DataSource;

public class ServicioNotificacionBuzonImpl implements ServicioNotificacionBuzon {

    private static final String SQL_REGISTRAR = "INSERT INTO BUZON_NOTIFICACION "
            + "(NUMERO_RUC, FECHA, NUMERO_DOCUMENTO, DOCUMENTO_XML, CODIGO_PRODUCTO, ARCHIVO_ADJUNTO, CODIGO_SISTEMA) "
            + "VALUES (?, ?, ?, ?, ?, ?, ?)";

    public boolean registrarDocumentoEnBuzon(String numeroRuc, Date fecha, String numeroDocumento, String xml,
            long codigoProducto, String archivoAdjunto, long codigoSistema) throws Exception {
        DataSource dataSource = JDBCUtils.getDataSource();
        Connection con = dataSource.getConnection();
        try {
            PreparedStatement ps = con.prepareStatement(SQL_REGISTRAR);
            ps.setString(1, numeroRuc);
            ps.setTimestamp(2, new Timestamp(fecha.getTime()));
            ps.setString(3, numeroDocumento);
            ps.setString(4, xml);
            ps.setLong(5, codigoProducto);
            ps.setString(6, archivoAdjunto);
            ps.setLong(7, codigoSistema);
            return ps.executeUpdate() == 1;
        } finally {
            con.close();
        }
    }
}
