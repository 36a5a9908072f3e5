package ec.gov.sri.analisis;

import java.util.Collection;

/** Recibe una colección de objectos <code>Critica<code> y determina una evaluación con permisibilidad total. */
public class EvaluadorPermisible implements Evaluador {

  /**
   * Devuelve <code>Evaluacion.ACEPTADO</code> sin importar el contenido de las <code>Critica</code>s.
   *
   * @param criticas Colección de instancias <code>Critica</code>.
   *
   * @return El <code>Evaluacion.ACEPTADO</code>.
   */
  @Override
  public Evaluacion evaluar(final Collection criticas) {
    return Evaluacion.ACEPTADO;
  }
}
