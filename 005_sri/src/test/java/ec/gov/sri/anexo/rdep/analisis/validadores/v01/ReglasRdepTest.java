/*
 * Checks the RDEP annex validators directly, without a container. Factory methods build DTOs that
 * pass, each case changes a field or two and runs the validator, and `errores` from
 * `AnalistasRdepTest` turns the resulting `Critica` objects into message strings. Most cases use
 * `assertUnError`, which requires exactly one error containing a given text. The last test uses
 * reflection on `AnalistaHelper` to show that its critiques are kept per thread.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ec.gov.sri.anexo.rdep.analisis.AnalistasRdepTest.errores;
import static ec.gov.sri.anexo.rdep.analisis.AnalistasRdepTest.rango;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.BenGalpgType;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ConvImposTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatEmpTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatRetRelDepTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.EnfcatastroType;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.TipIdDiscapTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.TipIdRetTyp;
import ec.gov.sri.anexo.rdep.analisis.semantico.v01.AnalistaHelper;
import ec.gov.sri.anexo.rdep.dto.Normativa;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.junit.Test;

/** Reglas del anexo RDEP en que descansan los analistas, sin contenedor. */
public class ReglasRdepTest {

    private static final BigDecimal CERO = BigDecimal.ZERO;

    /** Contribucion 2016 correcta: 4 meses con este empleador, 1.500 mensuales, 1 mes de contribucion. */
    static ContribucionType contribucion() {
        // The figures agree with one another: 4 months at 1500 give 6000 by this employer and 6000
        // in total, and 1 month of contribution gives 50 generated, paid and retained. Every
        // donation credit is zero, so the 2016 validator returns no critiques, as the first
        // assertion of the next test checks.
        ContribucionType c = new ContribucionType();
        c.setRemunContrEstEmpl(new BigDecimal("6000.00"));
        c.setRemunContrOtrEmpl(CERO);
        c.setExonRemunContr(CERO);
        c.setTotRemunContr(new BigDecimal("6000.00"));
        c.setNumMesTrabContrEstEmpl(4);
        c.setTotNumMesTrabContr(4);
        c.setRemunMenPromContr(new BigDecimal("1500.00"));
        c.setNumMesContrGenEstEmpl(1);
        c.setTotNumMesContrGen(1);
        c.setTotContrGen(new BigDecimal("50.00"));
        c.setCredTribDonContrEstEmpl(CERO);
        c.setCredTribDonContrOtrEmpl(CERO);
        c.setCredTribDonContrNOEstEmpl(CERO);
        c.setTotCredTribDonContr(CERO);
        c.setContrPag(new BigDecimal("50.00"));
        c.setContrAsuEstEmpl(CERO);
        c.setContrRetEstEmpl(new BigDecimal("50.00"));
        c.setContrAsuOtrEmpl(CERO);
        c.setContrRetOtrEmpl(CERO);
        return c;
    }

    /**
     * Fails with the whole message list when the count is not exactly 1, so a surprise extra error
     * shows in the failure output.
     */
    private static void assertUnError(Collection<Critica> criticas, String texto) {
        List<String> errores = errores(criticas);
        assertEquals(errores.toString(), 1, errores.size());
        assertTrue(errores.get(0), errores.get(0).contains(texto));
    }

