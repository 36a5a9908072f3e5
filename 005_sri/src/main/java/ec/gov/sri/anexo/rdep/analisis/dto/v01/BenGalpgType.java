package ec.gov.sri.anexo.rdep.analisis.dto.v01;

/**
 * Elemento empleado/benGalpg del anexo RDEP: beneficiario de la deduccion de la provincia de Galapagos.
 */
public enum BenGalpgType {

    SI, NO;

    public String value() {
        return name();
    }

    public static BenGalpgType fromValue(String v) {
        return valueOf(v);
    }
}
