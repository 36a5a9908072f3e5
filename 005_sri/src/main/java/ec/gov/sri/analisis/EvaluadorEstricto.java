package ec.gov.sri.analisis;

import java.util.Collection;
import java.util.Iterator;

/**
 * Recibe una colección de objectos <code>Critica<code> y determina una evaluación con la siguiente lógica:
 *
 * <ul>
 * <li>Si existe una <code>Severidad.ERROR</code>, el Evaluador devolverá <code>Evaluacion.RECHAZADO</code>.
 * <li>Por defecto no hay un número maximo de glosas. Si agrega un número máximo de glosas, el
 * 		evaluador comparará con el número de glosas y aprobará o no de acuerdo si está dentro del límite.
 * </ul>
 */
public class EvaluadorEstricto implements Evaluador {

  private int maximoNumeroGlosas = Integer.MAX_VALUE;

  /**
   * <ul>
   * <li>Si existe cualquier Crítica con una <code>Severidad.ERROR</code>, en este caso el método devolverá una <code>Evaluacion.RECHAZADO</code>.
   * </ul>
   *
   * @param criticas Colección de instancias <code>Critica</code>.
   *
   * @return El <code>Evaluacion</code> final.
   *
   * @see ec.gov.sri.analisis.Evaluador#evaluar(java.util.Collection)
   */
  @Override
  public Evaluacion evaluar(final Collection criticas) {
    int numeroGlosas = 0;
    Iterator it = criticas.iterator();

    while (it.hasNext()) {
      Critica critica = (Critica) it.next();

      if (critica.getSeveridad().equals(Severidad.ERROR)) {
        return Evaluacion.RECHAZADO;
      } else {
        numeroGlosas++;

        if (numeroGlosas > maximoNumeroGlosas) {
          Critica criticaRechazo = new Critica();
          criticaRechazo.setSeveridad(Severidad.ERROR);
          criticaRechazo.setDescripcion("Máximo numero de glosas (" + maximoNumeroGlosas + ") excedido");
          criticas.add(criticaRechazo);

          return Evaluacion.RECHAZADO;
        }
      }
    }

    return Evaluacion.ACEPTADO;
  }

  /**
   * Establece el máximo número de {@link Critica}s aceptables durante el proceso.
   *
   * @param maximoNumeroGlosas Máximo número (mayor o igual que cero).
   *
   * @exception IllegalArgumentException si el número es negativo.
   */
  public void setMaximoNumeroGlosas(final int maximoNumeroGlosas) {
    if (maximoNumeroGlosas < 0) {
      throw new IllegalArgumentException("Máximo número de glosas no puede ser negativo");
    }

    this.maximoNumeroGlosas = maximoNumeroGlosas;
  }
}
