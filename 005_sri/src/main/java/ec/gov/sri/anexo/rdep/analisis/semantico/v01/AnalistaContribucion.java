/*
 * Checks the contribution section of an annex. It queries the temporary XML store for the
 * section's fields, rebuilds one ContribucionType per record and passes each to
 * ValidadorContribucion, collecting every finding as a Critica. analizar first applies two year
 * rules that can end the analysis early. It then runs one XQuery per field and reads all the
 * resulting iterators in step, so the nth item of each query belongs to the same record. Lookup,
 * parse and missing-data failures become error findings instead of exceptions.
 */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalUtil;
import ec.gov.sri.anexo.rdep.analisis.AnalistaPorConcepto;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.ValidadorContribucion;
import ec.gov.sri.anexo.rdep.dto.Normativa;

import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class AnalistaContribucion implements AnalistaPorConcepto {

  private static final Logger LOGGER = Logger.getLogger(AnalistaContribucion.class);

  /**
   * One validator instance is kept per analyst and reused for every record and every call to
   * analizar.
   */
  ValidadorContribucion validadorContribucion = new ValidadorContribucion();

  @Override
  public Collection<Critica> analizar(Anexo anexo, String version) {
    Collection<Critica> criticas = new ArrayList<Critica>();

    try {
      // A new gestor is obtained on each call through the overridable factory method below. A
      // lookup or create failure jumps to the NamingException or CreateException handler.
      GestorPersistenciaTemporalLocal xmlDb = getGestorPersistenciaTemporal();
      Iterator ingresos = xmlDb.ejecutarXQuery(anexo, XQueryContribuciones.INGRESOS_CON_EMPLEADOR);

      // hasNext does not consume an item, so ingresos is still complete when the record loop
      // starts. Before 2016 any record here is an error: a 2015 annex with one income row returns
      // just that error, without running the other queries.
      if (anexo.getAnio() < 2016 && ingresos.hasNext()) {
        criticas.add(CriticaUtil.crearCriticaError(
                String.format(
                "Para el periodo informado %d no se debe registrar información en los campos de esta sección. Esta sección es requerida solo por el ejercicio 2016.", anexo.getAnio())));
        return criticas;
      }

      Normativa normativa = new Normativa(anexo.getAnio());
      // For a year that Normativa places in the contribution period, an empty section is only a
      // warning and ends the analysis. Outside that period an empty section passes both guards,
      // the loop never runs and an empty collection is returned.
      if (normativa.isAnexoEnPeriodoDeVigenciaDeContribucionSolidaria() && !ingresos.hasNext()) {
        criticas.add(CriticaUtil.crearCriticaAdvertencia(
                "La información a ser registrada en esta sección corresponde a la generada exclusivamente en el período de vigencia de la Contribución por Remuneración; es decir, desde el 1 de junio de 2016 al 31 de enero de 2017. "));
        return criticas;
      }

      // The remaining queries run only after both guards pass. Each returns its own iterator over
      // the same records, with one element per record.
      Iterator ingresosOtros = xmlDb.ejecutarXQuery(anexo, XQueryContribuciones.INGRESOS_CON_OTROS);

      Iterator exoneraciones = xmlDb.ejecutarXQuery(anexo, XQueryContribuciones.EXONERACIONES);
      Iterator totalIngresos = xmlDb.ejecutarXQuery(anexo, XQueryContribuciones.TOTAL_INGRESOS);

      Iterator meses = xmlDb.ejecutarXQuery(anexo, XQueryContribuciones.MESES_CON_EMPLEADOR);
      Iterator mesesOtros = xmlDb.ejecutarXQuery(anexo, XQueryContribuciones.MESES_CON_OTROS);
      Iterator totalMeses = xmlDb.ejecutarXQuery(anexo, XQueryContribuciones.TOTAL_MESES);

      Iterator ingresoMensual = xmlDb.ejecutarXQuery(anexo,
              XQueryContribuciones.INGRESO_MENSUAL_PROMEDIO_EN_PERIODO_VIGENCIA);

      Iterator mesesContribucion = xmlDb.ejecutarXQuery(anexo,
              XQueryContribuciones.MESES_CONTRIBUCION_CON_EMPLEADOR);
      Iterator mesesContribucionOtros = xmlDb.ejecutarXQuery(anexo,
              XQueryContribuciones.MESES_CONTRIBUCION_CON_OTROS);
      Iterator totalMesesContribucion = xmlDb.ejecutarXQuery(anexo,
              XQueryContribuciones.TOTAL_MESES_CONTRIBUCION);

      Iterator totalContribucion = xmlDb.ejecutarXQuery(anexo,
              XQueryContribuciones.TOTAL_CONTRIBUCION_GENERADA);

      Iterator credito = xmlDb.ejecutarXQuery(anexo,
              XQueryContribuciones.TRIBUTARIO_DONACION_UTILIZADO_X_EMPLEADOR);
      Iterator creditoOtros = xmlDb.ejecutarXQuery(anexo,
              XQueryContribuciones.TRIBUTARIO_DONACION_UTILIZADO_X_OTROS);
      Iterator creditoNoUsado = xmlDb.ejecutarXQuery(anexo,
              XQueryContribuciones.TRIBUTARIO_DONACION_NO_UTILIZADO_X_EMPLEADOR);
      Iterator totalCredito = xmlDb.ejecutarXQuery(anexo,
              XQueryContribuciones.TOTAL_CREDITO_TRIBUTARIO_DONACION);

      Iterator contribucionPagar = xmlDb.ejecutarXQuery(anexo,
              XQueryContribuciones.CONTRIBUCION_A_PAGAR);

      Iterator contribucionAsumida = xmlDb.ejecutarXQuery(anexo,
              XQueryContribuciones.CONTRIBUCION_ASUMIDA_X_EMPLEADOR);
      Iterator contribucionRetenida = xmlDb.ejecutarXQuery(anexo,
              XQueryContribuciones.CONTRIBUCION_RETENIDA_X_EMPLEADOR);

      Iterator contribucionAsumidaOtros = xmlDb.ejecutarXQuery(anexo,
              XQueryContribuciones.CONTRIBUCION_ASUMIDA_X_OTROS);
      Iterator contribucionRetenidaOtros = xmlDb.ejecutarXQuery(anexo,
              XQueryContribuciones.CONTRIBUCION_RETENIDA_X_OTROS);
      
      // Only ingresos decides how many records are built. Every other iterator is advanced exactly
      // once per pass, so each query must yield at least as many items, in the same record order.
      // A shorter one makes next throw NoSuchElementException, which is handled below.
      while (ingresos.hasNext()) {
        ContribucionType contribucion = new ContribucionType();
        // Non-numeric text makes BigDecimal or Integer.parseInt throw NumberFormatException. Month
        // fields must be whole numbers, so text like 3.00 fails there.
        contribucion.setRemunContrEstEmpl(new BigDecimal(extraerValorDe(ingresos)));
        contribucion.setRemunContrOtrEmpl(new BigDecimal(extraerValorDe(ingresosOtros)));
        contribucion.setExonRemunContr(new BigDecimal(extraerValorDe(exoneraciones)));
        contribucion.setTotRemunContr(new BigDecimal(extraerValorDe(totalIngresos)));

        contribucion.setNumMesTrabContrEstEmpl(Integer.parseInt(extraerValorDe(meses)));
        contribucion.setNumMesTrabContrOtrEmpl(Integer.parseInt(extraerValorDe(mesesOtros)));
        contribucion.setTotNumMesTrabContr(Integer.parseInt(extraerValorDe(totalMeses)));

        contribucion.setRemunMenPromContr(new BigDecimal(extraerValorDe(ingresoMensual)));

        contribucion.setNumMesContrGenEstEmpl(Integer.parseInt(extraerValorDe(mesesContribucion)));
        contribucion.setNumMesContrGenOtrEmpl(Integer.parseInt(extraerValorDe(mesesContribucionOtros)));
        contribucion.setTotNumMesContrGen(Integer.parseInt(extraerValorDe(totalMesesContribucion)));

        contribucion.setTotContrGen(new BigDecimal(extraerValorDe(totalContribucion)));

        contribucion.setCredTribDonContrEstEmpl(new BigDecimal(extraerValorDe(credito)));
        contribucion.setCredTribDonContrOtrEmpl(new BigDecimal(extraerValorDe(creditoOtros)));
        contribucion.setCredTribDonContrNOEstEmpl(new BigDecimal(extraerValorDe(creditoNoUsado)));
        contribucion.setTotCredTribDonContr(new BigDecimal(extraerValorDe(totalCredito)));

        contribucion.setContrPag(new BigDecimal(extraerValorDe(contribucionPagar)));
        contribucion.setContrAsuEstEmpl(new BigDecimal(extraerValorDe(contribucionAsumida)));
        contribucion.setContrRetEstEmpl(new BigDecimal(extraerValorDe(contribucionRetenida)));
        contribucion.setContrAsuOtrEmpl(new BigDecimal(extraerValorDe(contribucionAsumidaOtros)));
        contribucion.setContrRetOtrEmpl(new BigDecimal(extraerValorDe(contribucionRetenidaOtros)));
        
        // Findings from every record accumulate in one collection. The year is passed so the
        // validator can apply that year's rules.
        criticas.addAll(validadorContribucion.validar(contribucion, anexo.getAnio()));
      }
    }
    catch (NamingException e) {
      // Findings already collected from earlier records stay in the list. The error is appended
      // and the method returns normally.
      LOGGER.error("Error al extraerValorDe LocalHome", e);
      criticas.add(CriticaUtil.crearCriticaError("Error al extraerValorDe LocalHome: " + e.getMessage()));
    }
    catch (CreateException e) {
      LOGGER.error("Error al invocar método create de LocalHome", e);
      criticas.add(CriticaUtil.crearCriticaError("Error al invocar método create de LocalHome: " + e.getMessage()));
    }
    catch (NumberFormatException e) {
      criticas.add(CriticaUtil.crearCriticaError("Error al convertir texto en número"));
    }
    catch (NoSuchElementException e) {
      // Reached when any field query has fewer items than ingresos.
      criticas.add(CriticaUtil.crearCriticaError(
              "La sección de contribución no cuenta con la información requerida"));
    }

    return criticas;
  }

  public Collection<Critica> analizar(Anexo anexo, String version, Map<String, BigDecimal> limites,
          Map<String, BigDecimal> limitesGalapagos, List<?> rango, double baseExo) {
    return null;
  }

  @Override
  public Collection<Critica> analizar(Anexo anexo, String version,
          Map<String, List<AbstractMap.SimpleEntry<String, BigDecimal>>> limites, List<?> rango) {
    return null;
  }

  @Override
  public Collection<Critica> analizar(Anexo anexo, String version, List<?> limites) {
    return null;
  }

  protected GestorPersistenciaTemporalLocal getGestorPersistenciaTemporal()
          throws NamingException, CreateException {
    // Protected so a subclass can supply a different gestor. Each call invokes create on the local
    // home.
    return GestorPersistenciaTemporalUtil.getLocalHome().create();
  }

  // Devuelve el texto contenido en el siguiente elemento XML del iterador
  private String extraerValorDe(Iterator iterador) {
    // Each item must be a String holding one serialized element, or the cast throws
    // ClassCastException.
    String valor = (String) iterador.next();
    // Returns the text between the first '>' and the first '</'. For example,
    // <valor>123.45</valor> gives indices 7 to 13 and returns 123.45. Without '</' the end index
    // is -1 and substring throws StringIndexOutOfBoundsException, which analizar does not catch.
    return valor.substring(valor.indexOf('>') + 1, valor.indexOf("</"));
  }

}
