/*
 * Runs the caused income tax check for each employee of an annex. Six XQuery results, one per
 * field, are read in step, one item each per pass, to fill a single reused dto. ValidadorIRCausado
 * checks that dto against the LimiteRenta list and the annex year. The number of passes follows
 * the caused-tax results, and the other queries must list employees in the same order. Criticas
 * from all passes are collected; any exception stops the walk and adds one error critica with its
 * message.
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
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.ValidadorIRCausado;
import ec.gov.sri.anexo.rdep.recepcion.ejb.entity.LimiteRenta;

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

public class AnalistaIRCausado implements AnalistaPorConcepto {

    private final static Logger log = Logger.getLogger(AnalistaIRCausado.class);

    /**
     * Each call looks up the local home and creates a new session object, so analizar gets one per
     * query. Because the method is protected, a subclass can return another gestor.
     */
    protected GestorPersistenciaTemporalLocal getGestorPersistenciaTemporal() throws NamingException, CreateException {
        return GestorPersistenciaTemporalUtil.getLocalHome().create();
    }

    @Override
    public Collection<Critica> analizar(Anexo anexo, String version, List<?> limites) {
        Collection<Critica> criticas = new ArrayList<>();
        try {
            // Inicializacion de validadores por concepto
            ValidadorIRCausado validadorIrCausado = new ValidadorIRCausado();

            // Iteradores para dato del dto a almacenar 
            Iterator<?> itImpRentCaus = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_IMP_RENTA_CAU);
            Iterator<?> itBaseImponibleDep = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_BASE_IMP);
            Iterator<?> itIdEmpleado = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_ID_EMPLEADO);
            Iterator<?> itImpAsumidoOtroEmpl = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_VAL_RETEN_ASUM_OTROSEMPL);
            Iterator<?> itImpAsumidoEsteEmpleador = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_VAL_IMP_ASUPORESTE_EMPL);
            Iterator<?> itValorRetenido = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_VALOR_RETENIDO);

            // Inicializar Dto
            DatRetRelDepTyp dto = new DatRetRelDepTyp();
            DatEmpTyp empl = new DatEmpTyp();

            // dto and empl are reused on every pass, so each field is overwritten in place. A
            // field whose iterator has no item left keeps the previous employee's value. Each item
            // is cut to the text between the first '>' and the first '</' before new BigDecimal
            // parses it.
            while (itImpRentCaus.hasNext()) {

                String dato;
                if (itImpRentCaus.hasNext()) {
                    dato = (String) itImpRentCaus.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    dto.setImpRentCaus(new BigDecimal(dato));
                }

                if (itBaseImponibleDep.hasNext()) {
                    dato = (String) itBaseImponibleDep.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    dto.setBasImp(new BigDecimal(dato));
                }

                if (itImpAsumidoOtroEmpl.hasNext()) {
                    dato = (String) itImpAsumidoOtroEmpl.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    dto.setValRetAsuOtrosEmpls(new BigDecimal(dato));
                }

                if (itImpAsumidoEsteEmpleador.hasNext()) {
                    dato = (String) itImpAsumidoEsteEmpleador.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    dto.setValImpAsuEsteEmpl(new BigDecimal(dato));
                }

                if (itValorRetenido.hasNext()) {
                    dato = (String) itValorRetenido.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    dto.setValRet(new BigDecimal(dato));
                }
                if (itIdEmpleado.hasNext()) {
                    dato = (String) itIdEmpleado.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    empl.setIdRet(dato);
                    dto.setEmpleado(empl);
                }
                // The cast is unchecked: the list is not inspected here, only handed to the
                // validator.
                List<LimiteRenta> limitesRenta = (List<LimiteRenta>) limites;

                criticas.addAll(validadorIrCausado.validar(dto, limitesRenta, anexo.getAnio()));
            }

        } catch (Exception e) {
            log.error("Error al traer datos", e);
            criticas.add(CriticaUtil.crearCriticaError("Error al traer datos: " + e.getMessage()));
        }
        return criticas;
    }

    @Override
    public Collection<Critica> analizar(Anexo anexo, String version, Map<String, List<AbstractMap.SimpleEntry<String, BigDecimal>>> limites, List<?> rango) {
        // This analyst works only with the list of limits. This form and the two-argument one
        // return null, which callers have to handle.
        return null;
    }

    @Override
    public Collection<Critica> analizar(Anexo anexo, String version) {
        return null;
    }
}
