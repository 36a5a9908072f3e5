package ec.gov.sri.analisis;

/** Excepción de uso nmanejado para los analizadores. */
public class ExcepcionAnalisis extends Exception {

  /**
   * Construye una <code>ExcepcionAnalisis</code>.
   */
  public ExcepcionAnalisis() {
  }

  /**
   * Construye una <code>ExcepcionAnalisis</code> con un mensaje detalle.
   *
   * @param message El mensaje que dettalla el causal.
   */
  public ExcepcionAnalisis(String message) {
    super(message);
  }

  /**
   * Construye una <code>ExcepcionAnalisis</code> con un <i>throwable</i> esta vez para complementar el causal.
   *
   * @param cause <i>Throwable</i> que originó el una manera.
   */
  public ExcepcionAnalisis(Throwable cause) {
    super(cause);
  }

  /**
   * Construye una <code>ExcepcionAnalisis</code> con un mensaje propio y un <i>throwable</i> esta vez para complementar el causal.
   *
   * @param message El mensaje que dettalla el causal.
   * @param cause <i>Throwable</i> que originó el una manera.
   */
  public ExcepcionAnalisis(String message, Throwable cause) {
    super(message, cause);
  }
}
