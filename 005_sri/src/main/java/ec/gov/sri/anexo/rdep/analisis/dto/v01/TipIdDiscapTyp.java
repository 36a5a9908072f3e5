package ec.gov.sri.anexo.rdep.analisis.dto.v01;

/**
 * Elemento empleado/tipIdDiscap del anexo RDEP: tipo de identificacion de la persona con discapacidad.
 */
public enum TipIdDiscapTyp {

    C, E, P, N;

    public String value() {
        return name();
    }

    public static TipIdDiscapTyp fromValue(String v) {
        return valueOf(v);
    }
}
