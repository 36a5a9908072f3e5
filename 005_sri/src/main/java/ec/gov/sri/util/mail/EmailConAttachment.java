package ec.gov.sri.util.mail;

/**
 * Datos de un correo electronico (HTML) con un archivo adjunto opcional.
 */
public class EmailConAttachment {

    private String from;
    private String[] to;
    private String[] bcc;
    private String subject;
    private String message;
    private String localFile;
    private String attachName;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String[] getTo() {
        return to;
    }

    public void setTo(String[] to) {
        this.to = to;
    }

    public String[] getBCC() {
        return bcc;
    }

    public void setBCC(String[] bcc) {
        this.bcc = bcc;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** Ruta del archivo a adjuntar, puede ser null */
    public String getLocalFile() {
        return localFile;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    /** Nombre con el que se ve el adjunto en el correo */
    public String getAttachName() {
        return attachName;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }
}
