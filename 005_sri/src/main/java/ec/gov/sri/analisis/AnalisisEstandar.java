package ec.gov.sri.analisis;

import java.util.Collection;

/**
 * Implementación básica de Analisis.
 */
public class AnalisisEstandar implements Analisis {

  private static final long serialVersionUID = 2726942854573445949L;
  private final Collection criticas;
  private final Evaluacion evaluacion;

  /**
   * Crea una instancia que provee el total de las Críticas generadas durante el análisis y una Evaluación.
   *
   * @param criticas Colección de Criticas. Esta colección puede estar vacía.
   * @param evaluacion Evaluación conclúída a partir del análisis de los criteriosc (las Críticas).
   */
  public AnalisisEstandar(final Collection criticas, final Evaluacion evaluacion) {
    this.criticas = criticas;
    this.evaluacion = evaluacion;
  }

  /**
   * Devuelve la colección de críticas.
   *
   * @return Colección de instancias de Critica derivadas del análisis.
   *
   * @see Analisis#getCriticas()
   */
  @Override
  public Collection getCriticas() {

    return criticas;
  }

  /**
   * Devuelve la evaluación entregada en el análisis.
   *
   * @return Evaluación final del análisis.
   *
   * @see Analisis#getEvaluacion()
   */
  @Override
  public Evaluacion getEvaluacion() {

    return this.evaluacion;
  }
}
