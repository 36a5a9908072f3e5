/*
 * Checks the personal-expense deduction data of every employee in an annex held in temporary
 * persistence and returns the resulting critiques. The four-argument analizar runs XQueries
 * through a newly created GestorPersistenciaTemporal bean, each returning one serialized element
 * per employee, and walks all the result iterators in lockstep while filling one shared
 * DatRetRelDepTyp. For each employee it first checks the year-dependent tags: Galápagos benefit,
 * catastrophic illness, and art and culture. It stops at the first employee that fails them.
 * Otherwise it parses the amounts and hands the DTO to a ValidadorGastosPersonales, built once
 * from a Normativa for the annex year plus the given limits and ranges.
 */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalUtil;
import ec.gov.sri.anexo.rdep.analisis.AnalistaPorConcepto;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.BenGalpgType;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatEmpTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatRetRelDepTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.EnfcatastroType;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.ValidadorGastosPersonales;
import ec.gov.sri.anexo.rdep.dto.Normativa;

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

public class AnalistaDeduccionGastosPersonales implements AnalistaPorConcepto {

    /**
     * Marks where element text ends: obtenerDato cuts at the first occurrence of this closing-tag
     * prefix.
     */
    private final static String FIN_ETIQUETA = "</";
    
    /**
     * Reported for an employee when the Normativa flag for differentiated Galápagos limits is on
     * and the benGalpg value is absent.
     */
    private final static String SIN_BENEFICIO_POSTERIOR_2016 = 
            "Debe reportar si el empleado es o no beneficiario de la deducción de la provincia de Galápagos";

    /**
     * Reported when that flag is off but the employee still declares the benefit as SI; a declared
     * NO passes.
     */
    private final static String ERROR_BENEFICIARIO_PREVIO_2016 = 
            "Para periodos anteriores a 2016 no debe reportar si el empleado es o no beneficiario de la deducción de la provincia de Galápagos";

    
    private static final Logger LOG = Logger.getLogger(AnalistaDeduccionGastosPersonales.class);
    
    /**
     * Returns null; the analysis lives only in the overload that takes the limits map and the
     * range list.
     */
    @Override
    @Deprecated
    public Collection<Critica> analizar(Anexo anexo, String version) {
        return null;
    }

    /**
     * Also returns null without reading the annex; callers must use the map-based overload.
     */
    @Override
    @Deprecated
    public Collection<Critica> analizar(Anexo anexo, String version, List<?> limites) {
        return null;
    }
    
