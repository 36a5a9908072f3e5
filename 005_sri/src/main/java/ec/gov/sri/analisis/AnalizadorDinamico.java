package ec.gov.sri.analisis;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Implementación de analizador de documentos para el SRI.
 */
public class AnalizadorDinamico implements Analizador {
  private static final Logger log = Logger.getLogger(AnalizadorDinamico.class);

  private final Critico[] criticos;
  private final Evaluador evaluador;

  /**
   * Crea una instancia con las especificaciones del análisis.
   *
   * @param criticos Objetos especializados en el análisis de alguna caracteristica del objeto.
   * @param evaluador Es el objeto que al final del análisis emite una evaluacion sobre el objeto.
   */
  public AnalizadorDinamico(final Critico[] criticos, final Evaluador evaluador) {
    this.criticos = criticos;
    this.evaluador = evaluador;
  }

  /**
   * Realiza todas las validaciones del objeto.
   *
   * @param pOpcional <i>Argumento</i> para análisis.
   *
   * @return Objeto que encapsula todos los resultados del análisis asi como la evaluación general.
   * @throws ExcepcionAnalisis
   *
   * @see ec.gov.sri.analisis.Analizador#analizar(java.lang.Object)
   */
  @Override
  public Analisis analizar(final Object pOpcional) throws ExcepcionAnalisis {
    final List<Critica> criticas = new ArrayList<Critica>();

    // Critics run in array order and their critiques are appended in that order. A failing critic
    // does not stop the critics after it.
    for (Critico critico : criticos) {
      try {
        // A null collection from a critic makes addAll fail, which is caught by the generic catch
        // below.
        criticas.addAll(critico.criticar(pOpcional));
      } catch (final ExcepcionAnalisis e) {
        // poco probable (pero se debe trapear)
        log.error("Error Interno de Validación", e);
        criticas.add(CriticaUtil.crearCriticaError("Error Interno de Validación: " + e.getMessage()));
        continue;
      } catch (final Exception e) {
        log.error("Error Inesperado de Validación", e);
        criticas.add(CriticaUtil.crearCriticaError("Error Inesperado de Validación: " + e.getMessage()));
        continue;
      }
    }

    // The evaluator sees every critique, including those recorded for failed critics. Exceptions
    // from the evaluator itself propagate.
    return new AnalisisEstandar(criticas, evaluador.evaluar(criticas));
  }
}
