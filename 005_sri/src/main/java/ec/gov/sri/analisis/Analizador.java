package ec.gov.sri.analisis;

/**
 * Define el procedimiento que ejecuta un análsis.
 * Asume que el objeto a validar pueda ser validado con una secuencia de pasos (análisis).
 */
public interface Analizador {

  /**
   * Segun la implementacion el prodecimiento puede lanzar una <code>ExcepcionAnalisis</code> cuando sucedan errores en el proceso. No obstante
   * las excepciones del tipo de <code>ExcepcionAnalisis</code> son inusuales.
   *
   * @param pOpcional Contenedor de los metadatos del objeto que se validará. El tipo exacto dependerá del tipo de <code>Analisis</code>.
   *
   * @return Objeto Analisis con las observaciones y evaluacion del procedimiento aplicado.
   *
   * @throws ExcepcionAnalisis si ocurre algún error en ejecución.
   */
  Analisis analizar(final Object pOpcional) throws ExcepcionAnalisis;
}
