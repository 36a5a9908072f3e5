/*
 * Checks, during the contribution period, that the declared exemption does not exceed the combined
 * taxable income from this employer and other employers. It emits one error when it does.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.anexo.rdep.dto.Normativa;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

public class ValidadorExoneracion extends Validador {

    @Override
    Collection<Critica> validar(ContribucionType contribucion, Normativa normativa) {
        Collection<Critica> criticas = new ArrayList<Critica>();
        if (normativa.isAnexoEnPeriodoDeVigenciaDeContribucionSolidaria()) {
            Calculador calc = new Calculador();
            // Taxable income with this employer plus with other employers.
            BigDecimal ingresos =calc.suma(contribucion.getRemunContrEstEmpl(),contribucion.getRemunContrOtrEmpl()); 
            // A result of -1 means the exemption is strictly larger than the sum. For example, 600
            // + 400 = 1000: an exemption of 1000 passes, while 1000.01 is flagged.
            if (ingresos.compareTo(contribucion.getExonRemunContr())==-1) {
                String descripcion = "El valor registrado por exoneraciones"
                        + " no debe ser mayor a la sumatoria de los campos Ingresos con este empleador (materia gravada de la contribución) "
                        + "e Ingresos con otros empleadores (materia gravada de la contribución)";
                criticas.add(CriticaUtil.crearCriticaError(descripcion));
            }
        }
        return criticas;
    }
    
}
