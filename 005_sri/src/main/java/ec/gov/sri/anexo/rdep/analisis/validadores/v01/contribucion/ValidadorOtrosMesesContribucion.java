/*
 * Cross-checks, during the contribution period, months worked with other employers against months
 * of contribution generated with other employers. Generated months without worked months is an
 * error. Worked months without generated months only produces a warning.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.anexo.rdep.dto.Normativa;

import java.util.ArrayList;
import java.util.Collection;

public class ValidadorOtrosMesesContribucion extends Validador {

    @Override
    Collection<Critica> validar(ContribucionType contribucion, Normativa normativa) {
        Collection<Critica> criticas = new ArrayList<>();
        if (normativa.isAnexoEnPeriodoDeVigenciaDeContribucionSolidaria()) {
            // When both counts are zero, or both are nonzero, nothing is added.
            if (contribucion.getNumMesTrabContrOtrEmpl() == 0) {
                if (contribucion.getNumMesContrGenOtrEmpl() != 0) {
                    criticas.add(CriticaUtil.crearCriticaError("Verifique que se hayan registrado Número de meses trabajados con otros empleadores (durante la vigencia de la contribución)"));
                }
            } else if (contribucion.getNumMesContrGenOtrEmpl() == 0) {
                criticas.add(CriticaUtil.crearCriticaAdvertencia("Para el registro del campo Número de meses de contribución generada con otros empleadores contar como contribución generada, el valor antes de aplicar crédito tributario por donaciones."));
            }
        }
        return criticas;
    }
    
}
