package ec.gov.sri.analisis;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Conjunto de analizadores de acuerdo a un requerimiento.
 */
public class AnalizadorMultiple implements Analizador {

  //~ Instancias ........................................................................................................................

  private Analizador[] analizadores;

  //~ Constructores .....................................................................................................................

  /**
   * Construye un analizador multiple a partir de un conjunto de analizadores.
   *
   * @param analizadores Array de referencas a objetos analizadores.
   *
   * @exception NullPointerException en caso de que el array referenciado sea nulo.
   */
  public AnalizadorMultiple(final Analizador[] analizadores) {

    // Null is rejected here so analizar never has to check it. The elements of the array are not
    // checked.
    if (analizadores != null) {
      this.analizadores = analizadores;
    } else {
      throw new NullPointerException("Los analizadores no pueden ser nulos.");
    }
  }

  //~ Metodos de instancia .............................................................................................................

  /**
   * Recorre todos los analizadores almacenados en el array y los ejecuta. Termina si alguno de los analizadores rechaza la entrada.
   *
   * @param pOpcional Objeto usado para el análisis.
   *
   * @return El objeto con las críticas.
   *
   * @throws ExcepcionAnalisis
   *
   * @see ec.gov.sri.analisis.Analizador#analizar(java.lang.Object)
   */
  public Analisis analizar(final Object pOpcional) throws ExcepcionAnalisis {

    // Starting value for the merge. With an empty array the result is ACEPTADO with no critiques.
    Analisis analisisMultiple = new AnalisisEstandar(new ArrayList(), Evaluacion.ACEPTADO);

    for (int i = 0; i < analizadores.length; i++) {
      Analizador analizador = analizadores[i];
      // An exception from any analyzer escapes and discards the critiques gathered so far.
      Analisis analisis = analizador.analizar(pOpcional);
      analisisMultiple = agregarAnalisis(analisisMultiple, analisis);

      // Stops after the first rejection. Its critiques are already merged, and later analyzers
      // never run.
      if (analisis.getEvaluacion() == Evaluacion.RECHAZADO) {
        break;
      }
    }

    return analisisMultiple;
  }

  /**
   * Método ad-hoc de la clase que compacta los análisis.
   *
   * @param analisis1 Referencia al primer análisis del conjunto.
   * @param analisis2 Referencia al segundo análisis del conjunto.
   *
   * @return Objeto analisis con severidades y críticas agregadas.
   */
  private Analisis agregarAnalisis(final Analisis analisis1, final Analisis analisis2) throws ExcepcionAnalisis {

    Collection criticas = analisis1.getCriticas();

    Collection criticas2 = analisis2.getCriticas();
    // Adds into the collection returned by the first analysis, so that collection must accept
    // additions.
    criticas.addAll(criticas2);

    // Evaluamos severidad

    Evaluacion evaluacionAgregada = Evaluacion.ACEPTADO;

    // Only RECHAZADO survives the merge. ACEPTADO and PERSUACION both come out as ACEPTADO.
    Evaluacion evaluacion1 = analisis1.getEvaluacion();

    if (evaluacion1.equals(Evaluacion.RECHAZADO)) {
      evaluacionAgregada = Evaluacion.RECHAZADO;
    }

    Evaluacion evaluacion2 = analisis2.getEvaluacion();

    if (evaluacion2.equals(Evaluacion.RECHAZADO)) {
      evaluacionAgregada = Evaluacion.RECHAZADO;

    }

    return new AnalisisEstandar(criticas, evaluacionAgregada);
  }
}
