/*
 * Checks a ContribucionType for a given year by passing it to the head of a linked series of
 * Validador objects built in the constructor. Each validator is created, then joined to the next
 * through setSucesor. The series runs from the zero-values check through income, exemption, month,
 * contribution, credit, assumed-contribution and withheld-contribution checks to the payment
 * check. validar hands the record and year to the head and returns the Critica collection that
 * procesar produces.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.Validador;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorContribucionAsumidaOtros;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorContribucionRetenidaOtros;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorContribucionValoresCero;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorCreditoOtros;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorExoneracion;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorIngreso;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorIngresoMensual;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorIngresoOtros;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorMesesContribucion;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorOtrosMesesContribucion;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorPagoContribucion;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorTotalContribucion;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorTotalCredito;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorTotalIngreso;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorTotalMeses;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion.ValidadorTotalMesesContribucion;

import java.util.Collection;

public class ValidadorContribucion {
    /**
     * Head of the series. It is final and set only in the constructor, so validar always starts
     * from the zero-values validator, and the other links are reachable only through it.
     */
    private final Validador cadenaValidacion;

    /**
     * Every validator is constructed before any link is made. Each setSucesor call then names the
     * validator that follows the one it is called on, so the order of these calls fixes the order
     * of the series.
     */
    public ValidadorContribucion() {
        this.cadenaValidacion=new ValidadorContribucionValoresCero();
        Validador validadorIngreso=new ValidadorIngreso();
        Validador validadorIngresoOtros=new ValidadorIngresoOtros();
        Validador validadorExoneraciones=new ValidadorExoneracion();
        Validador validadorTotalIngresos=new ValidadorTotalIngreso();
        Validador validadorTotalMeses=new ValidadorTotalMeses();

        Validador validadorIngresoMensual=new ValidadorIngresoMensual();
        Validador validadorMesesContribucion=new ValidadorMesesContribucion();
        Validador validadorOtrosMesesContribucion=new ValidadorOtrosMesesContribucion();
        Validador validadorTotalMesesContribucion=new ValidadorTotalMesesContribucion();
        Validador validadorTotalContribucion=new ValidadorTotalContribucion();

        Validador validadorCreditoOtros=new ValidadorCreditoOtros();
        Validador validadorTotalCredito=new ValidadorTotalCredito();

        Validador validadorContribucionAsumidaOtros=new ValidadorContribucionAsumidaOtros();

        Validador validadorContribucionRetenidaOtros=new ValidadorContribucionRetenidaOtros();


        Validador validadorPagoContribucion=new ValidadorPagoContribucion();

        // The first links are zero values, then income, other income, exemptions, total income and
        // total months.
        cadenaValidacion.setSucesor(validadorIngreso);
        validadorIngreso.setSucesor(validadorIngresoOtros);
        validadorIngresoOtros.setSucesor(validadorExoneraciones);
        validadorExoneraciones.setSucesor(validadorTotalIngresos);
        validadorTotalIngresos.setSucesor(validadorTotalMeses);
        // After the month total come the monthly income check, the contribution-month checks and
        // the contribution totals.
        validadorTotalMeses.setSucesor(validadorIngresoMensual);
        validadorIngresoMensual.setSucesor(validadorMesesContribucion);
        validadorMesesContribucion.setSucesor(validadorOtrosMesesContribucion);
        validadorOtrosMesesContribucion.setSucesor(validadorTotalMesesContribucion);
        validadorTotalMesesContribucion.setSucesor(validadorTotalContribucion);

        // The credit, assumed-contribution and withheld-contribution checks follow. The payment
        // validator is linked last, and no successor is set on it here.
        validadorTotalContribucion.setSucesor(validadorCreditoOtros);
        validadorCreditoOtros.setSucesor(validadorTotalCredito);
        validadorTotalCredito.setSucesor(validadorContribucionAsumidaOtros);
        validadorContribucionAsumidaOtros.setSucesor(validadorContribucionRetenidaOtros);
        validadorContribucionRetenidaOtros.setSucesor(validadorPagoContribucion);

    }

    /**
     * Returns whatever procesar on the head gives for this record and year, passing anio through
     * unchanged.
     */
    public Collection<Critica> validar(ContribucionType contribucion,int anio){
        return cadenaValidacion.procesar(contribucion,anio);
    }
}
