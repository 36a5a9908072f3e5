/*
 * Exercises analyzers, evaluators, the SAX error handler that turns parser errors into critiques,
 * and CriticaUtil filtering, with inputs built directly. The critica helper builds critiques and
 * critico builds stub critics whose outcome is fixed in advance, so each test states exactly which
 * critiques and evaluation its input must produce.
 */
package ec.gov.sri.analisis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ec.gov.sri.analisis.xml.CriticasErrorHandler;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.xml.sax.SAXParseException;

/** Analizadores y evaluadores del marco de analisis que no pasan por el contenedor. */
public class MarcoAnalisisTest {

    private static Critica critica(Severidad severidad, String descripcion) {
        Critica c = new Critica();
        c.setSeveridad(severidad);
        c.setDescripcion(descripcion);
        return c;
    }

    /**
     * The given object decides the stub: an ExcepcionAnalisis or a RuntimeException is thrown from
     * criticar, and anything else is returned cast to Collection.
     */
    private static Critico critico(final Object resultado) {
        return new Critico() {
            public Collection criticar(Object o) throws ExcepcionAnalisis {
                if (resultado instanceof ExcepcionAnalisis) {
                    throw (ExcepcionAnalisis) resultado;
                }
                if (resultado instanceof RuntimeException) {
                    throw (RuntimeException) resultado;
                }
                return (Collection) resultado;
            }
        };
    }

    @Test
    public void analizadorDinamicoJuntaLasCriticasDeTodosYUnErrorPorCadaCriticoQueFalla() throws Exception {
        Critica aviso = critica(Severidad.ADVERTENCIA, "a");
        Critico[] criticos = {critico(new ExcepcionAnalisis("x")), critico(new IllegalStateException("y")),
            critico(Arrays.asList(aviso))};

        // The order follows the critic array: each failing critic, checked or unchecked, adds one
        // ERROR critique ending with its exception message, then the third critic's warning is
        // kept as the same object. The strict evaluator rejects these critiques and the permissive
        // one accepts them.
        Analisis analisis = new AnalizadorDinamico(criticos, new EvaluadorEstricto()).analizar("doc");

        Critica[] criticas = (Critica[]) analisis.getCriticas().toArray(new Critica[0]);
        assertEquals(3, criticas.length);
        assertEquals(Severidad.ERROR, criticas[0].getSeveridad());
        assertTrue(criticas[0].getDescripcion().endsWith("x"));
        assertEquals(Severidad.ERROR, criticas[1].getSeveridad());
        assertTrue(criticas[1].getDescripcion().endsWith("y"));
        assertEquals(aviso, criticas[2]);
        assertEquals(Evaluacion.RECHAZADO, analisis.getEvaluacion());
        assertEquals(Evaluacion.ACEPTADO,
            new AnalizadorDinamico(criticos, new EvaluadorPermisible()).analizar("doc").getEvaluacion());
    }

    @Test
    public void evaluadorAnalisisDinamico() {
        Collection error = Arrays.asList(critica(Severidad.COMENTARIO, "c"), critica(Severidad.ERROR, "e"));
        Collection aviso = Arrays.asList(critica(Severidad.ADVERTENCIA, "a"));
        Collection comentario = Arrays.asList(critica(Severidad.COMENTARIO, "c"));

        // Without determinations the worst severity decides: any error rejects, a warning alone
        // gives PERSUACION, and comments alone accept.
        assertEquals(Evaluacion.RECHAZADO, new EvaluadorAnalisisDinamico(false).evaluar(error));
        assertEquals(Evaluacion.PERSUACION, new EvaluadorAnalisisDinamico(false).evaluar(aviso));
        assertEquals(Evaluacion.ACEPTADO, new EvaluadorAnalisisDinamico(false).evaluar(comentario));
        // con determinaciones un error sigue rechazando, y sin errores hay persuasion aun sin criticas
        assertEquals(Evaluacion.RECHAZADO, new EvaluadorAnalisisDinamico(true).evaluar(error));
        // With determinations ACEPTADO is not reached here: comments only, and even an empty list,
        // give PERSUACION.
        assertEquals(Evaluacion.PERSUACION, new EvaluadorAnalisisDinamico(true).evaluar(comentario));
        assertEquals(Evaluacion.PERSUACION, new EvaluadorAnalisisDinamico(true).evaluar(Collections.EMPTY_LIST));
    }

    @Test
    public void criticasErrorHandlerEscapaLasEtiquetasYNoGuardaLasAdvertenciasComoErrores() throws Exception {
        Locale idioma = Locale.getDefault();
        CriticasErrorHandler handler = new CriticasErrorHandler();
        Locale.setDefault(idioma); // el manejador cambia el idioma de la JVM; las demas pruebas siguen con el suyo
        // The warning is recorded as a critique, yet criticasVacias stays true until the fatal
        // error, so it reports only errors.
        handler.warning(new SAXParseException("falta <anio>", null, null, 3, 7));
        assertTrue(handler.criticasVacias());
        handler.fatalError(new SAXParseException("se esperaba </ice>", null, null, 4, -1));
        assertFalse(handler.criticasVacias());

        // Angle brackets in the parser message are escaped as entities and the position is
        // appended; the fatal error's column -1 is left out, leaving only the line.
        Critica[] criticas = (Critica[]) handler.getCriticas().toArray(new Critica[0]);
        assertEquals(Severidad.ADVERTENCIA, criticas[0].getSeveridad());
        assertEquals("Advertencia: falta &lt;anio&gt;; línea 3, columna 7", criticas[0].getDescripcion());
        assertEquals(Severidad.ERROR, criticas[1].getSeveridad());
        assertEquals("Error Fatal: se esperaba &lt;/ice&gt;; línea 4", criticas[1].getDescripcion());
    }

    @Test
    public void obtenerCriticasFiltraPorSeveridadHastaLaCantidad() {
        Critica e1 = critica(Severidad.ERROR, "1");
        Critica e2 = critica(Severidad.ERROR, "2");
        Critica a = critica(Severidad.ADVERTENCIA, "a");
        Analisis analisis = new AnalisisEstandar(Arrays.asList(e1, a, e2, critica(Severidad.ERROR, "3")),
            Evaluacion.RECHAZADO);

        // The limit counts matches in list order: of the errors e1, e2 and the third, only e1 and
        // e2 are returned, and the warning between them is skipped.
        assertEquals(Arrays.asList(e1, e2), CriticaUtil.obtenerCriticas(2, analisis, Severidad.ERROR));
        assertEquals(Arrays.asList(a), CriticaUtil.obtenerCriticas(5, analisis, Severidad.ADVERTENCIA));
        assertTrue(CriticaUtil.obtenerCriticas(5, analisis, Severidad.COMENTARIO).isEmpty());
    }
}
