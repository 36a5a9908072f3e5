package ec.gov.sri.analisis;

/**
 * Clase que provee métodos estáticos de consulta sobre el análisis realizado.
 */
public class AnalisisUtils {

  /**
   * Indica si el análisis concluyó su evaluación sin observaciones críticas.
   *
   * @param analisis Objeto Analisis (resultado del análisis).
   *
   * @return true si y solo si el Analisis tiene una evaluación definitiva de aceptación.
   *
   * @see Evaluacion#ACEPTADO
   * @see Analisis#getEvaluacion()
   */
  public static boolean estaAceptado(final Analisis analisis) {

    return Evaluacion.ACEPTADO.equals(analisis.getEvaluacion());
  }

  /**
   * Indica si el análisis conlúido rechazo el objeto validado. P.ej. El <code>XmlSchemaCritico</code> ha devuelvo al menos una
   * <code>Critica</code> con {@link ec.gov.sri.analisis.Severidad#ERROR}.
   *
   * @param analisis Análiisis a ser consultado.
   *
   * @return true si y solo si el análisis concluyó la evaluación con una alta severidad.
   *
   * @see Evaluacion#RECHAZADO
   * @see Analisis#getEvaluacion()
   */
  public static boolean estaRechazado(final Analisis analisis) {

    return Evaluacion.RECHAZADO.equals(analisis.getEvaluacion());
  }
}
