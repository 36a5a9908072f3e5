/*
 * Composite key of a bitacora row: operativo code, informant and load date, with the date compared
 * by its millisecond value.
 */
package ec.gov.sri.rig.administracion.ejb.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Primary key for RigBitacoraInternet.
 */
public class RigBitacoraInternetPK implements Serializable {

    private static final long serialVersionUID = 1L;

    public String codigoOperativo;
    public String informante;
    public Date fechaCarga;

    /**
     * EJB primary key classes must have a no-argument constructor.
     */
    public RigBitacoraInternetPK() {
    }

    public RigBitacoraInternetPK(String codigoOperativo, String informante, Date fechaCarga) {
        this.codigoOperativo = codigoOperativo;
        this.informante = informante;
        this.fechaCarga = fechaCarga;
    }

    /**
     * All three fields must be non-null, since hashCode and equals dereference each of them. The
     * load time is cut to its low 32 bits before the XOR.
     */
    public int hashCode() {
        return codigoOperativo.hashCode() ^ informante.hashCode() ^ (int) fechaCarga.getTime();
    }

    public boolean equals(Object otro) {
        if (!(otro instanceof RigBitacoraInternetPK)) {
            return false;
        }
        RigBitacoraInternetPK pk = (RigBitacoraInternetPK) otro;
        // Because getTime values are compared, a Date and a Timestamp with the same milliseconds
        // count as equal.
        return codigoOperativo.equals(pk.codigoOperativo) && informante.equals(pk.informante)
                && fechaCarga.getTime() == pk.fechaCarga.getTime();
    }

    public String toString() {
        return codigoOperativo + "-" + informante + "-" + fechaCarga;
    }
}
