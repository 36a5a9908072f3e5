package ec.gov.sri.analisis;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Se usa como "empacador" de <code>Collection</code>s de <code>Critica</code>s generadas por los <code>Critico</code>s.
 */
public final class CriticaUtil {

  //~ Constructores .....................................................................................................................

  /** Crea una nueva instancia de CriticaUtil */
  private CriticaUtil() {
  }

  //~ Metodos estaticos .................................................................................................................

  /**
   * Construye el objecto crítica de acuerdo a una<br>
   * descripción.
   *
   * @param pDescripcion Descripción de la crítica que será agregada a la crítica.
   *
   * @return Conjunto de críticas
   */
  public static Collection crearCriticaSimple(final String pDescripcion) {
    // A fresh mutable list on each call, so callers may add more critiques to it.
    Collection criticas = new ArrayList();
    Critica critica = new Critica();

    critica.setSeveridad(Severidad.ERROR);
    critica.setDescripcion(pDescripcion);
    criticas.add(critica);

    return criticas;
  }

  /**
   * Facilita que el método devuelva un colección vacía.
   *
   * @return Una <code>Collection</code> (en realidad un <code>List</code>) vacía.
   * @see java.util.Collections#EMPTY_LIST
   */
  public static Collection crearCriticaVacia() {
    // A shared immutable list: adding to it throws UnsupportedOperationException.
    return Collections.EMPTY_LIST;
  }

  /**
   * Construye el objecto crítica de acuerdo a una<br>
   * descripción.
   *
   * @param pDescripcion Descripción de la crítica que será agregada a la crítica.
   *
   * @return Crítica.
   */
  public static Critica crearCriticaError(final String pDescripcion) {
    Critica critica = new Critica();

    critica.setDescripcion(pDescripcion);
    critica.setSeveridad(Severidad.ERROR);

    return critica;
  }

  /**
   * Construye el objecto crítica de acuerdo a una<br>
   * descripción.
   *
   * @param pDescripcion Descripción de la crítica que será agregada a la crítica.
   *
   * @return Crítica.
   */
  public static Critica crearCriticaAdvertencia(final String pDescripcion) {
    Critica critica = new Critica();

    critica.setDescripcion(pDescripcion);
    critica.setSeveridad(Severidad.ADVERTENCIA);

    return critica;
  }

  /**
   * Retorna la lista de críticas definida por el analisis (<code>Analisis#getCriticas</code>) de acuerdo a la cantidad y severidad solicitadas.
   *
   * <p><b>Nota:</b>En el caso de solicitar una Severidad que no tiene ninguna crítica asociada, el método devolverá una lista vacía, sin lugar a
   * errores.</p>
   *
   * @param cantidad Número máximo de críticas buscadas en el análisis.
   * @param analisis Resultado del análisis de validación.
   * @param severidad Filtro a aplicar a las críticas asociadas al análisis
   *
   * @return Colección de máximo <b>cantidad</b> críticas según la severidad especificada.
   */
  public static Collection<Critica> obtenerCriticas(final int cantidad, final Analisis analisis, final Severidad severidad) {

    // The result holds at most cantidad critiques. A cantidad of zero or less yields an empty
    // list.
    Collection<Critica> criticas = new ArrayList<Critica>();
    int contador = 0;

    for (Object objeto : analisis.getCriticas()) {
      // Every element must be a Critica, or the cast throws ClassCastException.
      Critica critica = (Critica) objeto;

      // The argument's equals is used, so a null severidad throws NullPointerException on a
      // non-empty list, while critiques with a null severity are just skipped.
      if (!severidad.equals(critica.getSeveridad())) {
        continue;
      }

      // Needed when cantidad is zero or negative, where the first match would otherwise be added
      // before the break.
      if (contador < cantidad) {
        criticas.add(critica);
      }

      // Only matching critiques are counted, and the loop stops once cantidad is reached. For
      // example, cantidad 2 over three ERROR critiques returns the first two without reading the
      // third.
      if (++contador >= cantidad) // ahora comparamos
      {
        break;
      }
    }

    return criticas;
  }
}
