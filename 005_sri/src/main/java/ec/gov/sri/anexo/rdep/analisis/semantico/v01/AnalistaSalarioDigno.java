/*
 * Checks each employee's salario digno value in an annex. Two XQuery results, the amounts and the
 * employee ids, are read in step to fill one reused dto, which ValidadorSalarioDigno checks with
 * the annex year. Its criticas are gathered across all passes. Any exception stops the walk and
 * adds one fixed error critica, without the exception's message.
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
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.ValidadorSalarioDigno;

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

public class AnalistaSalarioDigno implements AnalistaPorConcepto {

    private final static Logger log = Logger.getLogger(AnalistaSalarioDigno.class);

    @Override
    public Collection<Critica> analizar(Anexo anexo, String version ) {
        Collection<Critica> criticas = new ArrayList<>();
        try {
            // Inicializacion de validadores por concepto
            ValidadorSalarioDigno validadorSalarioDigno = new ValidadorSalarioDigno();
            
            // Inicializar Dto
            DatRetRelDepTyp dto = new DatRetRelDepTyp();
            
            //Iteradores para dato del dto a almacenar 
            Iterator<?> itSalarioDigno = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_SALARIO_DIGNO);
            Iterator<?> itIdEmpleado = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQueryConstantes.XQUERY_ID_EMPLEADO);

            // Inicializar Dto
            DatEmpTyp empl = new DatEmpTyp();

            // The salary results set the number of passes. Ids are paired with amounts by
            // position, and when the ids run out empl keeps the last one read.
            while (itSalarioDigno.hasNext() ) {
                String dato;
                if (itSalarioDigno.hasNext()) {
                    dato = (String) itSalarioDigno.next();
                    // The amount is the text between the first '>' and the first '</'. Non-numeric
                    // text makes new BigDecimal throw NumberFormatException, which the catch below
                    // handles.
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    dto.setSalarioDigno(new BigDecimal(dato));
                }
                if (itIdEmpleado.hasNext()) {
                    dato = (String) itIdEmpleado.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    empl.setIdRet(dato);
                    dto.setEmpleado(empl);
                }
                criticas.addAll(validadorSalarioDigno.validar(dto, anexo.getAnio()));
            }
        } catch (Exception e) {
            log.error("Error al traer datos", e);
            // The cause goes only to the log. Criticas gathered before the failure are still
            // returned.
            criticas.add(CriticaUtil.crearCriticaError("Se produjo un error en la validación de Salario Digno"));
        }
        return criticas;
    }
    
    @Override
    public Collection<Critica> analizar(Anexo anexo, String version, List<?> limites) {
        // This concept uses only the two-argument form, and the other forms return null.
        return null;
    }

    @Override
    public Collection<Critica> analizar(Anexo anexo, String version, Map<String, List<AbstractMap.SimpleEntry<String, BigDecimal>>> limites, List<?> rango) {
        return null;
    }
    
    /**
     * Creates a fresh session object on each call, one per query.
     */
    protected GestorPersistenciaTemporalLocal getGestorPersistenciaTemporal() throws NamingException, CreateException {
        return GestorPersistenciaTemporalUtil.getLocalHome().create();
    }
}
