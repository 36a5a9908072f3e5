/*
 * Checks the declared contribution payable in two independent ways during the contribution period.
 * First, it must equal total generated contribution minus the donation tax credit, floored at
 * zero, or an error is added. Second, it must not exceed the sum of contributions assumed and
 * withheld by this and other employers, or a warning is added.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.anexo.rdep.dto.Normativa;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

public class ValidadorPagoContribucion extends Validador {

    @Override
    Collection<Critica> validar(ContribucionType contribucion, Normativa normativa) {
        Collection<Critica> criticas = new ArrayList<>();
        if (normativa.isAnexoEnPeriodoDeVigenciaDeContribucionSolidaria()) {
            Calculador calc = new Calculador();
            // Difference before flooring. It may be negative when the credit exceeds the generated
            // amount.
            BigDecimal contribucionPagar = calc.resta(contribucion.getTotContrGen(), contribucion.getTotCredTribDonContr());
            // && binds tighter than ||, so the two cases are separate. When the difference is
            // negative, payable must be 0. For example, 50 − 80 = −30 requires 0. Otherwise
            // payable must equal the difference. For example, 80 − 30 = 50 requires 50.
            if (contribucionPagar.compareTo(BigDecimal.ZERO) == -1 && BigDecimal.ZERO.compareTo(contribucion.getContrPag()) != 0
                    || (contribucionPagar.compareTo(BigDecimal.ZERO) >= 0 && contribucionPagar.compareTo(contribucion.getContrPag()) != 0)) {
                criticas.add(CriticaUtil.crearCriticaError("El valor reportado en Contribución a pagar debe ser igual a la diferencia entre Total de contribución generada menos Crédito tributario por donación. Si el resultado es menor a cero debe registrarse cero"));
            }
            // The third and fourth operands go through the varargs array.
            BigDecimal sumaContribuciones = calc.suma(contribucion.getContrAsuOtrEmpl(), contribucion.getContrRetOtrEmpl(), contribucion.getContrAsuEstEmpl(), contribucion.getContrRetEstEmpl());
            // Only a payable amount above the sum triggers this warning. For example, a sum of 40
            // against a payable amount of 50 is flagged, while a sum of 60 is not.
            if (sumaContribuciones.compareTo(contribucion.getContrPag()) == -1) {
                criticas.add(CriticaUtil.crearCriticaAdvertencia("Verifique que el valor reportado en el campo Contribución a pagar sea igual a la sumatoria de los campos Contribución asumida por otros empleadores más Contribución retenida por otros empleadores más Contribución asumida  por este empleador más Contribución retenida por este empleador. Si el valor reportado en el campo Contribución a pagar es mayor a la sumatoria antes indicada el empleador deberá realizar los ajustes que correspondan en el pago de la contribución del período enero 2017 conforme lo establecido en la normativa"));
            }
        }
        return criticas;
    }

}
