/*
 * Runs two independent month checks during the contribution period, so a record can get zero, one
 * or two errors in the returned list.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.anexo.rdep.dto.Normativa;

import java.util.ArrayList;
import java.util.Collection;

public class ValidadorTotalMeses extends Validador {

    @Override
    Collection<Critica> validar(ContribucionType contribucion, Normativa normativa) {
        Collection<Critica> criticas = new ArrayList<>();
        if (normativa.isAnexoEnPeriodoDeVigenciaDeContribucionSolidaria()) {
            // A plain int sum of the two per-employer counts; 7 + 4 = 11 against a stored 12 fails
            // this check.
            int totalMeses = contribucion.getNumMesTrabContrEstEmpl() + contribucion.getNumMesTrabContrOtrEmpl();
            if (totalMeses != contribucion.getTotNumMesTrabContr()) {
                criticas.add(CriticaUtil.crearCriticaError("El valor registrado en el campo Número de meses trabajados (durante la vigencia de la contribución) "
                        + "debe ser igual a la sumatoria de los meses trabajados con este empleador y con otros empleadores"));
            }
            // Tests the stored total rather than the computed sum, so a total above
            // Constantes.MAXIMO_MESES still gets this error even when it matches the sum.
            if (contribucion.getTotNumMesTrabContr() > Constantes.MAXIMO_MESES) {
                criticas.add(CriticaUtil.crearCriticaError("El Número de meses trabajados durante la vigencia de la contribución no puede ser mayor a "
                        + Constantes.MAXIMO_MESES));
            }
        }
        return criticas;
    }

}
