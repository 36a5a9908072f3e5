package ec.gov.sri.anexo.rdep.analisis.dto.v01;

/**
 * Elemento empleado/tipIdRet del anexo RDEP: tipo de identificacion del trabajador.
 */
public enum TipIdRetTyp {

    C, E, P;

    public String value() {
        return name();
    }

    public static TipIdRetTyp fromValue(String v) {
        return valueOf(v);
    }
}