    /**
     *
     * @param anexo a analizar del informante
     * @param version
     * @param limites limites del anexo para montos bases
     * @param rangoExoDis
     * @return Colección de críticas
     */
    @Override
    public Collection<Critica> analizar(Anexo anexo, String version, Map<String, List<AbstractMap.SimpleEntry<String, BigDecimal>>> limites, List<?> rangoExoDis) {
        
        // Accumulates the critiques of all employees processed so far; the catch block adds to
        // this same list, so earlier results survive an exception.
        Collection<Critica> criticas = new ArrayList<>();
        Collection<Critica> criticasIniciales = new ArrayList<>();
        
        try {                       
            
            // Each XQuery yields its items in document order, so the n-th item of every iterator
            // belongs to the n-th employee; this alignment holds only while every query yields
            // exactly one item per employee.
            Iterator<?> itEmpleado = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_ID_EMPLEADO);
            // las etiquetas opcionales se consultan por empleado: su elemento, o '' si el empleado no la reporta
            Iterator<?> itBeneficioGalapagos = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, "for $dato in doc('DOCUMENTO')//datRetRelDep \n return \n($dato//benGalpg, '')[1]");
            Iterator<?> itEnfermedadCatastrofica = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, "for $dato in doc('DOCUMENTO')//datRetRelDep \n return \n($dato//enfcatastro, '')[1]");
            Iterator<?> itDeducGastosPerVivienda = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_DEC_GAST_PER_VIVIENDA);
            Iterator<?> itDeducGastosPerSalud = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_DEC_GAST_PER_SALUD);
            Iterator<?> itDeducGastosPerEducacion = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, "for $dato in doc('DOCUMENTO')//datRetRelDep \n return \n($dato//deducEduca, '')[1]");
            Iterator<?> itDeducGastosPerEducacionArteCultura = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, "for $dato in doc('DOCUMENTO')//datRetRelDep \n return \n($dato//deducEducartcult, '')[1]");
            Iterator<?> itDeducGastosPerAlimentacion = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_DEC_GAST_PER_ALIMENTACION);
            Iterator<?> itDeducGastosPerVestimenta = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_DEC_GAST_PER_VESTIMENTA);
            Iterator<?> itDeducGastosPerArteCultura = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, "for $dato in doc('DOCUMENTO')//datRetRelDep \n return \n($dato//deducArtycult, '')[1]");
            Iterator<?> itDeducGastosPerTerceraEdad = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_DEC_GAST_PER_TERCERA);
            Iterator<?> itDeducGastosPerDiscapacidad = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_DEC_GAST_PER_DISCAPACIDAD);
            Iterator<?> itPorcentajeDiscapacidad = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_PORCENTAJE_DISCAP);
            Iterator<?> itTipoTrabajadorDiscap = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_TIPO_TRAB_DISCAP);
            
            // One DTO and one employee object are reused for every employee, so a field not
            // assigned in an iteration keeps the previous employee's value;
            // obtenerDatosGastosPersonales first sets its three amounts to zero so they do not
            // carry over.
            DatRetRelDepTyp dto = new DatRetRelDepTyp();
            DatEmpTyp empl = new DatEmpTyp();
            
            int anioAnexo = anexo.getAnio();
            
            Normativa normativa = new Normativa(anioAnexo);
            
            ValidadorGastosPersonales validadorGastosPersonales = new ValidadorGastosPersonales(normativa, limites, rangoExoDis);
            
            while (itEmpleado.hasNext()) {

                if (itEmpleado.hasNext()) {
                    String dato = (String) itEmpleado.next();
                    // For example "<idRet>0912345678</idRet>" stores 0912345678; this id also
                    // prefixes every critique message.
                    empl.setIdRet(obtenerDato(dato));
                    dto.setEmpleado(empl);
                    
                    // Kept in a variable because the same per-employee iterator is first tested
                    // for presence and later read for the amount; the presence test only calls
                    // hasNext, so the value is still there for obtenerDatosGastosPersonales.
                    Iterator<?> itArteCulturaEmpleado = AnalistaHelper.datoDelEmpleado(itDeducGastosPerArteCultura);
                    // The "\r\n (" prefix makes each message start on a new line as "(id) text".
                    criticasIniciales = validarValoresInicialesQueExistanEtiquetasYValores(
                            AnalistaHelper.datoDelEmpleado(itEnfermedadCatastrofica), dto, normativa, AnalistaHelper.datoDelEmpleado(itBeneficioGalapagos),
                            itArteCulturaEmpleado, "\r\n (");

                    // Any failure in these tag checks ends the whole analysis: later employees are
                    // neither read nor validated, and the result holds the critiques gathered so
                    // far plus these.
                    if (!criticasIniciales.isEmpty()) {
                        criticas.addAll(criticasIniciales);
                        return criticas;
                    }

                    // Amounts are read in a fixed order, one next() per iterator per employee; a
                    // query with fewer items than employees makes next() throw
                    // NoSuchElementException, which the catch below turns into the generic error
                    // critique.
                    dato = (String) itDeducGastosPerAlimentacion.next();
                    dto.setDeducAliement(obtenerDatoDecimal(dato));

                    dato = (String) itDeducGastosPerSalud.next();
                    dto.setDeducSalud(obtenerDatoDecimal(dato));

                    dato = (String) itDeducGastosPerVestimenta.next();
                    dto.setDeducVestim(obtenerDatoDecimal(dato));
                    dato = (String) itDeducGastosPerVivienda.next();
                    dto.setDeducVivienda(obtenerDatoDecimal(dato));
                    

                    dato = (String) itDeducGastosPerTerceraEdad.next();
                    dto.setExoTerEd(obtenerDatoDecimal(dato));

                    dato = (String) itDeducGastosPerDiscapacidad.next();
                    dto.setExoDiscap(obtenerDatoDecimal(dato));


                    dato = (String) itPorcentajeDiscapacidad.next();
                    // The percentage is parsed as a decimal and truncated, so element text 75.9
                    // gives 75.
                    dto.getEmpleado().setPorcentajeDiscap(obtenerDatoDecimal(dato).intValue());

                    dato = (String) itTipoTrabajadorDiscap.next();
                    dto.getEmpleado().setTipoTrabajDiscap(obtenerDato(dato));

            
                    obtenerDatosGastosPersonales(
                            AnalistaHelper.datoDelEmpleado(itDeducGastosPerEducacion),
                            AnalistaHelper.datoDelEmpleado(itDeducGastosPerEducacionArteCultura), 
                            itArteCulturaEmpleado, dto);                        
                    

                }
                //Invocamos la logica de validacion de los campos del empleado
                validadorGastosPersonales.validar(dto, criticas);
                
            }
            return criticas;

        } catch (Exception e) {
            criticas.add(CriticaUtil.crearCriticaError("Se produjo un error en la validación de Gastos Personales"));
            LOG.error("Error al traer datos", e);
        }
        
        return criticas;
    }

    /**
     * Each of the three amounts starts at zero and is replaced only when the employee's iterator
     * has a value. An absent tag therefore means a zero deduction rather than an exception.
     */
    private void obtenerDatosGastosPersonales(
            Iterator<?> itDeducGastosPerEducacion,
            Iterator<?> itDeducGastosPerEducacionArteCultura, 
            Iterator<?> itDeducGastosPerArteCultura, DatRetRelDepTyp dto) {
                
        dto.setDeducEduca(BigDecimal.ZERO);
        if (itDeducGastosPerEducacion.hasNext()) {
            String dato = (String) itDeducGastosPerEducacion.next();
            dto.setDeducEduca(obtenerDatoDecimal(dato));
        }
        
        dto.setDeducEducartcult(BigDecimal.ZERO);
        if (itDeducGastosPerEducacionArteCultura.hasNext()) {
            String dato = (String) itDeducGastosPerEducacionArteCultura.next();
            dto.setDeducEducartcult(obtenerDatoDecimal(dato));
        }
        
        dto.setDeducArtycult(BigDecimal.ZERO);
        if (itDeducGastosPerArteCultura.hasNext()) {
            String dato = (String) itDeducGastosPerArteCultura.next();
            dto.setDeducArtycult(obtenerDatoDecimal(dato));
        }

    }

    /**
     * Example: "<deducSalud>150.25</deducSalud>" becomes 150.25 with scale 2; empty element text
     * makes the BigDecimal constructor throw NumberFormatException.
     */
    private BigDecimal obtenerDatoDecimal(String dato) {
        return new BigDecimal(obtenerDato(dato));
    }

    /**
     * Returns the text between the first '>' and the first "</". Without '>', indexOf gives -1, so
     * the cut starts at 0. Without "</", substring throws StringIndexOutOfBoundsException.
     */
    private String obtenerDato(String dato) {
        return dato.substring(dato.indexOf('>') + 1,
                dato.indexOf(FIN_ETIQUETA));
    }    

    /**
     * Runs the three period-dependent checks in a fixed order and returns their critiques in a new
     * collection, which is empty when the employee passes. The Galápagos and illness checks may
     * also store the parsed value on the employee.
     */
    private Collection<Critica> validarValoresInicialesQueExistanEtiquetasYValores(
        Iterator<?> itEnfermedadCatastrofica, DatRetRelDepTyp dto, 
        Normativa normativa, Iterator<?> itBeneficioGalapagos,
        Iterator<?> itDeducGastosPerArteCultura, String salto) {
        
        Collection<Critica> criticas = new ArrayList<>();
        
        validarBeneficioGalapagos(dto, normativa, itBeneficioGalapagos, salto, criticas);

        validarEnfermedadCatastrofica(itEnfermedadCatastrofica, dto, normativa, salto, criticas);
        
        validarInclusionArteYcultura(dto, normativa, itDeducGastosPerArteCultura, salto, criticas);
        
        return criticas;
    }

    /**
     * When the Normativa art-and-culture flag is on, an employee whose iterator has no value gets
     * an error naming the declaration year. With the flag off, nothing is checked.
     */
    private void validarInclusionArteYcultura(DatRetRelDepTyp dto, Normativa normativa, Iterator<?> itDeducGastosPerArteCultura, String salto, Collection<Critica> criticas) {
        if (normativa.isInclusionArteYCulturaSolo2017()) {
            if (!itDeducGastosPerArteCultura.hasNext()) {
                criticas.add(CriticaUtil.crearCriticaError(salto
                        + dto.getEmpleado().getIdRet()
                        + ") "
                        + "Para el periodo "
                        + normativa.getAnioDeclaracion()
                        + " debe reportar la Deducción de Arte y Cultura, empleado:"
                        + dto.getEmpleado().getIdRet()));
            }
        }
    }

    /**
     * With the differentiated-limits flag on, the value is mandatory: it is parsed and stored on
     * the employee, and its absence is an error. With the flag off, it is parsed but not stored,
     * and only SI is rejected.
     */
    private void validarBeneficioGalapagos(DatRetRelDepTyp dto,
            Normativa normativa, Iterator<?> itBeneficioGalapagos,
            String salto, Collection<Critica> criticas) {
        
        BenGalpgType beneficioGalapagos;
        if (normativa.isAnexoEnPeriodoDeLimitesDiferenciadosGalapagos()) {
            if (itBeneficioGalapagos.hasNext()) {
                String dato = (String) itBeneficioGalapagos.next();
                beneficioGalapagos = BenGalpgType.fromValue(obtenerDato(dato));
                dto.getEmpleado().setBenGalpg(beneficioGalapagos);
            } else {
                criticas.add(CriticaUtil.crearCriticaError(
                        salto + dto.getEmpleado().getIdRet() + ") " 
                        + SIN_BENEFICIO_POSTERIOR_2016));
            }
        } else if (itBeneficioGalapagos.hasNext()) { 
            String dato = (String) itBeneficioGalapagos.next();
            beneficioGalapagos = BenGalpgType.fromValue(obtenerDato(dato));
            if (BenGalpgType.SI.equals(beneficioGalapagos)){ 
                criticas.add(CriticaUtil.crearCriticaError(
                        salto + dto.getEmpleado().getIdRet() + ") " 
                        + ERROR_BENEFICIARIO_PREVIO_2016));
            }
        }
    }

    /**
     * Same pattern as the Galápagos check, keyed on the catastrophic-illness flag. When the flag
     * is on, the value is mandatory and stored. When it is off, only SI is rejected.
     */
    private void validarEnfermedadCatastrofica(
        Iterator<?> itEnfermedadCatastrofica, DatRetRelDepTyp dto, 
        Normativa normativa, String salto, Collection<Critica> criticas) {
        EnfcatastroType enfermedadCatastrofica;
        if (normativa.isSeIncluyeEnfermedadCatastroficaDesde2018()) {
            if (itEnfermedadCatastrofica.hasNext()) {
                String dato = (String) itEnfermedadCatastrofica.next();
                enfermedadCatastrofica = EnfcatastroType.fromValue(obtenerDato(dato));
                dto.getEmpleado().setEnfcatastro(enfermedadCatastrofica);
            } else {
                criticas.add(CriticaUtil.crearCriticaError(salto
                        + dto.getEmpleado().getIdRet()
                        + ") "
                        + "Debe reportar si el empleado tiene o no una enfermedad catastrófica"));
            }
        } else if (itEnfermedadCatastrofica.hasNext()) {
            String dato = (String) itEnfermedadCatastrofica.next();
            enfermedadCatastrofica = EnfcatastroType.fromValue(obtenerDato(dato));

            if (EnfcatastroType.SI.equals(enfermedadCatastrofica)) {
                criticas.add(CriticaUtil.crearCriticaError(salto
                        + dto.getEmpleado().getIdRet()
                        + ") "
                        + "No debe reportar si el empleado tiene una enfermedad catastrófica"));
            }
        }
    
    }    
    
    /**
     * Obtiene un GestorPersistenciaTemporal mediante JNDI.
     * 
     * @return
     * @throws NamingException
     * @throws CreateException
     */
    protected GestorPersistenciaTemporalLocal getGestorPersistenciaTemporal()
            throws NamingException, CreateException {
        // Each call creates a new local bean through the JNDI home, and analizar calls this once
        // per query; being protected, a subclass can override it to supply another instance.
        return GestorPersistenciaTemporalUtil.getLocalHome().create();
    }
    
    /**
     * Does the same lookup and create as the getter and returns the new instance; it assigns no
     * field.
     */
    protected GestorPersistenciaTemporalLocal setGestorPersistenciaTemporal() throws NamingException, CreateException{
        return GestorPersistenciaTemporalUtil.getLocalHome().create();
    }

}
