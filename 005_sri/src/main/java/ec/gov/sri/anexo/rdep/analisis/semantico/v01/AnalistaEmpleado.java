/*
 * Reads the identification, residence, disability, name and establishment data of every employee
 * in an annex held in temporary persistence. It runs ValidadorEmpleado on each employee and
 * collects the critiques. The three-argument analizar issues one XQuery per field through a newly
 * created GestorPersistenciaTemporal bean and advances all result iterators together, so the n-th
 * item of each belongs to the n-th employee. The annex year is read once and passed, with the
 * country list, to every validation. An exception ends the walk with one error critique naming the
 * last employee id read.
 */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalUtil;
import ec.gov.sri.anexo.rdep.analisis.AnalistaPorConcepto;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ConvImposTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatEmpTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.TipIdDiscapTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.TipIdRetTyp;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.ValidadorEmpleado;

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

public class AnalistaEmpleado implements AnalistaPorConcepto {

    /**
     * Returns the document's anio element; only the first item is used, and its text must parse as
     * an int.
     */
    private static final String XQUERY_ANIO_ANEXO = "let $anio := doc('DOCUMENTO')//anio \nreturn \n$anio";

    
    private final static Logger log = Logger.getLogger(AnalistaEmpleado.class); 
    
    /**
     * Creates a new local bean on each call, and analizar calls it once per query; being
     * protected, a subclass may override it.
     */
    protected GestorPersistenciaTemporalLocal getGestorPersistenciaTemporal() throws NamingException, CreateException {
        return GestorPersistenciaTemporalUtil.getLocalHome().create();
    }
    

    /**
     * Returns null; only the overload that takes the country list performs the analysis.
     */
    @Override
    @Deprecated
    public Collection<Critica> analizar(Anexo anexo, String version) {
        
        return null;
    }

    /**
     * 
     * @param anexo a analizar del informante
     * @param version
     * @return Colección de críticas
     */
    @Override
    public Collection<Critica> analizar(Anexo anexo, String version, List<?> paises) {
        
        // Holds the raw identification element of the employee being read, tags included, so the
        // error critique can name it; it stays empty if the failure happens before the first
        // employee.
        String msgDato="";
        Collection<Critica> criticas = new ArrayList<>();
        
        try {                       
            ValidadorEmpleado validadorEmpleado = new ValidadorEmpleado();
            
            Iterator<?> itAnioAnexo = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQUERY_ANIO_ANEXO);
            Iterator<?> itTipoIdentificacion = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_TIPO_ID_EMPLEADO);
            Iterator<?> itNumeroIdentificacion = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_ID_EMPLEADO);
            Iterator<?> itAplicaConvenio = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_APLICA_CONVENIO);
            Iterator<?> itIdDiscapacitado = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_ID_DISCAP);
            Iterator<?> itTipoTrabajador = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_TIPO_TRAB_DISCAP);
            Iterator<?> itTipoIdDiscapacitado = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_TIPO_ID_DISCAP);
            Iterator<?> itResidenciaTrabajador = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_RESIDENCIA_TRAB);
            Iterator<?> itPaisResidencia = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_PAIS_RESIDENCIA);
            Iterator<?> itPorcentajeDiscapacidad = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_PORCENTAJE_DISCAP);
            Iterator<?> itNombreTrabajador = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_NOMBRE_TRAB);
            Iterator<?> itApellidosTrabajador = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_APELLIDOS_TRAB);
            Iterator<?> itEstablecimiento = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_ESTABLE);
            
            // Stays 0 when the document has no anio element; for example "<anio>2019</anio>" gives
            // 2019.
            Integer anioAnexo = 0;
            if (itAnioAnexo.hasNext()) {
                String dato = (String) itAnioAnexo.next();
                dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                anioAnexo = Integer.parseInt(dato);
            }
            
           
            
            // The loop is driven by the identification-type iterator, which is advanced inside the
            // block together with every other field iterator.
            while (itTipoIdentificacion.hasNext()) {
                
                // A new object on each pass, so no value carries over from the previous employee.
                DatEmpTyp datosEmpleado = new DatEmpTyp();
                
                if (itNumeroIdentificacion.hasNext()) {
                    String dato = (String) itNumeroIdentificacion.next();
                    msgDato=dato;
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    datosEmpleado.setIdRet(dato);
                    
                    // Every field iterator is read once per employee in this fixed order. A query
                    // that yields fewer items than there are employees makes next() throw
                    // NoSuchElementException, which is reported through the catch below.
                    dato = (String) itTipoIdentificacion.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    datosEmpleado.setTipIdRet(TipIdRetTyp.fromValue(dato));
                    
                    dato = (String) itAplicaConvenio.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    datosEmpleado.setAplicaConvenio(ConvImposTyp.fromValue(dato));
                    
                    dato = (String) itIdDiscapacitado.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    datosEmpleado.setIdDiscap(dato);
                    
                    dato = (String) itTipoTrabajador.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    datosEmpleado.setTipoTrabajDiscap(dato);
                    
                    dato = (String) itTipoIdDiscapacitado.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    datosEmpleado.setTipIdDiscap(TipIdDiscapTyp.fromValue(dato));
                    
                    dato = (String) itResidenciaTrabajador.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    datosEmpleado.setResidenciaTrab(dato);
                    
                    dato = (String) itPaisResidencia.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    datosEmpleado.setPaisResidencia(dato);
                    
                    dato = (String) itPorcentajeDiscapacidad.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    // Parsed as a whole number: "40" gives 40, while "40.5" or empty text throws
                    // NumberFormatException.
                    datosEmpleado.setPorcentajeDiscap(new Integer(dato));
                    
                    dato = (String) itNombreTrabajador.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    datosEmpleado.setNombreTrab(dato);
                    
                    dato = (String) itApellidosTrabajador.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    datosEmpleado.setApellidoTrab(dato);
                    
                    dato = (String) itEstablecimiento.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    datosEmpleado.setEstab(dato);
                }
                //Invocamos la logica de validacion de los campos del empleado
                criticas.addAll(validadorEmpleado.validar(datosEmpleado, anioAnexo, (List<String>) paises));
            }
            // Reached only when every employee was read and validated without an exception.
            return criticas;
        } catch (Exception e) {
            // A malformed or missing tag, a failed lookup or a bad number all land here; critiques
            // from employees validated before the failure stay in the list.
            log.error("Error al traer datos del empleado:"+msgDato+" revise los tags del xml ",e);
            criticas.add(CriticaUtil.crearCriticaError("Error existen datos incompletos para el empleado "+msgDato));
        }
        return criticas;
    }

    /**
     * Returns null; this class does not use limits or ranges.
     */
    @Override
    public Collection<Critica> analizar(Anexo anexo, String version, Map<String, List<AbstractMap.SimpleEntry<String, BigDecimal>>> limites, List<?> rango) {      
        return null;
    }
   

}
