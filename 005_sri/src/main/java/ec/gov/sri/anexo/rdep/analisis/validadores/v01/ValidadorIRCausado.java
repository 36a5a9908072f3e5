/*
 * Recomputes one worker's income tax from the given progressive bracket list and records an error
 * when the reported tax differs. It then warns when the three withheld or assumed amounts do not
 * add up to that reported tax. The year is used only in the warning text.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatRetRelDepTyp;
import ec.gov.sri.anexo.rdep.recepcion.ejb.entity.LimiteRenta;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ValidadorIRCausado {

    /**
     * Método para validar el impuesto a la renta causado por cada trabajador
     * reportado
     */
    public Collection<Critica> validar(DatRetRelDepTyp detalleRdep, List<LimiteRenta> limites, int anio) {

        Collection<Critica> criticas = new ArrayList<>();
        BigDecimal cien = new BigDecimal("100.0");
        DecimalFormat df = new DecimalFormat("###,###,##0.00");

        try {

            BigDecimal fracBasica;
            BigDecimal fracHasta;
            // A taxable base below every floor or above every ceiling matches no bracket and
            // yields no critique.
            for (LimiteRenta limiteRenta : limites) {
                // Each bracket covers fracBasica to fracHasta inclusive, so a base on a shared
                // boundary matches the first such bracket in list order because of the break
                // below.
                fracBasica = new BigDecimal(limiteRenta.getFraccionBasica().toString());
                fracHasta = new BigDecimal(limiteRenta.getFraccionHasta().toString());
                if (detalleRdep.getBasImp().compareTo(fracBasica) >= 0) {
                    if (detalleRdep.getBasImp().compareTo(fracHasta)<=0) {
                        BigDecimal imp = new BigDecimal(limiteRenta.getImpuesto().toString());
                        BigDecimal por = new BigDecimal(limiteRenta.getPorcentaje().toString());
                        // Tax is the excess over the floor times the rate, plus the bracket's
                        // fixed amount: for example, base 15000, floor 11000, rate 10 and fixed
                        // 200 give 4000 × 0.10 + 200 = 600.00.
                        BigDecimal impuesto = detalleRdep.getBasImp().subtract(fracBasica).multiply(por.divide(cien));
                        impuesto = impuesto.add(imp);
                        impuesto = impuesto.setScale(2, BigDecimal.ROUND_HALF_UP);

                        // compareTo ignores scale, so a reported 600.0 matches 600.00.
                        if (impuesto.compareTo(detalleRdep.getImpRentCaus()) != 0) {
                            criticas.add(CriticaUtil
                                    .crearCriticaError("\r\n (" + detalleRdep.getEmpleado().getIdRet()
                                            + ") Verifique el Impuesto a la Renta Causado "
                                            + "según tabla progresiva de acuerdo al período informado. Valor incorrecto:" + df.format(detalleRdep.getImpRentCaus())
                                            + " debería ser " + df.format(impuesto)));
                        }
                        break;
                    }

                }

            }

        } catch (Exception e) {
            // Any failure inside the bracket loop becomes one generic error, and the sum check
            // below still runs.
            criticas.add(CriticaUtil.crearCriticaError("Ha ocurrido un error en las validaciones IR Causado."));

        }
        // Compares against the reported tax, not the recomputed one, and only adds a warning.
        if (detalleRdep.getValRetAsuOtrosEmpls().add(detalleRdep.getValImpAsuEsteEmpl()).add(detalleRdep.getValRet()).compareTo(detalleRdep.getImpRentCaus()) != 0) {
            criticas.add(CriticaUtil
                    .crearCriticaAdvertencia("\r\n (" + detalleRdep.getEmpleado().getIdRet()
                            + ") Para el año: " + anio + ". El valor de la sumatoria de 'Valor del impuesto retenido al " +
                            "trabajador por este empleador' más 'Valor impuesto asumido por este empleador' más 'Valor del impuesto retenido y " +
                            "asumido por otros empleadores durante el período declarado' difiere del 'Impuesto a la renta causado' (" + df.format(detalleRdep.getImpRentCaus()) +
                            ")"));
        }

        return criticas;
    }

}
