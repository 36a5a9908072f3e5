package ec.gov.sri.analisis;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Realiza el análsis con una colleccion de criticos que serán usados para comprar.
 */
public class AnalizadorConMultiplesCriticos implements Analizador {

  private AnalizadorMultiple analizador;

  /**
   * Constructor por argumentos.
   *
   * @param criticos Array de criticos que seran usados para formar el analisis
   * @param evaluador Objeto Evaluador que permite obtener el resultado del análisis
   */
  public AnalizadorConMultiplesCriticos(final Critico[] criticos, final Evaluador evaluador) {

    Collection analizadoresCol = new ArrayList();

    for (int i = 0; i < criticos.length; i++) {
      analizadoresCol.add(new AnalizadorEstandar(criticos[i], evaluador));
    }

    Analizador[] analizadores = (Analizador[]) analizadoresCol.toArray(new Analizador[0]);

    analizador = new AnalizadorMultiple(analizadores);
  }

  //~ Metodos de instancia .............................................................................................................................

  /**
   * Realiza el analisis con los criticos seteados previamente.
   *
   * @param pOpcional Objeto referencia a la informacion que se va a a usar en el análisis
   *
   * @return Objeto análisis con los resultados de la comprobación.
   *
   * @throws ExcepcionAnalisis
   *
   * @see ec.gov.sri.analisis.Analizador#analizar(java.lang.Object)
   */
  public Analisis analizar(final Object pOpcional) throws ExcepcionAnalisis {

    return analizador.analizar(pOpcional);
  }
}
