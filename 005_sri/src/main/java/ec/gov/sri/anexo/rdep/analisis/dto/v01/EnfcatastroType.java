package ec.gov.sri.anexo.rdep.analisis.dto.v01;

/**
 * Elemento empleado/enfcatastro del anexo RDEP: empleado con enfermedad catastrofica.
 */
public enum EnfcatastroType {

    SI, NO;

    public String value() {
        return name();
    }

    public static EnfcatastroType fromValue(String v) {
        return valueOf(v);
    }
}
