package ec.gov.sri.analisis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import org.junit.Test;

/** Analizadores y evaluadores del marco de analisis que no pasan por el contenedor. */
public class MarcoAnalisisTest {

    private static Critica critica(Severidad severidad, String descripcion) {
        Critica c = new Critica();
        c.setSeveridad(severidad);
        c.setDescripcion(descripcion);
        return c;
    }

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
    public void analizadorDinamicoJuntaLasCriticasDeTodosYSaltaLosCriticosQueFallan() throws Exception {
        Critica error = critica(Severidad.ERROR, "e");
        Critica aviso = critica(Severidad.ADVERTENCIA, "a");
        Critico[] criticos = {critico(Arrays.asList(error)), critico(new ExcepcionAnalisis("x")),
            critico(new IllegalStateException("y")), critico(Arrays.asList(aviso))};

        Analisis analisis = new AnalizadorDinamico(criticos, new EvaluadorEstricto()).analizar("doc");

        assertEquals(Arrays.asList(error, aviso), analisis.getCriticas());
        assertEquals(Evaluacion.RECHAZADO, analisis.getEvaluacion());
        assertEquals(Evaluacion.ACEPTADO,
            new AnalizadorDinamico(criticos, new EvaluadorPermisible()).analizar("doc").getEvaluacion());
    }

    @Test
    public void evaluadorAnalisisDinamico() {
        Collection error = Arrays.asList(critica(Severidad.COMENTARIO, "c"), critica(Severidad.ERROR, "e"));
        Collection aviso = Arrays.asList(critica(Severidad.ADVERTENCIA, "a"));
        Collection comentario = Arrays.asList(critica(Severidad.COMENTARIO, "c"));

        assertEquals(Evaluacion.RECHAZADO, new EvaluadorAnalisisDinamico(false).evaluar(error));
        assertEquals(Evaluacion.PERSUACION, new EvaluadorAnalisisDinamico(false).evaluar(aviso));
        assertEquals(Evaluacion.ACEPTADO, new EvaluadorAnalisisDinamico(false).evaluar(comentario));
        // con determinaciones cualquier critica lleva a persuasion, aun un error; sin criticas se acepta
        assertEquals(Evaluacion.PERSUACION, new EvaluadorAnalisisDinamico(true).evaluar(error));
        assertEquals(Evaluacion.ACEPTADO, new EvaluadorAnalisisDinamico(true).evaluar(Collections.EMPTY_LIST));
    }

    @Test
    public void obtenerCriticasFiltraPorSeveridadHastaLaCantidad() {
        Critica e1 = critica(Severidad.ERROR, "1");
        Critica e2 = critica(Severidad.ERROR, "2");
        Critica a = critica(Severidad.ADVERTENCIA, "a");
        Analisis analisis = new AnalisisEstandar(Arrays.asList(e1, a, e2, critica(Severidad.ERROR, "3")),
            Evaluacion.RECHAZADO);

        assertEquals(Arrays.asList(e1, e2), CriticaUtil.obtenerCriticas(2, analisis, Severidad.ERROR));
        assertEquals(Arrays.asList(a), CriticaUtil.obtenerCriticas(5, analisis, Severidad.ADVERTENCIA));
        assertTrue(CriticaUtil.obtenerCriticas(5, analisis, Severidad.COMENTARIO).isEmpty());
    }
}
