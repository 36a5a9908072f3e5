package ec.gov.sri.anexo.rdep;

/**
 * Combinacion de beneficio de Galapagos y enfermedad catastrofica de un empleado: primera letra de
 * benGalpg seguida de la primera letra de enfcatastro, clave del limite diferenciado.
 */
public enum BeneficioGalapagosEnfermedadCatastrofica {
    NO_BENEFICIO_GALAPAGOS_SIN_ENFERMEDAD_CATASTROFICA("NN"),
    BENEFICIO_GALAPAGOS_SIN_ENFERMEDAD_CATASTROFICA("SN"),
    NO_BENEFICIO_GALAPAGOS_CON_ENFERMEDAD_CATASTROFICA("NS"),
    BENEFICIO_GALAPAGOS_CON_ENFERMEDAD_CATASTROFICA("SS");

    private final String codigo;

    private BeneficioGalapagosEnfermedadCatastrofica(String codigo) {
        this.codigo = codigo;
    }

    @Override
    public String toString() {
        return codigo;
    }
}
