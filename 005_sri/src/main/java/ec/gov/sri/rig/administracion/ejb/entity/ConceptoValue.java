package ec.gov.sri.rig.administracion.ejb.entity;

import java.io.Serializable;

/**
 * Value object de un concepto de la ficha tecnica de un operativo (tabla RIG_CONCEPTO).
 */
public class ConceptoValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer codigo;
    private String xquery;

    public ConceptoValue(Integer codigo, String xquery) {
        this.codigo = codigo;
        this.xquery = xquery;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getXquery() {
        return xquery;
    }
}
