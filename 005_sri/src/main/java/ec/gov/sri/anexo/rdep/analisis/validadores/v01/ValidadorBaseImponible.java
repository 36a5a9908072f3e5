/*
 * Recomputes an employee's taxable base from the RDEP detail and compares it with the declared
 * basImp, adding an error Critica for each rule broken. The personal-expense (GP) fields that are
 * summed depend on the declaration year, and years up to 2007 add two extra income fields instead.
 * The same GP total is then checked against a limit and against half the income, and against a
 * zero rule for high incomes when the Normativa says the post-2020 rules apply. Limits and the
 * year come from the Normativa and the map given to the parent class.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatRetRelDepTyp;
import ec.gov.sri.anexo.rdep.analisis.semantico.v01.Constantes;
import ec.gov.sri.anexo.rdep.dto.Normativa;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ValidadorBaseImponible extends ValidadorRdep implements
        IValidadorRdp {

    private static final int ANIO_2007 = 2007;
    private static final int ANIO_2017 = 2017;
    private static final Double PORCENTAJE_DEFINIDO = 50.0d;
    /**
     * PORCENTAJE is the divisor 100 / 50 = 2.0. The divide below has no MathContext, so a value
     * that gives a non-terminating quotient would throw ArithmeticException.
     */
    private static final Double PORCENTAJE = 100.0d / PORCENTAJE_DEFINIDO;

    /**
     * Prints two decimals with grouping, e.g. 12345.6 as 12,345.60, using the default locale's
     * separators in every message.
     */
    DecimalFormat df = new DecimalFormat("###,###,###.00");

    public ValidadorBaseImponible(Normativa normativa, Map<String, List<AbstractMap.SimpleEntry<String, BigDecimal>>> mapaLimites) {
        setNormativa(normativa);
        setLimites(mapaLimites);
    }

    @Override
    public void validar(DatRetRelDepTyp detalleRdep,
            Collection<Critica> criticas) {

        final int anio = getNormativa().getAnioDeclaracion();
        BigDecimal decimos = BigDecimal.ZERO;

        // BigDecimal.add throws NullPointerException if any of these getters returns null.
        BigDecimal ingresos = detalleRdep.getSuelSal()
                .add(detalleRdep.getSobSuelComRemu())
                .add(detalleRdep.getPartUtil())
                .add(detalleRdep.getIntGrabGen())
                .add(detalleRdep.getImpRentEmpl());

        BigDecimal deduccionesGP = BigDecimal.ZERO;
        BigDecimal deducciones = detalleRdep.getExoDiscap()
                .add(detalleRdep.getExoTerEd())
                .add(detalleRdep.getApoPerIess())
                .add(detalleRdep.getAporPerIessConOtrosEmpls());        

        // 2008–2016 sum five GP fields. 2017 adds getDeducArtycult. From 2018 getDeducEducartcult
        // replaces getDeducEduca. Up to 2007, deduccionesGP stays zero and decimTer plus decimCuar
        // are added to income instead.
        if (anio > ANIO_2007 && anio < ANIO_2017) {
            deduccionesGP=detalleRdep.getDeducAliement()
                    .add(detalleRdep.getDeducEduca())
                    .add(detalleRdep.getDeducSalud())
                    .add(detalleRdep.getDeducVestim())
                    .add(detalleRdep.getDeducVivienda());
        } else if (anio == ANIO_2017) {
            deduccionesGP=detalleRdep.getDeducAliement()
                   .add(detalleRdep.getDeducEduca())
                   .add(detalleRdep.getDeducSalud())
                   .add(detalleRdep.getDeducVestim())
                   .add(detalleRdep.getDeducVivienda())
                   .add(detalleRdep.getDeducArtycult());
        } else if (anio > ANIO_2017) {
            deduccionesGP=detalleRdep.getDeducAliement()
                   .add(detalleRdep.getDeducSalud())
                   .add(detalleRdep.getDeducVestim())
                   .add(detalleRdep.getDeducVivienda())
                   .add(detalleRdep.getDeducEducartcult());
        } else {
            decimos = detalleRdep
                    .getDecimTer()
                    .add(detalleRdep.getDecimCuar());

        }
        if(validarVigenciaDesde2020()){
            // suelSal 110000, intGrabGen 0 and IESS contributions 9000 give 101000, above the
            // threshold, so any positive GP total is an error. For years up to 2007 the GP total
            // is zero, so this never fires.
            BigDecimal valSueldoMaximo = detalleRdep.getSuelSal().add(detalleRdep.getIntGrabGen()).subtract(detalleRdep.getApoPerIess().add(detalleRdep.getAporPerIessConOtrosEmpls())); 
            if(valSueldoMaximo.compareTo(new BigDecimal("100000"))>0){
                // Validar que gastos personales se reporten en cero cuando sueldo es mayor a 100 mil.
                if(deduccionesGP.compareTo(BigDecimal.ZERO)>0){
                    criticas.add(CriticaUtil
                            .crearCriticaError(SALTO + detalleRdep.getEmpleado().getIdRet() + ") " + 
                                    "No debe reportar el valores de los " +
                                    "gastos personales para el período fiscal " + getNormativa().getAnioDeclaracion() + " " +
                                    "debe ser 0.00 porque su ingreso es de " + df.format(valSueldoMaximo) + " supera el monto permitido"));
                }
            }

        }
        // ingresos 20000, decimos 0, deducciones 1500 and deduccionesGP 3000 give 15500.
        BigDecimal baseImponibleCalculada = ingresos.add(decimos).subtract(
                deducciones).subtract(deduccionesGP);

        validarBaseImponible(detalleRdep, criticas, baseImponibleCalculada);

        validarTotalGastosPersonales(deduccionesGP, ingresos, detalleRdep, anio,
                Constantes.GP_TOTAL_GP, criticas);
        

    }

    private BigDecimal validarBaseImponible(DatRetRelDepTyp detalleRdep,
            Collection<Critica> criticas, BigDecimal baseImponibleCalculada) {
        BigDecimal baseImponible = obtenerBaseImponible(baseImponibleCalculada);
        // A negative computed base counts as zero. compareTo ignores scale, so 100.0 equals
        // 100.00.
        if (baseImponible.compareTo(detalleRdep.getBasImp()) != 0) {
            criticas.add(CriticaUtil.crearCriticaError(SALTO + detalleRdep.getEmpleado().getIdRet() + ") " +
                    "Verifique el valor de la Base Imponible Gravada según " +
                    "el período al que corresponde la información " +
                    "Valor incorrecto: "
                    + df.format(detalleRdep.getBasImp()) + ". Debería ser: "
                    + df.format(baseImponible)));
        }
        return baseImponible;
    }

    private BigDecimal obtenerBaseImponible(BigDecimal baseImponibleCalculada) {
        return baseImponibleCalculada.compareTo(BigDecimal.ZERO) == -1 ? BigDecimal.ZERO
                : baseImponibleCalculada;
    }

    private void validarTotalGastosPersonales(BigDecimal deduccionesGP,
            BigDecimal ingresos, DatRetRelDepTyp detalleRdep, int anio,
            String tipoGasto, Collection<Critica> criticas) {

        // The limit comes from the inherited obtenerLimitePorGasto for the total-GP type.
        final BigDecimal limiteTotalGP = obtenerLimitePorGasto(tipoGasto,
                detalleRdep);

        // With catastrophic illness the half-income cap is set to the limit itself, so only the
        // limit applies. Otherwise it is ingresos / 2.0, e.g. 20000 gives 10000.
        final BigDecimal mitadIngresos = obtenerDefinicionValidacionLimitesGPConEnfermedadCatastrofica(
                detalleRdep, limiteTotalGP, ingresos);

        // Checked only after 2007. Limit 14000, half income 10000 and GP 11000 exceed the half,
        // and the message reports the smaller cap, 10000, as the maximum.
        if (anio > ANIO_2007
                && validarLimitesGPYCincuentaPorCientoIngresos(deduccionesGP,
                        limiteTotalGP, mitadIngresos)) {
            final BigDecimal maximoPermitido = limiteTotalGP
                    .compareTo(mitadIngresos) == 1 ? mitadIngresos
                            : limiteTotalGP;
            criticas.add(CriticaUtil
                    .crearCriticaError(SALTO
                            + detalleRdep.getEmpleado().getIdRet()
                            + ") " +
                            "La sumatoria de los rubros de GASTOS PERSONALES reportados "
                            + df.format(deduccionesGP) + ", no puede superar el " + PORCENTAJE_DEFINIDO
                            + "% de los ingresos gravados "
                            + "y en ningún caso dicho valor puede ser mayor al equivalente a " 
                            + obtenerPorcentajeFraccion(detalleRdep, tipoGasto) + " la "
                            +"fracción básica desgravada "
                            +"(valor máximo permitido: $" + df.format(maximoPermitido) + " correspondiente al período informado " + anio + ")"));
        }

        // Runs for every year but reports only for 2007 or earlier.
        validarDeduccionesGastosPersonalesMenoresOIgualesA2017(detalleRdep,
                anio, criticas);
    }

    private void validarDeduccionesGastosPersonalesMenoresOIgualesA2017(
            DatRetRelDepTyp detalleRdep, int anio, Collection<Critica> criticas) {

        // Recomputed from the five base fields, without getDeducArtycult or getDeducEducartcult,
        // so only these five are flagged for early years.
        final BigDecimal deduccionesGP = detalleRdep.getDeducAliement()
                .add(detalleRdep.getDeducEduca())
                .add(detalleRdep.getDeducSalud())
                .add(detalleRdep.getDeducVestim())
                .add(detalleRdep.getDeducVivienda());
        if (anio <= ANIO_2007
                && deduccionesGP.compareTo(BigDecimal.ZERO) == 1) {
            criticas.add(CriticaUtil.crearCriticaError(SALTO
                    + detalleRdep.getEmpleado().getIdRet()
                    + ") "
                    + "La deducción por gastos personales "
                    + "solamente puede aplicarse a partir del año 2008"));
        }

    }

    private BigDecimal obtenerDefinicionValidacionLimitesGPConEnfermedadCatastrofica(
            DatRetRelDepTyp detalleRdep, BigDecimal limiteTotalGP,
            BigDecimal ingresos) {
        return esEmpleadoConEnfermedadCatastrofica(detalleRdep) ? limiteTotalGP
                : ingresos.divide(BigDecimal.valueOf(PORCENTAJE));
    }

    private boolean validarLimitesGPYCincuentaPorCientoIngresos(
            BigDecimal deduccionesGP, BigDecimal limiteTotalGP,
            BigDecimal mitadIngresos) {
        // The comparisons are strict, so a total equal to either cap passes.
        return deduccionesGP.compareTo(limiteTotalGP) == 1
                || deduccionesGP.compareTo(mitadIngresos) == 1;
    }
    
    private boolean validarVigenciaDesde2020(){
    	// The Normativa decides this, and it gates only the 100000 income rule in validar.
    	return getNormativa().isAnexoEnPeriodoDeVigenciaDesde2020();
    }
}
