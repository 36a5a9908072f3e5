/*
 * Validates every telephone value in an annex. A single XQuery, run through a
 * temporary-persistence session bean, returns each tel element of the document. The text of each
 * element goes to ValidadorTelefono, and all critiques are gathered into one collection. A failure
 * adds an error critique that carries the exception message.
 */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalUtil;
import ec.gov.sri.anexo.rdep.analisis.AnalistaPorConcepto;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.ValidadorTelefono;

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

public class AnalistaTelefono implements AnalistaPorConcepto {

    private static final Logger log = Logger.getLogger(AnalistaTelefono.class);
    /**
     * //tel matches tel elements at any depth, so one query covers the telephones of every record
     * in the document.
     */
    private static final String XQUERY_TELEFONO = "let $tel := doc('DOCUMENTO')//tel \nreturn \n$tel";
    /**
     * Creates a new session bean on each call; being private, it cannot be overridden by a
     * subclass.
     */
    private GestorPersistenciaTemporalLocal getGestorPersistenciaTemporal() throws NamingException, CreateException {
        return GestorPersistenciaTemporalUtil.getLocalHome().create();
    }

    public Collection<Critica> analizar(Anexo anexo, String version) {
        Collection<Critica> criticas = new ArrayList<Critica>();
        try {
            ValidadorTelefono validadorTelefono = new ValidadorTelefono();
            Iterator itTelefono = this.getGestorPersistenciaTemporal().ejecutarXQuery(anexo, XQUERY_TELEFONO);
            while (itTelefono.hasNext()) {
                String dato;
                String telefono = "";
                dato = (String) itTelefono.next();
                // Keeps only the element's text, so '<tel>123</tel>' yields '123'. A result
                // lacking '</' throws, which ends the loop through the catch with the critiques
                // gathered so far.
                dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                telefono = dato;
                criticas.addAll(validadorTelefono.validar(telefono));
            }
        } catch (Exception e) {
            log.error("Error al traer datos", e);
            // The exception message is appended as is, so a null message appears as the text null.
            criticas.add(CriticaUtil.crearCriticaError("Error al traer datos: " + e.getMessage()));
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
