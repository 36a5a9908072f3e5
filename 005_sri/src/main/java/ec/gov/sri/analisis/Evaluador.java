package ec.gov.sri.analisis;

import java.util.Collection;

/**
 * Define la forma como deben ser implementados los evaluadores.
 */
public interface Evaluador {

  //~ Metodos de instancia .............................................................................................................

  /**
   * Evalúa un conjunto de críticas.
   *
   * @param criticas Conjunto de críticas a evaluar.
   *
   * @return Resultado de la evaluación.
   */
  Evaluacion evaluar(final Collection criticas);
}
