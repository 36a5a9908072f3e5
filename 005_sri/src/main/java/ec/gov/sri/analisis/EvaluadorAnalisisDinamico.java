package ec.gov.sri.analisis;

import java.util.Collection;
import java.util.Iterator;

/**
 * Recibe una colección de objectos <code>Critica<code> y determina una evaluación con la siguiente lógica:
 * <ul>
 *  <li>Clave combinaciones de Severidad/Evaluacion que determinan una rutina de escritura.
 *  <ul>
 *      <li>Cualquier <code>Severidad.ERROR</code> determina RECHAZADO.
 *      <li>Cualquier <code>Severidad.ADVERTENCIA</code> o si la validacion ha encontrado determinaciones implica PERSUACION.
 *      <li>En cualquier otro caso se está aceptado.
 *  </ul>
 * </ul>
 */
public class EvaluadorAnalisisDinamico implements Evaluador {
  private final boolean tieneDeterminaciones;

  /**
   * Crea una instancia con el argumento que indica si el procesamiento ha echado notificaciones no críticas.
   *
   * @param tieneDeterminaciones <code>true</code> significa que se ha emitido alguna notificación no crítica.
   */
  public EvaluadorAnalisisDinamico(final boolean tieneDeterminaciones) {
    this.tieneDeterminaciones = tieneDeterminaciones;
  }

  /**
   * Aplica la lógica mencionada.
   *
   * @param criticas Colección de instancias <code>Critica</code>.
   *
   * @return El <code>Evaluacion</code> final.
   */
  @Override
  public Evaluacion evaluar(final Collection criticas) {

    // Si el documento fue persuadido tiene determinaciones y el evaluador se lo hace saber.
    if (tieneDeterminaciones && criticas.isEmpty()) {
      return Evaluacion.PERSUACION;
    }

    Iterator it = criticas.iterator();

    boolean hayAlertas = false;

    while (it.hasNext()) {
      Critica critica = (Critica) it.next();

      // The first ERROR decides, so a list of ADVERTENCIA then ERROR gives RECHAZADO. A critique
      // with a null severity throws NullPointerException.
      if (critica.getSeveridad().equals(Severidad.ERROR)) {
        return Evaluacion.RECHAZADO;
      }

      // Severities other than ERROR and ADVERTENCIA do not affect the result.
      if (critica.getSeveridad().equals(Severidad.ADVERTENCIA)) {
        hayAlertas = true;
      }
    }

    // With no errors, either a warning or the constructor flag gives PERSUACION. Only when neither
    // holds is the result ACEPTADO.
    return (hayAlertas || tieneDeterminaciones) ? Evaluacion.PERSUACION : Evaluacion.ACEPTADO;
  }
}
