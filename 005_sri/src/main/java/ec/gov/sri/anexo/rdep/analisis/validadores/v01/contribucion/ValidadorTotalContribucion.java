/*
 * Flags a contribution whose generated total falls below a minimum: remunMenPromContr times
 * Constantes.FACTOR_CONTRIBUCION times totNumMesContrGen, rounded to cents. Outside the
 * contribution period it returns an empty list.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.anexo.rdep.dto.Normativa;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;

public class ValidadorTotalContribucion extends Validador {

    @Override
    Collection<Critica> validar(ContribucionType contribucion, Normativa normativa) {
        Collection<Critica> criticas = new ArrayList<>();
        if (normativa.isAnexoEnPeriodoDeVigenciaDeContribucionSolidaria()) {
            Calculador calc = new Calculador();
            BigDecimal contribucionMensual = calc.multiplicacion(contribucion.getRemunMenPromContr(), Constantes.FACTOR_CONTRIBUCION);
            // Rounding happens once, after both products; HALF_UP turns 120.125 into 120.13.
            BigDecimal contribucionMinima = calc.multiplicacion(contribucionMensual, contribucion.getTotNumMesContrGen())
                    .setScale(2, RoundingMode.HALF_UP);
            // Because the test is compareTo < 0, a total equal to the minimum passes; 120.12
            // against 120.13 adds one error whose message includes the minimum.
            if (contribucion.getTotContrGen().compareTo(contribucionMinima) < 0) {
                criticas.add(CriticaUtil.crearCriticaError("El valor registrado en el campo Total de contribución generada no puede ser menor "
                        + "al resultado de multiplicar el Ingreso mensual promedio por " + Constantes.FACTOR_CONTRIBUCION
                        + " y por el Total de meses de contribución generada (" + contribucionMinima + ")"));
            }
        }
        return criticas;
    }

}
