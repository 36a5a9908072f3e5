/*
 * Helpers shared by the semantic analysts of this package. They cut the text between an element's
 * tags out of XQuery result strings, parse it, and check it against per-thread limits, adding
 * error criticas to a per-thread collection. A caller first stores its limit map with setLimites,
 * then runs the obtener/validar methods, then reads the results with getCriticas and empties them
 * with limpiarCriticas. compararBases compares amounts at two decimals.
 */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public final class AnalistaHelper {

    private AnalistaHelper() {

    }
    private final static Logger log = Logger.getLogger(AnalistaHelper.class);
    // por hilo, para que los analisis que corren a la vez no compartan criticas ni limites
    private static final ThreadLocal<Collection<Critica>> criticas = ThreadLocal.withInitial(ArrayList::new);
    /**
     * Maps a tipoGasto to its limit. A limit of -1 or lower turns the check off for that type, and
     * a value equal to the limit passes.
     */
    private static final ThreadLocal<Map<String, Double>> limites = ThreadLocal.withInitial(HashMap::new);

    protected static List<Double> obtenerOtrosValores(Map.Entry<String, Iterator<?>> entrada, Iterator<?> itera, String tipoGasto) {

        Double ingreso = 0d;

        List<Double> valores = new ArrayList<>();
        // Only the key of entrada is used, as a substring match on tipoGasto. When it does not
        // match, itera is not read and an empty list is returned. Each item is cut to the text
        // between the first '>' and the first '</', so '<v>12.50</v>' gives '12.50'. An item
        // without '</' throws StringIndexOutOfBoundsException.
        if (entrada.getKey().contains(tipoGasto)) {

            while (itera.hasNext()) {
                String dato = (String) itera.next();

                dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                ingreso = Double.parseDouble(dato);
                valores.add(ingreso);
                log.debug("*** va almacenar otros valores.add(" + ingreso + ") " + tipoGasto);
            }

        }
        return valores;
    }

    protected static List<String> obtenerOtrosValoresCadena(Map.Entry<String, Iterator<?>> entrada, Iterator<?> itera, String tipoGasto) {

        List<String> valores = new ArrayList<>();
        if (entrada.getKey().contains(tipoGasto)) {

            while (itera.hasNext()) {
                String dato = (String) itera.next();
                dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));

                valores.add(dato);
                log.debug("va almacenar otros valores.add(" + dato + ")" + tipoGasto);
            }
        }
        return valores;
    }

    protected static void validarEspeciales(Map.Entry<String, Iterator<?>> entrada, Iterator<?> itera, String tipoGasto, String error) {
        Double deducGastoPersonal = 0d;
        if (entrada.getKey().contains(tipoGasto)) {
            while (itera.hasNext()) {
                String dato = (String) itera.next();
                dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                deducGastoPersonal = Double.parseDouble(dato);
                // The limit map must hold tipoGasto, because a missing key gives null and unboxing
                // it throws NullPointerException. Example: a limit of 3000 and a value of 3500.5
                // add one error critica, while a limit of -1 adds none.
                double limiteValidacion = limites.get().get(tipoGasto);
                log.debug(">>>>>>>> GASTO :" + deducGastoPersonal + " > " + limiteValidacion);
                if (limiteValidacion > -1 && deducGastoPersonal > limiteValidacion) {
                    criticas.get().add(CriticaUtil.crearCriticaError(" \r\n" + error + " \r\n Para el gasto de " + tipoGasto + ": " + deducGastoPersonal + " es mayor al límite de validación establecido: " + limiteValidacion + " \r\n"));
                }
                log.debug("GASTO " + tipoGasto + ": " + deducGastoPersonal);
            }
        }
    }

    /**
     * Does the same limit check as validarEspeciales, and also returns every parsed value in
     * order, including those over the limit.
     */
    protected static List<Double> obtenerValores(Map.Entry<String, Iterator<?>> entrada, Iterator<?> itera, String tipoGasto, String error) {
        Double deducGastoPersonal = 0d;
        List<Double> valores = new ArrayList<>();
        if (entrada.getKey().contains(tipoGasto)) {
            while (itera.hasNext()) {
                String dato = (String) itera.next();
                dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                deducGastoPersonal = Double.parseDouble(dato);
                double limiteValidacion = limites.get().get(tipoGasto);
                log.debug("GASTO " + tipoGasto + ": " + deducGastoPersonal + " > " + limiteValidacion);
                if (limiteValidacion > -1 && deducGastoPersonal > limiteValidacion) {
                    String tpGasto = Constantes.GP_TOTAL_GP.equals(tipoGasto) ? "TOTAL GASTOS PERSONALES" : tipoGasto;
                    criticas.get().add(CriticaUtil.crearCriticaError("\r\n" + error + " \r\n"
                            + "Para el tipo gasto de " + tpGasto + ": " + deducGastoPersonal
                            + " es mayor al límite de validación establecido: " + limiteValidacion + " \r\n"));
                }
                log.debug("va almacenar GP.add(" + deducGastoPersonal + ")" + tipoGasto);
                valores.add(deducGastoPersonal);
            }
        }
        return valores;
    }

    /**
     * Parses with Integer.parseInt and checks no limit. Text such as '3.0' throws
     * NumberFormatException.
     */
    protected static List<Integer> obtenerValoresInt(Map.Entry<String, Iterator<?>> entrada, Iterator<?> itera, String tipoGasto, String error) {
        int deducGastoPersonal = 0;
        List<Integer> valores = new ArrayList<>();
        if (entrada.getKey().contains(tipoGasto)) {
            while (itera.hasNext()) {
                String dato = (String) itera.next();
                dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                deducGastoPersonal = Integer.parseInt(dato);
                log.debug("GASTO " + tipoGasto + ": ");
                log.debug("va almacenar GP.add(" + deducGastoPersonal + ")" + tipoGasto);
                valores.add(deducGastoPersonal);
            }
        }
        return valores;
    }

    // el resultado del empleado en curso de una consulta por empleado: vacio si no reporta la etiqueta
    protected static Iterator<?> datoDelEmpleado(Iterator<?> iterador) {
        // Consumes exactly one result, so the iterator must have one left or
        // NoSuchElementException is thrown. Passed as itera to the methods above, the returned
        // iterator makes them read at most one value.
        String dato = (String) iterador.next();
        return dato.isEmpty() ? Collections.emptyIterator() : Collections.singletonList(dato).iterator();
    }

    protected static Collection<Critica> getCriticas() {
        // Returns the thread's own collection, so criticas keep accumulating across calls until
        // limpiarCriticas runs. On a reused thread they carry over into the next analysis
        // otherwise.
        return criticas.get();
    }

    protected static void limpiarCriticas() {
        criticas.get().clear();
    }

    public static void setLimites(Map<String, Double> limites) {
        // Stores the given map for this thread only. Other threads keep their own map, which is
        // empty until they call this.
        AnalistaHelper.limites.set(limites);
    }

    public static BigDecimal round(BigDecimal d, int scale, boolean roundUp) {
        // ROUND_UP moves away from zero and ROUND_DOWN toward zero, so -1.231 at scale 2 gives
        // -1.24 and -1.23.
        int mode = (roundUp) ? BigDecimal.ROUND_UP : BigDecimal.ROUND_DOWN;
        return d.setScale(scale, mode);
    }

    public static boolean compararBases(String base, BigDecimal valorXML) {
        boolean error = false;
        BigDecimal decimalSuperior = round(new BigDecimal(base), 2, true);
        BigDecimal decimalInferior = round(new BigDecimal(base), 2, false);

        BigDecimal valorXMLSuperior = round(valorXML, 2, true);
        BigDecimal valorXMLInferior = round(valorXML, 2, false);

        int comparacionSuperior = decimalSuperior.compareTo(valorXMLSuperior);
        int comparacionInferior = decimalInferior.compareTo(valorXMLInferior);

        log.debug(">>>>>> base:" + base + "(sup:" + decimalSuperior + " inf:" + decimalInferior + ") ::COMPARA:: valorXML:" + valorXML + "(sup:" + valorXMLSuperior + ", inf:" + valorXMLInferior + ")>>iguales:" + comparacionSuperior + " " + comparacionInferior);

        // Returns true, a mismatch, only when both the upward and the downward two-decimal forms
        // differ. Example: base '10.005' against 10.00 gives 10.01/10.00 versus 10.00/10.00; the
        // lower forms match, so the result is false. Base '10.02' against 10.00 differs in both
        // forms, so the result is true.
        if ((comparacionSuperior > 0 || comparacionSuperior < 0) && (comparacionInferior > 0 || comparacionInferior < 0)) {
            error = true;
        }
        return error;
    }
}