    @Test
    public void cadenaDeContribucionValidaLosTotalesDe2016() {
        ValidadorContribucion validador = new ValidadorContribucion();
        assertTrue(validador.validar(contribucion(), 2016).isEmpty());

        ContribucionType c = contribucion();
        // This employer's months (3) no longer add up to the total (4), so the single error is the
        // one on the sum of months worked.
        c.setNumMesTrabContrEstEmpl(3);
        assertUnError(validador.validar(c, 2016), "sumatoria de los meses trabajados");

        c = contribucion();
        // Both month counts go to 9 and the average is recomputed (6000 / 9 = 666.67) so that the
        // other rules still hold. Only the exact 8-month message is required here, not a single
        // error.
        c.setNumMesTrabContrEstEmpl(9);
        c.setTotNumMesTrabContr(9);
        c.setRemunMenPromContr(new BigDecimal("666.67"));
        List<String> errores = errores(validador.validar(c, 2016));
        assertTrue(errores.toString(), errores.contains("El Número de meses trabajados durante la vigencia de la contribución no puede ser mayor a 8"));

        c = contribucion();
        // The total months of contribution (2) no longer match this employer's 1 month.
        c.setTotNumMesContrGen(2);
        assertTrue(errores(validador.validar(c, 2016)).toString().contains("Total de meses de contribución generada debe ser igual"));

        c = contribucion();
        // The generated, paid and retained amounts all drop to 40 together, so they stay equal to
        // each other. The only error must quote 49.95.
        c.setTotContrGen(new BigDecimal("40.00"));
        c.setContrPag(new BigDecimal("40.00"));
        c.setContrRetEstEmpl(new BigDecimal("40.00"));
        assertUnError(validador.validar(c, 2016), "(49.95)");

        c = contribucion();
        // A credit of 10 from outside this employer is added while the credit total stays 0, so
        // the total credit check fails.
        c.setCredTribDonContrNOEstEmpl(new BigDecimal("10.00"));
        assertUnError(validador.validar(c, 2016), "Total crédito tributario");
    }

    @Test
    public void contribucionSoloSeValidaEn2016() {
        ContribucionType c = contribucion();
        c.setTotRemunContr(CERO);
        c.setTotCredTribDonContr(BigDecimal.TEN);
        assertTrue(new ValidadorContribucion().validar(c, 2015).isEmpty());
        assertTrue(new ValidadorContribucion().validar(c, 2017).isEmpty());
    }

    /**
     * Every other deduction and exemption is zero, so the health amount, together with the
     * Galápagos and catastrophic-illness flags, decides the outcome.
     */
    private static DatRetRelDepTyp gastos(BenGalpgType galapagos, EnfcatastroType catastrofica, String salud) {
        DatEmpTyp empleado = new DatEmpTyp();
        empleado.setIdRet("1710034065");
        empleado.setBenGalpg(galapagos);
        empleado.setEnfcatastro(catastrofica);
        empleado.setTipoTrabajDiscap("01");
        DatRetRelDepTyp dto = new DatRetRelDepTyp();
        dto.setEmpleado(empleado);
        dto.setDeducAliement(CERO);
        dto.setDeducEduca(CERO);
        dto.setDeducVivienda(CERO);
        dto.setDeducVestim(CERO);
        dto.setDeducArtycult(CERO);
        dto.setDeducEducartcult(CERO);
        dto.setDeducSalud(new BigDecimal(salud));
        dto.setExoDiscap(CERO);
        dto.setExoTerEd(CERO);
        return dto;
    }

