/*
 * Checks the generated-contribution month counts of a ContribucionType and returns error criticas.
 * Both checks run only when the Normativa reports the solidarity contribution year, which
 * Normativa defines as exactly 2016. For any other year the returned collection is empty.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.anexo.rdep.dto.Normativa;

import java.util.ArrayList;
import java.util.Collection;

public class ValidadorTotalMesesContribucion extends Validador {

    @Override
    Collection<Critica> validar(ContribucionType contribucion, Normativa normativa) {
        Collection<Critica> criticas = new ArrayList<>();
        if (normativa.isAnexoEnPeriodoDeVigenciaDeContribucionSolidaria()) {
            // Example: 4 months with this employer and 3 with other employers give 7, so a
            // declared total of 6 adds the first error.
            int totalMeses = contribucion.getNumMesContrGenEstEmpl() + contribucion.getNumMesContrGenOtrEmpl();
            if (totalMeses != contribucion.getTotNumMesContrGen()) {
                criticas.add(CriticaUtil.crearCriticaError("El valor registrado en el campo Total de meses de contribución generada "
                        + "debe ser igual a la sumatoria de los meses de contribución generada con este empleador y con otros empleadores"));
            }
            // This check is independent of the sum check, so one contribution can yield both
            // errors.
            if (contribucion.getTotNumMesContrGen() > Constantes.MAXIMO_MESES) {
                criticas.add(CriticaUtil.crearCriticaError("El Total de meses de contribución generada no puede ser mayor a "
                        + Constantes.MAXIMO_MESES));
            }
        }
        return criticas;
    }

}
