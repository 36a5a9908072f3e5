package ec.gov.sri.analisis;

import java.util.Collection;

/**
 * Realiza el análisis con un crítico de acuerdo al contexto.
 */
public class AnalizadorEstandar implements Analizador {

  //~ Instancias ........................................................................................................................

  private Critico critico;
  private Evaluador evaluador;

  //~ Constructores .....................................................................................................................

  /**
   * Constructor de un analizador con un crítico de acuerdo a un contexto.
   *
   * @param critico Crítico de acuerdo a un contexto
   * @param evaluador Evaludador según el contexto
   */
  public AnalizadorEstandar(final Critico critico, final Evaluador evaluador) {

    this.critico = critico;
    this.evaluador = evaluador;
  }

  //~ Metodos de instancia .............................................................................................................

  /**
   * Ejecuta un análisis con el crítico.
   *
   * @param pOpcional Referencia a un objeto para analizar.
   *
   * @return El objeto con las críticas.
   *
   * @throws ExcepcionAnalisis
   *
   * @see ec.gov.sri.analisis.Analizador#analizar(java.lang.Object)
   */
  public Analisis analizar(final Object pOpcional) throws ExcepcionAnalisis {

    try {
      Collection criticas = critico.criticar(pOpcional);
      Evaluacion evaluacion = evaluador.evaluar(criticas);

      return new AnalisisEstandar(criticas, evaluacion);
    } catch (Throwable t) {
      throw new ExcepcionAnalisis("Error durante el análisis", t);
    }
  }
}
