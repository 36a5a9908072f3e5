/*
 * Checks that totRemunContr equals remunContrEstEmpl plus remunContrOtrEmpl minus exonRemunContr
 * and adds one error when they differ; outside the contribution period the list stays empty.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.anexo.rdep.dto.Normativa;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

public class ValidadorTotalIngreso extends Validador {

    @Override
    Collection<Critica> validar(ContribucionType contribucion, Normativa normativa) {
        Collection<Critica> criticas = new ArrayList<>();
        if (normativa.isAnexoEnPeriodoDeVigenciaDeContribucionSolidaria()) {
            Calculador calc = new Calculador();
            // The sum comes first, then the subtraction: 1000.00 + 500.00 minus 200.00 gives
            // 1300.00, which must match exactly, so 1300.01 and 1299.99 both fail while 1300.0
            // passes.
            BigDecimal totalIngresos = calc.resta(calc.suma(contribucion.getRemunContrEstEmpl(), contribucion.getRemunContrOtrEmpl()),
                    contribucion.getExonRemunContr());
            if (totalIngresos.compareTo(contribucion.getTotRemunContr()) != 0) {
                criticas.add(CriticaUtil.crearCriticaError("El valor registrado en el campo Total ingresos (materia gravada de la contribución) "
                        + "debe ser igual a la sumatoria de los campos Ingresos con este empleador e Ingresos con otros empleadores "
                        + "(materia gravada de la contribución) menos Exoneraciones"));
            }
        }
        return criticas;
    }

}
