package ec.gov.sri.analisis;

import java.io.Serializable;
import java.util.Collection;

/**
 * Cada una de las implementaciones de Analisis encapsula los elementos generados durante un analisis exitoso.
 * Los datos básicos de un Analisis son:
 *  <ul>
 *  <li> Evaluacion (un valor de Evaluacion).
 *  <li> Criticas (una Collection de elementos Critica).  Esta colección puede estar vacia.
 *  </ul>
 *
 * Los analizadores no arrojan excepciones por analisis sin exito (p.ej. documentos inválidos).
 * En su lugar se utiliza la colección Criticas para reportar los problemas.
 * Corresponde al usuario tomar las medidas necesarias para obtener resultados.
 */
public interface Analisis extends Serializable {

  /**
   * Devuelve los problemas de validación generados durante el análisis.
   * Esta colección puede estar vacía, en cuyo caso se puede tomar la Evaluación como correcta.
   *
   * @return Collection de instancias de Critica.
   */
  Collection getCriticas();

  /**
   * Provee una evaluación general del resultado.
   *
   * @return Evaluación del Análisis.
   */
  Evaluacion getEvaluacion();
}