    @Test
    public void limiteDeSaludSegunGalapagosYEnfermedadCatastrofica() {
        // The health keys pair the Galápagos flag (first letter) with the catastrophic-illness
        // flag (second letter), as the cases below show. 40000 is under SS 40027 but over SN
        // 26018, and 22201 is one over NS 22200.
        Map<String, List<SimpleEntry<String, BigDecimal>>> limites = new HashMap<String, List<SimpleEntry<String, BigDecimal>>>();
        limites.put("SALUD", Arrays.asList(new SimpleEntry<String, BigDecimal>("NN", new BigDecimal("14430")),
                new SimpleEntry<String, BigDecimal>("SN", new BigDecimal("26018")),
                new SimpleEntry<String, BigDecimal>("NS", new BigDecimal("22200")),
                new SimpleEntry<String, BigDecimal>("SS", new BigDecimal("40027"))));
        limites.put("TERCERA_EDAD", Collections.singletonList(new SimpleEntry<String, BigDecimal>("NO", new BigDecimal("11290"))));
        limites.put("DISCAPACIDAD", Collections.singletonList(new SimpleEntry<String, BigDecimal>("NO", new BigDecimal("22580"))));
        ValidadorGastosPersonales validador = new ValidadorGastosPersonales(new Normativa(2018), limites, rango(2018));

        // The list is shared between the first two calls. The first call adds no error, so the
        // second assertion sees only the Galápagos one. The list is cleared before the third call.
        Collection<Critica> criticas = new ArrayList<Critica>();
        validador.validar(gastos(BenGalpgType.SI, EnfcatastroType.SI, "40000"), criticas);
        assertTrue(errores(criticas).toString(), errores(criticas).isEmpty());

        validador.validar(gastos(BenGalpgType.SI, EnfcatastroType.NO, "40000"), criticas);
        assertUnError(criticas, "2.344 veces (Galápagos)");

        criticas.clear();
        validador.validar(gastos(BenGalpgType.NO, EnfcatastroType.SI, "22201"), criticas);
        assertUnError(criticas, "2 veces (Enfermedad catastrófica)");
    }

    @Test
    public void empleadoSinResidenciaSeCritica() {
        // Each field set here holds a value the validator is expected to accept, so the one
        // expected error is the one about the worker's residence.
        DatEmpTyp empleado = new DatEmpTyp();
        empleado.setIdRet("1710034065");
        empleado.setTipIdRet(TipIdRetTyp.C);
        empleado.setApellidoTrab("PEREZ LOPEZ");
        empleado.setNombreTrab("JUAN");
        empleado.setEstab("001");
        empleado.setPaisResidencia("593");
        empleado.setAplicaConvenio(ConvImposTyp.NA);
        empleado.setTipoTrabajDiscap("01");
        empleado.setTipIdDiscap(TipIdDiscapTyp.N);
        empleado.setIdDiscap("999");
        assertUnError(new ValidadorEmpleado().validar(empleado, 2016, Arrays.asList("593")), "Residencia del trabajador no es v\u00E1lido");
    }

    @Test
    public void telefonoVacioOCorto() {
        // An empty number and a one-digit number both give error 124. The variant that also takes
        // a province code reports error 125 for "0".
        assertUnError(new ValidadorTelefono().validar(""), "Error 124");
        assertUnError(new ValidadorTelefono().validar("0"), "Error 124");
        assertUnError(new ValidadorTelefonoConProvincia().validar("0", "117"), "Error 125");
    }

    @Test
    public void lasCriticasDelAyudanteSonDeCadaHilo() throws Exception {
        // `getDeclaredMethod` plus `setAccessible` reach members that may not be public.
        // `invoke(null)` works only because these are static methods.
        final Method criticas = AnalistaHelper.class.getDeclaredMethod("getCriticas");
        Method valores = AnalistaHelper.class.getDeclaredMethod("obtenerValores", Map.Entry.class, Iterator.class, String.class, String.class);
        criticas.setAccessible(true);
        valores.setAccessible(true);
        // A health limit of 100 against a `deducSalud` of 150 makes `obtenerValores` record one
        // critique on the calling thread.
        AnalistaHelper.setLimites(Collections.singletonMap("SALUD", 100d));
        valores.invoke(null, new SimpleEntry<String, Iterator<?>>("SALUD", null),
                Collections.singletonList("<deducSalud>150</deducSalud>").iterator(), "SALUD", "1710034065");
        // The task reads `getCriticas` on a fresh thread. `get()` waits for it, and that result
        // must be empty while the main thread still sees its 1 critique.
        FutureTask<Object> otroHilo = new FutureTask<Object>(() -> criticas.invoke(null));
        new Thread(otroHilo).start();
        assertEquals(1, ((Collection<?>) criticas.invoke(null)).size());
        assertTrue(((Collection<?>) otroHilo.get()).isEmpty());
    }
}
