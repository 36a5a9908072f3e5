/*
 * Serializable snapshot of one bitacora row, built by
 * RigBitacoraInternetBean.getRigBitacoraInternetValue. Every value is set in the constructor, and
 * the class has no setters.
 */
package ec.gov.sri.rig.administracion.ejb.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Value object for RigBitacoraInternet.
 */
public class RigBitacoraInternetValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private String codigoOperativo;
    private String informante;
    private Date fechaCarga;
    private String email;
    private String md5Archivo;
    private String estado;

    /**
     * Values are stored as given, without checks, so nulls pass through.
     */
    public RigBitacoraInternetValue(String codigoOperativo, String informante, Date fechaCarga,
            String email, String md5Archivo, String estado) {
        this.codigoOperativo = codigoOperativo;
        this.informante = informante;
        this.fechaCarga = fechaCarga;
        this.email = email;
        this.md5Archivo = md5Archivo;
        this.estado = estado;
    }

    public String getCodigoOperativo() {
        return codigoOperativo;
    }

    public String getInformante() {
        return informante;
    }

    public Date getFechaCarga() {
        return fechaCarga;
    }

    public String getEmail() {
        return email;
    }

    public String getMd5Archivo() {
        return md5Archivo;
    }

    /**
     * Lists all six fields in a single brace-wrapped line, with null values printed as the text
     * null; for example, a missing email appears as email=null.
     */
    public String toString() {
        return "{codigoOperativo=" + codigoOperativo + " informante=" + informante + " fechaCarga="
                + fechaCarga + " email=" + email + " md5Archivo=" + md5Archivo + " estado=" + estado + "}";
    }
}
