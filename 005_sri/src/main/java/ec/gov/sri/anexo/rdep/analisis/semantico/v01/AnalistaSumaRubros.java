/*
 * Runs a sum-of-items check over every employee record in an annex. It runs eight XQuery lookups
 * against the annex through a temporary-persistence session bean, then walks the results in
 * lockstep: the n-th result of each query is taken as belonging to the n-th employee. For each
 * employee it fills one reusable detail object with the id and seven amounts. It passes that
 * object, with the annex year, to ValidadorSumaRubros and collects the critiques returned. Any
 * exception ends the walk and adds one generic error critique to those already gathered.
 */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalUtil;
import ec.gov.sri.anexo.rdep.analisis.AnalistaPorConcepto;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatEmpTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatRetRelDepTyp;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.ValidadorSumaRubros;

import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class AnalistaSumaRubros implements AnalistaPorConcepto {

    private static final Logger log = Logger.getLogger(AnalistaSumaRubros.class);

    /**
     * Each call looks up the local home and creates a fresh session bean, so analizar makes eight
     * lookups. Being protected, a subclass can override it to supply a different
     * GestorPersistenciaTemporalLocal.
     */
    protected GestorPersistenciaTemporalLocal getGestorPersistenciaTemporal() throws NamingException, CreateException {
        return GestorPersistenciaTemporalUtil.getLocalHome().create();
    }

    public Collection<Critica> analizar(Anexo anexo, String version) {
        Collection<Critica> criticas = new ArrayList<Critica>();
        try {
            ValidadorSumaRubros validadorSumaRubros = new ValidadorSumaRubros();
            DatRetRelDepTyp detalleRdep = new DatRetRelDepTyp();
            // The iterators below are consumed in parallel, driven by this one. Every query must
            // return values in the same employee order and at least as many results as the id
            // query. If one is shorter, its next() throws NoSuchElementException, which the catch
            // turns into the generic error critique.
            Iterator<?> itIdEmpleado = this.getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_ID_EMPLEADO);
            Iterator<?> itSueldoSalarios = this.getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_SUELDO_SALARIO);
            Iterator<?> itSobreSueldo = this.getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_SOBRESUELDO_COMISION_REMUNERACION);
            Iterator<?> itParticipacionUtilidad = this.getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_PARTICIPACION_UTILIDAD);
            Iterator<?> itImpRentaAsumidoEmpleador = this.getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_IMPUESTO_RENTA_ASUM_EMPLEADOR);
            Iterator<?> itDecimoTercero = this.getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_DECIMO_TERCER_SUELDO);
            Iterator<?> itDecimoCuarto = this.getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_DECIMO_CUARTO_SUELDO);
            Iterator<?> itIngGravadosEsteEmpleador = this.getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_ING_GRAV_CON_EST_EMPL);
            // empl and detalleRdep are created once and overwritten on each pass, so at each
            // validar call they hold only the current employee's values.
            DatEmpTyp empl = new DatEmpTyp();
            String dato;
            while (itIdEmpleado.hasNext()) {
                if (itIdEmpleado.hasNext()) {
                    // cada resultado es un elemento XML; se toma solo su contenido de texto
                    dato = (String) itIdEmpleado.next();
                    // Takes the text between the first '>' and the first '</'; for example
                    // '<suelSal>1500.00</suelSal>' gives '1500.00'. A result with no '</' makes
                    // indexOf return -1, and substring then throws into the catch.
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    empl.setIdRet(dato);
                    detalleRdep.setEmpleado(empl);
                    dato = (String) itSueldoSalarios.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    // new BigDecimal rejects blank or non-numeric text with NumberFormatException,
                    // which also ends the loop through the catch.
                    detalleRdep.setSuelSal(new BigDecimal(dato));
                    dato = (String) itSobreSueldo.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    detalleRdep.setSobSuelComRemu(new BigDecimal(dato));
                    dato = (String) itParticipacionUtilidad.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    detalleRdep.setPartUtil(new BigDecimal(dato));
                    dato = (String) itImpRentaAsumidoEmpleador.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    detalleRdep.setImpRentEmpl(new BigDecimal(dato));
                    // The order of reads among the iterators does not matter, because each
                    // advances independently; only the one-result-per-employee pairing does.
                    dato = (String) itIngGravadosEsteEmpleador.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    detalleRdep.setIngGravConEsteEmpl(new BigDecimal(dato));
                    dato = (String) itDecimoCuarto.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    detalleRdep.setDecimCuar(new BigDecimal(dato));
                    dato = (String) itDecimoTercero.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    detalleRdep.setDecimTer(new BigDecimal(dato));
                }
                // Critiques accumulate across employees, so those from earlier employees are kept
                // when a later one fails.
                criticas.addAll(validadorSumaRubros.validar(detalleRdep, anexo.getAnio()));
            }
            return criticas;
        } catch (Exception e) {
            log.error("Error al traer los datos", e);
            // Reached only on failure, so the collection returned below holds the earlier
            // critiques plus this single error entry.
            criticas.add(CriticaUtil.crearCriticaError("Se produjo un error en la validación de Sumatoria de Rubros"));
        }
        return criticas;
    }

    public Collection<Critica> analizar(Anexo anexo, String version, Map<String, List<AbstractMap.SimpleEntry<String, BigDecimal>>> limites, List<?> rango) {
        return null;
    }

    public Collection<Critica> analizar(Anexo anexo, String version, List<?> limites) {
        return null;
    }
}
