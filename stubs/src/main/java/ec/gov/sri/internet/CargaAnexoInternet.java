/*
 * Sustituto del sitio SRI-Internet donde los contribuyentes suben sus anexos: este comando guarda
 * el archivo subido en la tabla INTER_ANEXOS_CARGADOS de la base servida por el servidor de recepcion
 * (jdbc:hsqldb:hsql://localhost:<rig.db.puerto>/rig), de donde lo importa la bitacora de internet,
 * y envia el mensaje de procesamiento a la cola rig.ice.procesamientoInternet del broker
 * (tcp://localhost:<jms.puerto>) que atiende ProcesamientoInternetAsincronicoBean.
 *
 * Uso: CargaAnexoInternet <codigoOperativo> <ruc> <email> <archivo>
 */
package ec.gov.sri.internet;

import ec.gov.sri.rig.servidor.Ajustes;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;

public class CargaAnexoInternet {

    private static final String COLA = "rig.ice.procesamientoInternet";

    public static void main(String[] args) throws Exception {
        if (args.length != 4) {
            System.err.println("Uso: CargaAnexoInternet <codigoOperativo> <ruc> <email> <archivo>");
            System.exit(2);
        }
        Timestamp fechaCarga = new Timestamp(System.currentTimeMillis());
        guardar(args[0], args[1], args[2], Files.readAllBytes(Paths.get(args[3])), fechaCarga);
        enviarMensaje("Carga " + args[0] + " " + args[1] + " " + fechaCarga);
        System.out.println("Anexo cargado: " + args[0] + " " + args[1] + " " + fechaCarga);
    }

    /**
     * Guarda el archivo subido en INTER_ANEXOS_CARGADOS
     *
     * @return el MD5 del archivo
     */
    public static String guardar(String codigoOperativo, String ruc, String email, byte[] archivo, Timestamp fechaCarga)
            throws Exception {
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(archivo)));
        Connection con = DriverManager.getConnection(
                "jdbc:hsqldb:hsql://localhost:" + Ajustes.get("rig.db.puerto") + "/rig", "SA", "");
        try {
            PreparedStatement ps = con.prepareStatement("INSERT INTO RIG.INTER_ANEXOS_CARGADOS "
                    + "(CODIGO_OPERATIVO, INFORMANTE, FECHA_CARGA, EMAIL, MD5_ARCHIVO, ARCHIVO) VALUES (?, ?, ?, ?, ?, ?)");
            ps.setString(1, codigoOperativo);
            ps.setString(2, ruc);
            ps.setTimestamp(3, fechaCarga);
            ps.setString(4, email);
            ps.setString(5, md5);
            ps.setBytes(6, archivo);
            ps.executeUpdate();
        } finally {
            con.close();
        }
        return md5;
    }

    /** Envia el mensaje de procesamiento de los anexos cargados */
    private static void enviarMensaje(String texto) throws JMSException {
        QueueConnection conexion = new ActiveMQConnectionFactory("tcp://localhost:" + Ajustes.get("jms.puerto"))
                .createQueueConnection();
        try {
            QueueSession sesion = conexion.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            sesion.createSender(sesion.createQueue(COLA)).send(sesion.createTextMessage(texto));
        } finally {
            conexion.close();
        }
    }
}
