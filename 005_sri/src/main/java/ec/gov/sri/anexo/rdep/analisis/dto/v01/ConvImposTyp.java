package ec.gov.sri.anexo.rdep.analisis.dto.v01;

/**
 * Elemento empleado/aplicaConvenio del anexo RDEP: aplica convenio para evitar la doble imposicion.
 */
public enum ConvImposTyp {

    SI, NO, NA, SD;

    public static ConvImposTyp fromValue(String v) {
        return valueOf(v);
    }
}
