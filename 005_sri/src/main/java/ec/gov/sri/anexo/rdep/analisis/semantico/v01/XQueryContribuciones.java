/*
 * Builds one XQuery text per constant when the class is initialised, each produced by
 * asignacionLet from a single element tag name. Each query binds a variable named after the tag to
 * every element with that name at any depth of the document referenced as 'DOCUMENTO', then
 * returns that variable. The class holds only these constants and cannot be instantiated.
 */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

public final class XQueryContribuciones {

    /**
     * Each tag name serves as both the element name and the variable name, so it must be a valid
     * name in both places.
     */
    public static final String INGRESOS_CON_EMPLEADOR = asignacionLet("remunContrEstEmpl");
    public static final String INGRESOS_CON_OTROS = asignacionLet("remunContrOtrEmpl");
    public static final String EXONERACIONES = asignacionLet("exonRemunContr");
    public static final String TOTAL_INGRESOS = asignacionLet("totRemunContr");
    public static final String MESES_CON_EMPLEADOR = asignacionLet("numMesTrabContrEstEmpl");
    public static final String MESES_CON_OTROS = asignacionLet("numMesTrabContrOtrEmpl");
    public static final String TOTAL_MESES = asignacionLet("totNumMesTrabContr");
    public static final String INGRESO_MENSUAL_PROMEDIO_EN_PERIODO_VIGENCIA = asignacionLet("remunMenPromContr");
    public static final String MESES_CONTRIBUCION_CON_EMPLEADOR = asignacionLet("numMesContrGenEstEmpl");
    public static final String MESES_CONTRIBUCION_CON_OTROS = asignacionLet("numMesContrGenOtrEmpl");
    public static final String TOTAL_MESES_CONTRIBUCION = asignacionLet("totNumMesContrGen");
    public static final String TOTAL_CONTRIBUCION_GENERADA = asignacionLet("totContrGen");
    public static final String TRIBUTARIO_DONACION_UTILIZADO_X_EMPLEADOR = asignacionLet("credTribDonContrEstEmpl");
    public static final String TRIBUTARIO_DONACION_UTILIZADO_X_OTROS = asignacionLet("credTribDonContrOtrEmpl");
    public static final String TRIBUTARIO_DONACION_NO_UTILIZADO_X_EMPLEADOR = asignacionLet("credTribDonContrNOEstEmpl");
    public static final String TOTAL_CREDITO_TRIBUTARIO_DONACION = asignacionLet("totCredTribDonContr");
    public static final String CONTRIBUCION_A_PAGAR = asignacionLet("contrPag");
    public static final String CONTRIBUCION_ASUMIDA_X_EMPLEADOR = asignacionLet("contrAsuEstEmpl");
    public static final String CONTRIBUCION_RETENIDA_X_EMPLEADOR = asignacionLet("contrRetEstEmpl");
    public static final String CONTRIBUCION_ASUMIDA_X_OTROS = asignacionLet("contrAsuOtrEmpl");
    public static final String CONTRIBUCION_RETENIDA_X_OTROS = asignacionLet("contrRetOtrEmpl");

    private XQueryContribuciones() {
        //No se permite el uso del contructor
    }

    /**
     * The single argument is referenced three times through the positional specifier %1$s. For
     * example, "contrPag" yields "let $contrPag := doc('DOCUMENTO')//contrPag" followed by a
     * newline and "return $contrPag".
     */
    private static String asignacionLet(final String nombreEtiqueta) {
        return String.format("let $%1$s := doc('DOCUMENTO')//%1$s\nreturn $%1$s", nombreEtiqueta);
    }
}
