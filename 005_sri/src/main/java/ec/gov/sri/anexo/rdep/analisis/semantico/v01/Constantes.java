/*
 * Holds shared string constants for the semantic checks. They cover the names of personal-expense
 * types taken from TIPOS_GASTO, and keys for income, withholding, tax, social-security and salary
 * amounts. They also cover disability fields and several percentage factors.
 */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

import ec.gov.sri.anexo.rdep.TIPOS_GASTO;

public class Constantes {

    /**
     * These hold whatever TIPOS_GASTO's toString returns, computed once at class initialization.
     * Because they are not compile-time constants, they are not inlined into callers and cannot
     * serve as switch case labels.
     */
    public static final String GP_EDUCACION = TIPOS_GASTO.EDUCACION.toString();
    public static final String GP_SALUD = TIPOS_GASTO.SALUD.toString();
    public static final String GP_ALIMENTACION = TIPOS_GASTO.ALIMENTACION.toString();
    public static final String GP_VIVIENDA = TIPOS_GASTO.VIVIENDA.toString();
    public static final String GP_VESTIMENTA = TIPOS_GASTO.VESTIMENTA.toString();
    public static final String GP_TERCERA_EDAD = TIPOS_GASTO.TERCERA_EDAD.toString();
    public static final String GP_DISCAPACIDAD = TIPOS_GASTO.DISCAPACIDAD.toString();
    public static final String GP_TOTAL_GP = TIPOS_GASTO.TOTAL_GP.toString();
    public static final String GP_ARTE_CULTURA = TIPOS_GASTO.ARTE_CULTURA.toString();
    public static final String GP_EDUCACION_ARTE_Y_CULTURA = TIPOS_GASTO.EDUCACION_ARTE_Y_CULTURA.toString();
    /**
     * Literal keys are compile-time constants, copied into calling classes when those classes
     * compile. Changing one requires recompiling the classes that use it.
     */
    public static final String GP_SUELDO_SALARIO = "SUELDO_SALARIO";
    public static final String GP_SOBRE_SUELDO = "SOBRE_SUELDO";
    public static final String GP_UTILIDADES = "UTILIDADES";
    public static final String GP_RENTA_EMPLEADOR = "RENTA_EMPLEADOR";
    public static final String GP_INGRESOS = "INGRESOS_OTROS_EMPLEADORES";
    public static final String GP_GASTOS = "GASTOS_OTROS_EMPLEADORES";
    public static final String GP_ESTABLE = "DIR_ESTABLEC";
    public static final String GP_ING_GRAV_CONESTE_EMPL = "INGRESO_GRAVADO_CONESTE_EMPLEADOR";
    public static final String GP_VAL_RET = "VALOR_RETENIDO";
    public static final String GP_VAL_RETEN_ASUM_OTROS_EMPL = "VALOR_RETEN_ASUMIDO_OTROS_EMPLEADOR";
    public static final String GP_IMP_CAUSADO = "IMPUESTO_RENTA_CAUSADO";
    public static final String GP_IMP_ASU_POR_ESTE_EMPL = "IMPUESTO_ASUMIDO_ESTE_EMPLEADOR";
    public static final String GP_APOPERIESS = "APORTE_IESS";
    public static final String GP_IESS_OTROS = "IESS_OTROS";
    public static final String GP_BASEIMP = "BASE_IMPONIBLE";
    public static final String GP_SIS_SALNET = "SALARIO_NETO";
    /**
     * The percentage factors are held as decimal text and must be parsed before any arithmetic.
     * Parsing with new BigDecimal keeps values such as 0.325 exact, which a double cannot
     * represent.
     */
    public static final String PORCENTAJE_INFERIOR = "0.325";
    public static final String PORCENTAJE_INFERIOR_DIFERENCIADO = "0.586";
    public static final String PORCENTAJE_SUPERIOR = "1.3";
    public static final String PORCENTAJE_SUPERIOR_DIFERENCIADO = "2.344";
    public static final String PORCENTAJE_NO_BENEFICIO_GALAPAGOS_CON_ENFERMEDAD_CATASTROFICA = "2";
    public static final String PORCENTAJE_BENEFICIO_GALAPAGOS_CON_ENFERMEDAD_CATASTROFICA = "3.606";
    /**
     * Keys for the disability type and disability percentage fields.
     */
    public static final String GP_TP_DISCA = "TIPO_DISCAPACIDAD";
    public static final String GP_PORCEN_DISPA = "PORCENTAJE_DISCAPACIDAD";
}
