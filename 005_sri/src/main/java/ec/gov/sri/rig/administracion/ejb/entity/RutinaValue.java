/*
 * Serializable holder of one RIG_RUTINA row: its code, routine name and funcion text, all set only
 * in the constructor.
 */
package ec.gov.sri.rig.administracion.ejb.entity;

import java.io.Serializable;

/**
 * Value object de una rutina (JavaScript) de un concepto (tabla RIG_RUTINA).
 */
public class RutinaValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer codigo;
    private String nombreRutina;
    /**
     * Text of the routine's function as read from the row; this class neither runs nor checks it.
     */
    private String funcion;

    public RutinaValue(Integer codigo, String nombreRutina, String funcion) {
        this.codigo = codigo;
        this.nombreRutina = nombreRutina;
        this.funcion = funcion;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getNombreRutina() {
        return nombreRutina;
    }

    public String getFuncion() {
        return funcion;
    }
}
