/*
 * Recomputes the average monthly income as total taxable income divided by total months worked. It
 * reports an error when that value differs from the declared average. It also reports one when the
 * average is positive but under one thousand. Both checks share one message, so a single
 * contribution can yield that message twice.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.anexo.rdep.dto.Normativa;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

public class ValidadorIngresoMensual extends Validador {

    private final static BigDecimal MIL = new BigDecimal("1000");

    public static final String MENSAJE_VALIDACION = "El valor registrado en el campo Ingreso mensual promedio durante el período de vigencia debe ser igual al resultado de dividir Total ingresos (materia gravada de la contribución) para Número de meses trabajados resultado debe ser igual  o superior a mil dólares  de los Estados Unidos de América (USD 1.000,00)."; 
                                                     
    @Override
    Collection<Critica> validar(ContribucionType contribucion, Normativa normativa) {
        Collection<Critica> criticas = new ArrayList<>();
        // The month test keeps division away from a zero divisor, which would throw.
        if (normativa.isAnexoEnPeriodoDeVigenciaDeContribucionSolidaria() && (contribucion.getTotNumMesTrabContr() != 0)) {
            Calculador calc = new Calculador();
            // Rounded half-up to two decimals. For example, 12000 over 12 months gives 1000.00.
            BigDecimal ingresoMensual = calc.division(contribucion.getTotRemunContr(), contribucion.getTotNumMesTrabContr());
            // compareTo ignores scale, so a declared 1000 matches a computed 1000.00. A declared
            // 1000.004, however, does not match.
            if (ingresoMensual.compareTo(contribucion.getRemunMenPromContr())!=0) {
                criticas.add(CriticaUtil.crearCriticaError(MENSAJE_VALIDACION));
            }
            // Open interval (0, 1000). Zero or negative averages skip this check, and exactly
            // 1000.00 passes. For example, 11999 / 12 = 999.92 is flagged.
            if (ingresoMensual.compareTo(BigDecimal.ZERO)>0 && ingresoMensual.compareTo(MIL)<0) {
                criticas.add(CriticaUtil.crearCriticaError(MENSAJE_VALIDACION));
            }
        }
        return criticas;
    }

}
