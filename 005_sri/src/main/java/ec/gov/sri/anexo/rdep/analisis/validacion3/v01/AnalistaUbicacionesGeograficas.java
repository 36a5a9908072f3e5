/*
 * Checks the city and province codes in an annex by running two XQuery queries through a
 * temporary-persistence session bean and pairing the results by position. Each five-character city
 * code is looked up in ServicioUbicacionGeografica, and its characters 1–2 must match characters
 * 1–2 of the paired province code. Every failure adds an error Critica to the returned collection.
 */
package ec.gov.sri.anexo.rdep.analisis.validacion3.v01;

import ec.gov.sri.adm.excepcion.ExcepcionUbicacionGeograficaNoEncontrada;
import ec.gov.sri.adm.servicio.ServicioUbicacionGeografica;
import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalUtil;
import ec.gov.sri.anexo.rdep.analisis.AnalistaPorConcepto;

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

public class AnalistaUbicacionesGeograficas implements AnalistaPorConcepto {

    private static final Logger log = Logger.getLogger(AnalistaUbicacionesGeograficas.class);

    /**
     * Each query returns every matching element in document order, so the n-th dirCiu is paired
     * with the n-th dirProv.
     */
    private static final String XQUERY_DIR_CIU = "let $dirCiu := doc('DOCUMENTO')//dirCiu \nreturn \n$dirCiu";
    private static final String XQUERY_DIR_PROV = "let $dirProv := doc('DOCUMENTO')//dirProv \nreturn \n$dirProv";

    @Override
    public Collection<Critica> analizar(final Anexo anexo, String version) {
        Collection<Critica> lstResultado = new ArrayList<Critica>();
        try {
            //Obtiene los elementos de dirCiu
            Iterator itDirCiu = this.getGestorPersistenciaTemporal().ejecutarXQuery(anexo, AnalistaUbicacionesGeograficas.XQUERY_DIR_CIU);
            //Obtiene los elementos de dirProv
            Iterator itDirProv = this.getGestorPersistenciaTemporal().ejecutarXQuery(anexo, AnalistaUbicacionesGeograficas.XQUERY_DIR_PROV);
            // Only dirCiu drives the loop: once dirProv runs out it stays empty and fails the
            // province check, and extra dirProv elements are never read.
            while (itDirCiu.hasNext()) {
                String dirCiu = "";
                if (itDirCiu.hasNext()) {
                    String dato = (String) itDirCiu.next();
                    // Keeps the text between the first '>' and the first '</', so
                    // '<dirCiu>12345</dirCiu>' gives '12345'; an element without '</' makes
                    // substring throw, which ends the loop in the outer catch.
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    dirCiu = dato;
                }
                String dirProv = "";
                if (itDirProv.hasNext()) {
                    String dato = (String) itDirProv.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    dirProv = dato;
                }
                String provincia = "";
                ServicioUbicacionGeografica servicioUbicacionGeografica = this.getServicioUbicacionGeografica();
                // Any length other than five, including empty, gets the 'erroneo' critique and
                // skips the province comparison.
                if (dirCiu.length() == 5) {
                    try {
                        servicioUbicacionGeografica.getUbicacionGeografica(dirCiu);
                    } catch (ExcepcionUbicacionGeograficaNoEncontrada e) {
                        lstResultado.add(CriticaUtil.crearCriticaError("Codigo de ciudad "+dirCiu+" no existente."));
                    }
                    // City 12345 and province 123 both give '23' and match; a province shorter
                    // than three characters counts as a mismatch.
                    provincia = dirCiu.substring(1, 3);
                    if (dirProv.length() < 3 || !provincia.equals(dirProv.substring(1, 3))) {
                        lstResultado.add(CriticaUtil.crearCriticaError("La ciudad con codigo "+dirCiu+" no pertenece a la provincia con codigo "+dirProv+"."));
                    }

                } else {
                    lstResultado.add(CriticaUtil.crearCriticaError("Codigo de ciudad " + dirCiu + " erroneo."));
                }
            }
        } catch (Exception e) {
            log.error("Error al validar Ubicaciones Geograficas", e);
            lstResultado.add(CriticaUtil.crearCriticaError("Error al validar Ubicaciones Geograficas: " + e.getMessage()));
        }

        return lstResultado;
    }

    @Override
    public Collection<Critica> analizar(Anexo anexo, String version, Map<String, List<AbstractMap.SimpleEntry<String, BigDecimal>>> mapaLimitesEsquemaXSD, List<?> rango) {
        return null;
    }

    private GestorPersistenciaTemporalLocal getGestorPersistenciaTemporal()
            throws NamingException, CreateException {
        // Each call creates a new session bean, so analizar gets one per query.
        return GestorPersistenciaTemporalUtil.getLocalHome().create();
    }

    private ServicioUbicacionGeografica getServicioUbicacionGeografica() {
        return new ServicioUbicacionGeografica();
    }

    @Override
    public Collection<Critica> analizar(Anexo anexo, String version, List<?> rango) {
        return null;
    }

}
