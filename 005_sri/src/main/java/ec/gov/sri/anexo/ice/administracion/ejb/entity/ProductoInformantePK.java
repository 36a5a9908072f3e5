/*
 * Composite key of seven public fields for a ProductoInformante row, the same seven that open
 * ProductoInformanteLocalHome.create. equals checks all seven and compares fechaCarga by
 * milliseconds, while hashCode mixes only four of them. Those four are a subset of the seven, so
 * equal keys always hash alike.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Primary key for ProductoInformante.
 */
public class ProductoInformantePK implements Serializable {

    private static final long serialVersionUID = 1L;

    public String secuencial;
    public String informante;
    public String codigoOperativo;
    public String codigoProducto;
    public int anio;
    public int periodo;
    public Date fechaCarga;

    public ProductoInformantePK() {
    }

    public ProductoInformantePK(String secuencial, String informante, String codigoOperativo, String codigoProducto,
            int anio, int periodo, Date fechaCarga) {
        this.secuencial = secuencial;
        this.informante = informante;
        this.codigoOperativo = codigoOperativo;
        this.codigoProducto = codigoProducto;
        this.anio = anio;
        this.periodo = periodo;
        this.fechaCarga = fechaCarga;
    }

    public int hashCode() {
        // The cast keeps the low 32 bits of the milliseconds, so a getTime() of 4294967297 gives
        // 1. All four hashed fields must be non-null.
        return secuencial.hashCode() ^ informante.hashCode() ^ codigoProducto.hashCode() ^ (int) fechaCarga.getTime();
    }

    public boolean equals(Object otro) {
        if (!(otro instanceof ProductoInformantePK)) {
            return false;
        }
        ProductoInformantePK pk = (ProductoInformantePK) otro;
        // A null argument fails instanceof and yields false. Fields are compared in order and the
        // first mismatch ends the check; a null reached on this key, or in the other key's
        // fechaCarga, throws NullPointerException.
        return secuencial.equals(pk.secuencial) && informante.equals(pk.informante)
                && codigoOperativo.equals(pk.codigoOperativo) && codigoProducto.equals(pk.codigoProducto)
                && anio == pk.anio && periodo == pk.periodo && fechaCarga.getTime() == pk.fechaCarga.getTime();
    }

    public String toString() {
        return secuencial + "-" + informante + "-" + codigoOperativo + "-" + codigoProducto + "-" + anio + "-" + periodo
                + "-" + fechaCarga;
    }
}
