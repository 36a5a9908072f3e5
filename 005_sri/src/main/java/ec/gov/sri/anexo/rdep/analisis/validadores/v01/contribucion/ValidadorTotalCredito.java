/*
 * Checks that totCredTribDonContr equals the sum of the three donation credit fields, only while
 * the contribution period applies. A new list is returned on each call, empty when the sum
 * matches.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.anexo.rdep.dto.Normativa;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

public class ValidadorTotalCredito extends Validador {

    @Override
    Collection<Critica> validar(ContribucionType contribucion, Normativa normativa) {
        Collection<Critica> criticas = new ArrayList<>();
        if (normativa.isAnexoEnPeriodoDeVigenciaDeContribucionSolidaria()) {
            Calculador calc = new Calculador();
            BigDecimal totalCredito = calc.suma(contribucion.getCredTribDonContrEstEmpl(), contribucion.getCredTribDonContrOtrEmpl(),
                    contribucion.getCredTribDonContrNOEstEmpl());
            // compareTo ignores scale, so a sum of 175.0 matches a stored 175.00; 100.00 + 50.00 +
            // 25.00 against 170.00 gives an error, and a stored total that is too high fails as
            // well.
            if (totalCredito.compareTo(contribucion.getTotCredTribDonContr()) != 0) {
                criticas.add(CriticaUtil.crearCriticaError("El valor registrado en el campo Total crédito tributario por donaciones "
                        + "debe ser igual a la sumatoria de los créditos tributarios por donaciones utilizados por este empleador, "
                        + "por otros empleadores y no utilizados por este empleador"));
            }
        }
        return criticas;
    }

}
