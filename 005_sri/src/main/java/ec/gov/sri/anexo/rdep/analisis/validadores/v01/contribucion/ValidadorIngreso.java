/*
 * Cross-checks months worked with this employer against taxable income from this employer during
 * the contribution period. It flags an error when only one of the two is zero. When both are zero,
 * or both are nonzero, nothing is added.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.anexo.rdep.dto.Normativa;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

public class ValidadorIngreso extends Validador {

    @Override
    Collection<Critica> validar(ContribucionType contribucion, Normativa normativa) {
        Collection<Critica> criticas = new ArrayList<>();
        if (normativa.isAnexoEnPeriodoDeVigenciaDeContribucionSolidaria()) {
            // Zero months with nonzero income calls for the months. Nonzero months with zero
            // income, handled in the else branch, calls for the income.
            if (contribucion.getNumMesTrabContrEstEmpl() == 0) {
                if (BigDecimal.ZERO.compareTo(contribucion.getRemunContrEstEmpl()) != 0) {
                    criticas.add(CriticaUtil.crearCriticaError("Verifique que se hayan registrado número de meses trabajados con este empleador"));
                }
            } else if (BigDecimal.ZERO.compareTo(contribucion.getRemunContrEstEmpl()) == 0){
                criticas.add(CriticaUtil.crearCriticaError("Verifique que se hayan registrado Ingresos con este empleador (materia gravada de la contribución)"));
            }
        }    
        return criticas;
    }
    
}
