/*
 * Checks, for each employee in an annex, the income tax the employer took on, using seven XQuery
 * results read in step. Each loop pass is driven by the caused-tax results and takes one item from
 * every other iterator that still has one. It fills a single reused dto and its employee, and
 * ValidadorImpuestoRentaEmpleador adds its findings straight into the shared criticas collection.
 * An exception at any step ends the walk, is logged, and adds one error critica carrying its
 * message. Only the two-argument analizar does any work.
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
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.ValidadorImpuestoRentaEmpleador;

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

public class AnalistaImpuestoRentaEmpleador implements AnalistaPorConcepto {

    private final static Logger log = Logger.getLogger(AnalistaImpuestoRentaEmpleador.class);

    @Override
    public Collection<Critica> analizar(Anexo anexo, String version) {
        Collection<Critica> criticas = new ArrayList<>();
        try {
            // Inicializacion de validadores por concepto
            ValidadorImpuestoRentaEmpleador validadorImpuestoRentaEmpleador = new ValidadorImpuestoRentaEmpleador();
            // Iteradores para dato del dto a almacenar 
            Iterator<?> itImpRentaAsumidoEmpleador = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_IMPUESTO_RENTA_ASUM_EMPLEADOR);
            Iterator<?> itImpRentaCausado = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_IMP_RENTA_CAU);
            Iterator<?> itIdEmpleado = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_ID_EMPLEADO);
            Iterator<?> itValorImpuestoAsumidoEsteEmpleador = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_VAL_IMP_ASUPORESTE_EMPL);
            Iterator<?> itValorAsumidoOtrosEmpleadores = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_VAL_RETEN_ASUM_OTROSEMPL);
            Iterator<?> itIngGravadosGeneOtrosEmpl = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_INGR_GRAB_GEN_EMP);
            Iterator<?> itValorRetenido = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_VALOR_RETENIDO);

            // Inicializar Dto
            DatRetRelDepTyp dto = new DatRetRelDepTyp();
            DatEmpTyp empl = new DatEmpTyp();

            // The driver itImpRentaCausado is tested here but read further down, after the other
            // fields. Each pass still reads one item from every iterator that has one. A field
            // whose iterator has run out keeps the previous employee's value.
            while (itImpRentaCausado.hasNext()) {
                String dato;
                if (itIngGravadosGeneOtrosEmpl.hasNext()) {
                    dato = (String) itIngGravadosGeneOtrosEmpl.next();
                    // Keeps the text between the first '>' and the first '</', so '<x>150.00</x>'
                    // gives '150.00'. A missing '</' throws StringIndexOutOfBoundsException, which
                    // ends the whole analysis through the catch.
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    dto.setIntGrabGen(new BigDecimal(dato));
                }
                if (itImpRentaAsumidoEmpleador.hasNext()) {
                    dato = (String) itImpRentaAsumidoEmpleador.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    dto.setImpRentEmpl(new BigDecimal(dato));
                }
                if (itValorImpuestoAsumidoEsteEmpleador.hasNext()) {
                    dato = (String) itValorImpuestoAsumidoEsteEmpleador.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    dto.setValImpAsuEsteEmpl(new BigDecimal(dato));
                }
                if (itValorAsumidoOtrosEmpleadores.hasNext()) {
                    dato = (String) itValorAsumidoOtrosEmpleadores.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    dto.setValRetAsuOtrosEmpls(new BigDecimal(dato));
                } 
                if (itImpRentaCausado.hasNext()) {
                    dato = (String) itImpRentaCausado.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    dto.setImpRentCaus(new BigDecimal(dato));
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
                // Unlike the other analysts, this validator appends to the collection it is given
                // instead of returning one.
                validadorImpuestoRentaEmpleador.validar(dto, criticas);
            }
        } catch (Exception e) {
            log.error("Error al traer datos", e);
            criticas.add(CriticaUtil.crearCriticaError("Error al traer datos: " + e.getMessage()));
        }
        return criticas;
    }

    /**
     * Looks up the local home and creates a session object on each call, seven times per analysis.
     */
    protected GestorPersistenciaTemporalLocal getGestorPersistenciaTemporal() throws NamingException, CreateException {
        return GestorPersistenciaTemporalUtil.getLocalHome().create();
    }

    @Override
    public Collection<Critica> analizar(Anexo anexo, String version, Map<String, List<AbstractMap.SimpleEntry<String, BigDecimal>>> limites, List<?> rango) {
        // The list and map forms do nothing for this concept and return null.
        return null;
    }

    @Override
    public Collection<Critica> analizar(Anexo anexo, String version, List<?> limites) {
        return null;
    }
}
