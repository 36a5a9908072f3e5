/*
 * Holds XQuery source strings. Each one binds a variable to every element of one name found at any
 * depth of the document opened through doc('DOCUMENTO'), then returns that sequence. The class has
 * no methods or state, and nothing here runs the queries. Each string is a complete expression
 * that can be handed to an XQuery engine as it stands. The variable in each query has the same
 * name as the element it selects.
 */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

/**
 * Every member is a public static final String. Callers read the constants straight from the
 * class, so it is never instantiated for them.
 */
public class XQueryConstantes {

    /**
     * The descendant step // matches elements at any nesting depth, in document order. A query
     * returns every match, not just the first. For example, a file with three sisSalNet elements
     * yields a sequence of three nodes, and a file with none yields an empty sequence rather than
     * an error.
     */
    public static final String XQUERY_SISTEMA_SALARIO_NETO = "let $sisSalNet := doc('DOCUMENTO')//sisSalNet \n return \n$sisSalNet";
    /**
     * The result is element nodes, not numbers or text. A caller that needs the amount must take
     * each node's string value and convert it.
     */
    public static final String XQUERY_APORTE_PERSONAL_IESS = "let $apoPerIess := doc('DOCUMENTO')//apoPerIess \n return \n$apoPerIess";
    public static final String XQUERY_IESS_OTROS = "let $aporPerIessConOtrosEmpls := doc('DOCUMENTO')//aporPerIessConOtrosEmpls \n return \n$aporPerIessConOtrosEmpls";
    public static final String XQUERY_SUELDO_SALARIO = "let $suelSal := doc('DOCUMENTO')//suelSal \n return \n$suelSal";
    public static final String XQUERY_SALARIO_DIGNO = "let $salarioDigno := doc('DOCUMENTO')//salarioDigno \n return \n$salarioDigno";
    public static final String XQUERY_SOBRESUELDO_COMISION_REMUNERACION = "let $sobSuelComRemu := doc('DOCUMENTO')//sobSuelComRemu \n return \n$sobSuelComRemu";
    public static final String XQUERY_DECIMO_TERCER_SUELDO = "let $decimTer := doc('DOCUMENTO')//decimTer \n return \n$decimTer";
    public static final String XQUERY_DECIMO_CUARTO_SUELDO = "let $decimCuar := doc('DOCUMENTO')//decimCuar \n return \n$decimCuar";
    public static final String XQUERY_PARTICIPACION_UTILIDAD = "let $partUtil := doc('DOCUMENTO')//partUtil \n return \n$partUtil";
    /**
     * //anio matches every anio element in the file, whichever parent holds it. Several matches
     * mean several results.
     */
    public static final String XQUERY_ANIO_DETALLE = "let $anio := doc('DOCUMENTO')//anio \n return \n$anio";
    public static final String XQUERY_IMPUESTO_RENTA_ASUM_EMPLEADOR = "let $impRentEmpl := doc('DOCUMENTO')//impRentEmpl \n return \n$impRentEmpl";
    /**
     * The constant's name and the element differ: this query selects intGrabGen elements.
     */
    public static final String XQUERY_INGR_GRAB_GEN_EMP = "let $intGrabGen := doc('DOCUMENTO')//intGrabGen \n return \n$intGrabGen";
    public static final String XQUERY_DEC_GAST_PER_VIVIENDA = "let $deducVivienda := doc('DOCUMENTO')//deducVivienda \n return \n$deducVivienda";
    public static final String XQUERY_DEC_GAST_PER_SALUD = "let $deducSalud := doc('DOCUMENTO')//deducSalud \n return \n$deducSalud";
    public static final String XQUERY_DEC_GAST_PER_EDUCACION = "let $deducEduca := doc('DOCUMENTO')//deducEduca \n return \n$deducEduca";
    public static final String XQUERY_DEC_GAST_PER_ALIMENTACION = "let $deducAliement := doc('DOCUMENTO')//deducAliement \n return \n$deducAliement";
    public static final String XQUERY_DEC_GAST_PER_VESTIMENTA = "let $deducVestim := doc('DOCUMENTO')//deducVestim \n return \n$deducVestim";
    public static final String XQUERY_DEC_GAST_PER_ARTE_CULTURA = "let $deducArtycult := doc('DOCUMENTO')//deducArtycult \n return \n$deducArtycult";
    /**
     * This query selects exoTerEd elements, even though the constant follows the DEC_GAST_PER
     * naming used for the deduction queries.
     */
    public static final String XQUERY_DEC_GAST_PER_TERCERA = "let $exoTerEd := doc('DOCUMENTO')//exoTerEd \n return \n$exoTerEd";
    /**
     * This query selects exoDiscap elements, so it reads a different element from the other
     * disability fields below.
     */
    public static final String XQUERY_DEC_GAST_PER_DISCAPACIDAD = "let $exoDiscap := doc('DOCUMENTO')//exoDiscap \n return \n$exoDiscap";
    public static final String XQUERY_ING_GRAV_CON_EST_EMPL = "let $ingGravConEsteEmpl := doc('DOCUMENTO')//ingGravConEsteEmpl \n return \n$ingGravConEsteEmpl";
    public static final String XQUERY_VALOR_RETENIDO = "let $valRet := doc('DOCUMENTO')//valRet \n return \n$valRet";
    public static final String XQUERY_VAL_RETEN_ASUM_OTROSEMPL = "let $valRetAsuOtrosEmpls := doc('DOCUMENTO')//valRetAsuOtrosEmpls \n return \n$valRetAsuOtrosEmpls";
    public static final String XQUERY_IMP_RENTA_CAU = "let $impRentCaus := doc('DOCUMENTO')//impRentCaus \n return \n$impRentCaus";
    public static final String XQUERY_VAL_IMP_ASUPORESTE_EMPL = "let $valImpAsuEsteEmpl := doc('DOCUMENTO')//valImpAsuEsteEmpl \n return \n$valImpAsuEsteEmpl";
    /**
     * This query selects elements named estab.
     */
    public static final String XQUERY_ESTABLE = "let $estab := doc('DOCUMENTO')//estab \n return \n$estab";
    public static final String XQUERY_BASE_IMP = "let $basImp := doc('DOCUMENTO')//basImp \n return \n$basImp";
    /**
     * The query returns every idRet element. Pairing each one with that employee's other fields
     * has to rely on node position or on navigating from the node, because each constant returns a
     * flat sequence of one element name.
     */
    public static final String XQUERY_ID_EMPLEADO = "let $idRet := doc('DOCUMENTO')//idRet \n return \n$idRet";
    public static final String XQUERY_BEN_GALAPAGOS = "let $benGalpg := doc('DOCUMENTO')//benGalpg \n return \n$benGalpg";
    public static final String XQUERY_TIPO_ID_EMPLEADO = "let $tipIdRet := doc('DOCUMENTO')//tipIdRet \n return \n$tipIdRet";
    public static final String XQUERY_APELLIDOS_TRAB = "let $apellidoTrab := doc('DOCUMENTO')//apellidoTrab \n return \n$apellidoTrab";
    public static final String XQUERY_NOMBRE_TRAB = "let $nombreTrab := doc('DOCUMENTO')//nombreTrab \n return \n$nombreTrab";
    public static final String XQUERY_RESIDENCIA_TRAB = "let $residenciaTrab := doc('DOCUMENTO')//residenciaTrab \n return \n$residenciaTrab";
    public static final String XQUERY_PAIS_RESIDENCIA = "let $paisResidencia := doc('DOCUMENTO')//paisResidencia \n return \n$paisResidencia";
    public static final String XQUERY_APLICA_CONVENIO = "let $aplicaConvenio := doc('DOCUMENTO')//aplicaConvenio \n return \n$aplicaConvenio";
    public static final String XQUERY_TIPO_TRAB_DISCAP = "let $tipoTrabajDiscap := doc('DOCUMENTO')//tipoTrabajDiscap \n return \n$tipoTrabajDiscap";
    public static final String XQUERY_PORCENTAJE_DISCAP = "let $porcentajeDiscap := doc('DOCUMENTO')//porcentajeDiscap \n return \n$porcentajeDiscap";
    public static final String XQUERY_TIPO_ID_DISCAP = "let $tipIdDiscap := doc('DOCUMENTO')//tipIdDiscap \n return \n$tipIdDiscap";
    public static final String XQUERY_ID_DISCAP = "let $idDiscap := doc('DOCUMENTO')//idDiscap \n return \n$idDiscap";
    /**
     * The element name enfcatastro is all lowercase, unlike most others, and XML names are
     * case-sensitive.
     */
    public static final String XQUERY_ENF_CATASTRO = "let $enfcatastro := doc('DOCUMENTO')//enfcatastro \n return \n$enfcatastro";
    /**
     * The element deducEducartcult is different from deducEduca and deducArtycult, which are
     * selected separately above. A document may contain any mix of the three.
     */
    public static final String XQUERY_DEC_GAST_PER_EDUCACION_ARTE_CULTURA = "let $deducEducartcult := doc('DOCUMENTO')//deducEducartcult \n return \n$deducEducartcult";
}
