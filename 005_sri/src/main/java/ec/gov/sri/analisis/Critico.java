package ec.gov.sri.analisis;

import java.util.Collection;

/**
 * Define como deben ser implementados los criticos.
 */
public interface Critico {

  //~ Metodos de instancia .............................................................................................................

  /**
   * Ejecuta el procedimiento de crítica a un objeto.
   *
   * @param pOpcional Referencia a un objeto.
   *
   * @return Colección de críticas sobre el análisis.
   *
   * @exception ExcepcionAnalisis si ha ocurrido alguna excepción durante el análisis.
   */
  Collection criticar(final Object pOpcional) throws ExcepcionAnalisis;
}
