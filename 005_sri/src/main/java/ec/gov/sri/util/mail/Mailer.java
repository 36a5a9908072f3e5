/*
 * Sends one EmailConAttachment as a MIME message. Each call builds a mail session from the
 * smtp.host and smtp.puerto settings. It then sets the sender, the To recipients and the optional
 * BCC, a UTF-8 subject, an HTML body part and, when a local file path is given, an attachment
 * part. Finally it sends the message through Transport.
 */
package ec.gov.sri.util.mail;

import ec.gov.sri.rig.servidor.Ajustes;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.activation.MimetypesFileTypeMap;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/**
 * Envia correos (HTML, con un adjunto opcional) por el servidor SMTP de los ajustes
 * (smtp.host, smtp.puerto).
 */
public class Mailer {

    /**
     * Shared by all sends to set the attachment's content type from its file extension.
     */
    private static final MimetypesFileTypeMap tiposAdjunto = new MimetypesFileTypeMap();

    static {
        // Registers the pdf extension, so a file such as report.pdf goes out as application/pdf;
        // extensions the map does not know go out as application/octet-stream.
        tiposAdjunto.addMimeTypes("application/pdf pdf");
    }

    public void enviarMail(EmailConAttachment email) throws MessagingException, UnsupportedEncodingException {
        Properties propiedades = new Properties();
        propiedades.put("mail.smtp.host", Ajustes.get("smtp.host"));
        propiedades.put("mail.smtp.port", Ajustes.get("smtp.puerto"));
        // A new Session per message means changed settings apply on the next send.
        MimeMessage mensaje = new MimeMessage(Session.getInstance(propiedades));

        mensaje.setFrom(new InternetAddress(email.getFrom()));
        // To is required, because direcciones reads the array's length; BCC is added only when
        // present.
        mensaje.setRecipients(Message.RecipientType.TO, direcciones(email.getTo()));
        if (email.getBCC() != null) {
            mensaje.setRecipients(Message.RecipientType.BCC, direcciones(email.getBCC()));
        }
        mensaje.setSubject(email.getSubject(), "UTF-8");

        MimeMultipart partes = new MimeMultipart();
        MimeBodyPart texto = new MimeBodyPart();
        texto.setContent(email.getMessage(), "text/html; charset=UTF-8");
        partes.addBodyPart(texto);
        if (email.getLocalFile() != null) {
            MimeBodyPart adjunto = new MimeBodyPart();
            // The file is read only while Transport.send writes the message, so it must still
            // exist at that moment.
            FileDataSource archivo = new FileDataSource(email.getLocalFile());
            archivo.setFileTypeMap(tiposAdjunto);
            // encodeText turns a non-ASCII name into an RFC 2047 encoded word and leaves a plain
            // ASCII name unchanged.
            adjunto.setFileName(MimeUtility.encodeText(email.getAttachName()));
            adjunto.setDataHandler(new DataHandler(archivo));
            partes.addBodyPart(adjunto);
        }
        mensaje.setContent(partes);
        Transport.send(mensaje);
    }

    private InternetAddress[] direcciones(String[] lista) throws MessagingException {
        InternetAddress[] direcciones = new InternetAddress[lista.length];
        for (int i = 0; i < lista.length; i++) {
            // A malformed address throws AddressException, which is a MessagingException, so the
            // message is not sent.
            direcciones[i] = new InternetAddress(lista[i]);
        }
        return direcciones;
    }
}
