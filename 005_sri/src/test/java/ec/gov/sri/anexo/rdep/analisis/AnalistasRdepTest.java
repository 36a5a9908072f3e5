/*
 * Runs each RDEP analyst against a 2016 sample read from the test classpath. The sample is edited
 * as text: cambiar replaces or removes the first occurrence of an element, and conSegundoEmpleado
 * appends a copy of the employee under a second ID number. anexoDe stores the result through the
 * RDEP DAO and rebuilds it with the container's persistence bean. Each test calls one analyst with
 * version "01" and in-memory limits, disability ranges or tax brackets. It then requires an ERROR
 * critique whose description contains a given text. The last two tests reach the analysts through
 * CriticoSemantico and CriticoValidacion3, keyed by version.
 */
package ec.gov.sri.anexo.rdep.analisis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.Severidad;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.analisis.CriticoSemantico;
import ec.gov.sri.anexo.analisis.CriticoValidacion3;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalUtil;
import ec.gov.sri.anexo.rdep.analisis.semantico.v01.*;
import ec.gov.sri.anexo.rdep.analisis.validacion3.v01.AnalistaUbicacionesGeograficas;
import ec.gov.sri.anexo.rdep.recepcion.dao.xml.AnexoRdepXmlDbDAO;
import ec.gov.sri.anexo.rdep.recepcion.ejb.entity.ExoneracionDiscapacitados;
import ec.gov.sri.anexo.rdep.recepcion.ejb.entity.LimiteRenta;
import ec.gov.sri.rig.servidor.PruebaConContenedor;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Cada analista del anexo RDEP, y los criticos que los ejecutan, sobre un anexo guardado en el almacen
 * temporal (eXist) y leido por el GestorPersistenciaTemporal del contenedor: el anexo de muestra (2016)
 * es correcto y cada prueba le siembra la falla que el analista debe encontrar.
 */
public class AnalistasRdepTest extends PruebaConContenedor {

    /**
     * Read once for the whole class. Every helper returns a new string, so the shared sample is
     * never changed.
     */
    private static String muestra;

    @BeforeClass
    public static void leerMuestra() throws Exception {
        // The file's bytes are decoded as UTF-8.
        muestra = new String(Files.readAllBytes(Paths.get(AnalistasRdepTest.class.getResource("/rdep/rdep-2016.xml").toURI())),
                StandardCharsets.UTF_8);
    }

    /** Cedula valida del segundo empleado de las muestras con dos empleados. */
    private static final String CEDULA_2 = "1712345675";

    /** Guarda la muestra con los elementos dados (nombre, valor, ...) cambiados y crea su Anexo. */
    private static Anexo anexo(String... cambios) throws Exception {
        return anexoDe(muestra, cambios);
    }

    /** El xml con la primera aparicion de cada elemento dado (nombre, valor, ...) cambiada; un valor null la quita. */
    private static String cambiar(String xml, String... cambios) {
        // cambios is read in name/value pairs. An odd count throws ArrayIndexOutOfBoundsException
        // on the last name.
        for (int i = 0; i < cambios.length; i += 2) {
            // A null value removes the first whole element together with its text. Otherwise only
            // the text up to the next '<' is replaced, so just elements that hold text alone
            // match. The name goes into a regex, and the value becomes a replacement string, where
            // '$' and '\' are special. For example, ("anio", "2015") turns the first
            // <anio>2016</anio> into <anio>2015</anio>.
            xml = cambios[i + 1] == null ? xml.replaceFirst("<" + cambios[i] + ">[^<]*</" + cambios[i] + ">", "")
                    : xml.replaceFirst("<" + cambios[i] + ">[^<]*<", "<" + cambios[i] + ">" + cambios[i + 1] + "<");
        }
        return xml;
    }

    /** El xml con un segundo empleado tras el primero: copia del primero con la CEDULA_2 y los cambios dados. */
    private static String conSegundoEmpleado(String xml, String... cambios) {
        // The copy runs from the first datRetRelDep up to the closing retRelDep and gets CEDULA_2
        // as its idRet. The given changes apply only to this copy. Changes made later through
        // anexoDe hit the first employee, since they match the first occurrence.
        String empleado = cambiar(xml.substring(xml.indexOf("<datRetRelDep>"), xml.indexOf("</retRelDep>")), "idRet", CEDULA_2);
        return xml.replace("</retRelDep>", cambiar(empleado, cambios) + "</retRelDep>");
    }

    /** Guarda el xml con los elementos dados cambiados (ver cambiar) y crea su Anexo. */
    private static Anexo anexoDe(String xml, String... cambios) throws Exception {
        // Each call stores under a fresh id, so the tests never share a stored document.
        xml = cambiar(xml, cambios);
        AnexoRdepXmlDbDAO dao = new AnexoRdepXmlDbDAO();
        String id = dao.generarId();
        dao.guardar(id, xml);
        return GestorPersistenciaTemporalUtil.getLocalHome().create().crearAnexoRdep(id);
    }

    /** Las descripciones de las criticas de severidad ERROR (tambien las usa ReglasRdepTest). */
    public static List<String> errores(Collection<Critica> criticas) {
        List<String> errores = new ArrayList<String>();
        for (Critica critica : criticas) {
            // Warnings and any other severity are left out, so assertError and the clean-sample
            // check look at errors alone.
            if (Severidad.ERROR.equals(critica.getSeveridad())) {
                errores.add(critica.getDescripcion());
            }
        }
        return errores;
    }

    private static void assertError(Collection<Critica> criticas, String texto) {
        // Passes on the first error containing the text. Otherwise it fails and lists every error
        // description found.
        for (String error : errores(criticas)) {
            if (error.contains(texto)) {
                return;
            }
        }
        throw new AssertionError("sin error '" + texto + "' en " + errores(criticas));
    }

    private static SimpleEntry<String, BigDecimal> limite(String valor) {
        // Each limit is a single entry whose key is "NO".
        return new SimpleEntry<String, BigDecimal>("NO", new BigDecimal(valor));
    }

    /** Limites de gastos personales de 2016 (fraccion basica 11.170). */
    private static Map<String, List<SimpleEntry<String, BigDecimal>>> limites() {
        // With a basic fraction of 11,170, the four categories are 0.325 times it (3,630.25),
        // health and the total are 1.3 times it (14,521), and the elderly and disability limits
        // are twice it (22,340).
        Map<String, List<SimpleEntry<String, BigDecimal>>> limites = new HashMap<String, List<SimpleEntry<String, BigDecimal>>>();
        for (String tipo : new String[] {"EDUCACION", "ALIMENTACION", "VIVIENDA", "VESTIMENTA"}) {
            limites.put(tipo, Collections.singletonList(limite("3630.25")));
        }
        limites.put("SALUD", Collections.singletonList(limite("14521")));
        limites.put("TOTAL_GP", Collections.singletonList(limite("14521")));
        limites.put("TERCERA_EDAD", Collections.singletonList(limite("22340")));
        limites.put("DISCAPACIDAD", Collections.singletonList(limite("22340")));
        return limites;
    }

    /** El rango de discapacidad del anio (tambien lo usa ReglasRdepTest). */
    public static List<ExoneracionDiscapacitados> rango(int anio) {
        // A single range runs from 30 to 49 with 0.6, for the given year.
        ExoneracionDiscapacitados rango = new ExoneracionDiscapacitados();
        rango.setAnio(anio);
        rango.setValorInicial(30d);
        rango.setValorFinal(49d);
        rango.setPorcentaje(0.6d);
        return Collections.singletonList(rango);
    }

    private static LimiteRenta tramo(double desde, double hasta, double impuesto, double porcentaje) {
        // Every bracket is for 2016. The percentage is kept as a whole number, such as 12 rather
        // than 0.12.
        LimiteRenta tramo = new LimiteRenta();
        tramo.setAnio(2016);
        tramo.setFraccionBasica(desde);
        tramo.setFraccionHasta(hasta);
        tramo.setImpuesto(impuesto);
        tramo.setPorcentaje(porcentaje);
        return tramo;
    }

    /**
     * There are three progressive brackets, each with its base tax and its rate on the excess over
     * the lower bound.
     */
    private static final List<LimiteRenta> TABLA_2016 = Arrays.asList(tramo(14240, 17800, 154, 10), tramo(17800, 21410, 510, 12),
            tramo(21410, 42830, 943, 15));

    /**
     * The analyst accepts only these country codes.
     */
    private static final List<String> PAISES = Arrays.asList("593", "239");

    @Test
    public void elAnexoCorrectoNoTieneErrores() throws Exception {
        Anexo anexo = anexo();
        assertEquals(2016, anexo.getAnio());
        List<Critica> criticas = new ArrayList<Critica>();
        // Every analyst runs with version "01". Any ERROR from the unedited sample fails the test
        // and prints all critiques.
        criticas.addAll(new AnalistaEmpleado().analizar(anexo, "01", PAISES));
        criticas.addAll(new AnalistaAportePersonalIESS().analizar(anexo, "01"));
        criticas.addAll(new AnalistaBaseImponible().analizar(anexo, "01", limites(), rango(2016)));
        criticas.addAll(new AnalistaDeduccionGastosPersonales().analizar(anexo, "01", limites(), rango(2016)));
        criticas.addAll(new AnalistaIRCausado().analizar(anexo, "01", TABLA_2016));
        criticas.addAll(new AnalistaImpuestoRentaEmpleador().analizar(anexo, "01"));
        criticas.addAll(new AnalistaSalarioDigno().analizar(anexo, "01"));
        criticas.addAll(new AnalistaSumaRubros().analizar(anexo, "01"));
        criticas.addAll(new AnalistaTelefono().analizar(anexo, "01"));
        criticas.addAll(new AnalistaTelefonoConProvincia().analizar(anexo, "01"));
        criticas.addAll(new AnalistaContribucion().analizar(anexo, "01"));
        criticas.addAll(new AnalistaUbicacionesGeograficas().analizar(anexo, "01"));
        assertTrue(criticas.toString(), errores(criticas).isEmpty());
    }

    @Test
    public void empleadoResidenteEnElExteriorConPaisFueraDeLaLista() throws Exception {
        // Residence abroad with country 249, which is absent from PAISES, produces the country
        // error.
        Anexo anexo = anexo("residenciaTrab", "02", "paisResidencia", "249", "aplicaConvenio", "NO");
        assertError(new AnalistaEmpleado().analizar(anexo, "01", PAISES), "código País no válido");
    }

    @Test
    public void empleadoConCedulaDeDigitoVerificadorErrado() throws Exception {
        // Changing the last digit of the sample's ID number breaks its check digit.
        assertError(new AnalistaEmpleado().analizar(anexo("idRet", "1710034066"), "01", PAISES),
                "(1710034066) La identificación ingresada no es válida");
    }

    @Test
    public void aportePersonalConSalarioNeto() throws Exception {
        assertError(new AnalistaAportePersonalIESS().analizar(anexo("sisSalNet", "2"), "01"), "sistema de salario neto");
    }

    @Test
    public void aportePersonalConLasUtilidadesDeCadaEmpleado() throws Exception {
        // el primero no reporta utilidades y no tiene sueldo; el segundo reporta utilidades
        Anexo anexo = anexoDe(conSegundoEmpleado(muestra, "partUtil", "5000.00"), "suelSal", "0", "partUtil", null);
        // 1710034065 is the first employee's ID number in the sample. The error names whichever
        // employee has no salary.
        assertError(new AnalistaAportePersonalIESS().analizar(anexo, "01"), "(1710034065) El Aporte Personal al IESS debe ser menor");
        // el primero reporta utilidades; el segundo no las reporta y no tiene sueldo
        anexo = anexoDe(conSegundoEmpleado(muestra, "suelSal", "0", "partUtil", null), "partUtil", "5000.00");
        assertError(new AnalistaAportePersonalIESS().analizar(anexo, "01"), "(" + CEDULA_2 + ") El Aporte Personal al IESS debe ser menor");
    }

    @Test
    public void lasDeduccionesOpcionalesSeLeenConSuEmpleado() throws Exception {
        // el primero no reporta educacion; el segundo reporta una sobre el limite
        Anexo anexo = anexoDe(conSegundoEmpleado(muestra, "deducEduca", "4000.00", "basImp", "16732.00"), "deducEduca", null);
        assertError(new AnalistaDeduccionGastosPersonales().analizar(anexo, "01", limites(), rango(2016)),
                "(" + CEDULA_2 + ") El valor en Gasto Personal por EDUCACION");
        // The second employee's basImp is set so the base analyst finds no error. That leaves the
        // education limit as the only failure.
        Collection<Critica> criticas = new AnalistaBaseImponible().analizar(anexo, "01", limites(), rango(2016));
        assertTrue(criticas.toString(), errores(criticas).isEmpty());
        // 2015: el primero no dice si es beneficiario de Galapagos; el segundo dice que si
        anexo = anexoDe(conSegundoEmpleado(muestra, "benGalpg", "SI"), "anio", "2015", "benGalpg", null);
        assertError(new AnalistaDeduccionGastosPersonales().analizar(anexo, "01", limites(), rango(2015)),
                "(" + CEDULA_2 + ") Para periodos anteriores a 2016");
        // 2017: el primero no reporta arte y cultura; el segundo si
        String conArte = muestra.replace("<exoDiscap>", "<deducArtycult>0</deducArtycult><exoDiscap>");
        anexo = anexoDe(conSegundoEmpleado(conArte), "anio", "2017", "deducArtycult", null);
        assertError(new AnalistaDeduccionGastosPersonales().analizar(anexo, "01", limites(), rango(2017)),
                "(1710034065) Para el periodo 2017 debe reportar la Deducción de Arte y Cultura");
    }

    @Test
    public void baseImponibleMalCalculada() throws Exception {
        // The expected 20,732.00 is the base the analyst computes from the sample's other fields.
        // 20,000.00 differs from it.
        assertError(new AnalistaBaseImponible().analizar(anexo("basImp", "20000.00"), "01", limites(), rango(2016)),
                "Debería ser: 20,732.00");
    }

    @Test
    public void gastoDeViviendaSobreElLimite() throws Exception {
        assertError(new AnalistaDeduccionGastosPersonales().analizar(anexo("deducVivienda", "4000.00"), "01", limites(), rango(2016)),
                "Gasto Personal por VIVIENDA no puede exceder");
    }

    @Test
    public void impuestoCausadoFueraDeLaTablaProgresiva() throws Exception {
        // A base of 20,732 falls in the 17,800–21,410 bracket: 510 + (20,732 - 17,800) × 12% = 510
        // + 351.84 = 861.84. The declared 900.00 is therefore wrong.
        assertError(new AnalistaIRCausado().analizar(anexo("impRentCaus", "900.00", "valRet", "900.00"), "01", TABLA_2016),
                "debería ser 861.84");
    }

    @Test
    public void impuestoDeOtrosEmpleadoresSinIngresosConOtros() throws Exception {
        // The sample reports no income with other employers, so tax withheld by them must be zero.
        assertError(new AnalistaImpuestoRentaEmpleador().analizar(anexo("valRetAsuOtrosEmpls", "100.00"), "01"),
                "debe ser 0.00");
    }

    @Test
    public void salarioDignoAntesDe2011() throws Exception {
        Anexo anexo = anexo("anio", "2010", "salarioDigno", "120.00");
        // Changing anio also changes the year of the rebuilt Anexo, which is what the salary rule
        // checks.
        assertEquals(2010, anexo.getAnio());
        assertError(new AnalistaSalarioDigno().analizar(anexo, "01"), "salario digno debe ser 0,00");
    }

    @Test
    public void sumaDeRubrosDistintaDelIngresoGravado() throws Exception {
        assertError(new AnalistaSumaRubros().analizar(anexo("ingGravConEsteEmpl", "26366.00"), "01"), "DEBE SER IGUAL");
    }

    @Test
    public void telefonoMalFormado() throws Exception {
        assertError(new AnalistaTelefono().analizar(anexo("tel", "22345678"), "01"), "Error 124");
    }

    @Test
    public void telefonoDeOtraProvincia() throws Exception {
        assertError(new AnalistaTelefonoConProvincia().analizar(anexo("tel", "042345678"), "01"), "Error 125");
    }

    @Test
    public void contribucionConTotalDeIngresosSinRestarExoneraciones() throws Exception {
        assertError(new AnalistaContribucion().analizar(anexo("exonRemunContr", "500.00"), "01"), "Total ingresos");
    }

    @Test
    public void unDatoQueNoSePuedeLeerSeReportaComoError() throws Exception {
        // Empty text in these elements makes the analysts' value reads fail. Each analyst reports
        // the failure as its own error instead of throwing.
        Anexo anexo = anexo("tel", "", "valRet", "", "dirCiu", "");
        assertError(new AnalistaIRCausado().analizar(anexo, "01", TABLA_2016), "Error al traer datos");
        assertError(new AnalistaImpuestoRentaEmpleador().analizar(anexo, "01"), "Error al traer datos");
        assertError(new AnalistaTelefono().analizar(anexo, "01"), "Error al traer datos");
        assertError(new AnalistaTelefonoConProvincia().analizar(anexo, "01"), "Error al traer datos");
        assertError(new AnalistaUbicacionesGeograficas().analizar(anexo, "01"), "Error al validar Ubicaciones Geograficas");
        // Overriding the gestor lookup to throw NamingException exercises the analyst's error
        // path, without needing any broken data.
        AnalistaContribucion sinGestor = new AnalistaContribucion() {
            @Override
            protected GestorPersistenciaTemporalLocal getGestorPersistenciaTemporal() throws NamingException {
                throw new NamingException("sin gestor");
            }
        };
        assertError(sinGestor.analizar(anexo, "01"), "Error al extraerValorDe LocalHome");
    }

    @Test
    public void ciudadInexistente() throws Exception {
        assertError(new AnalistaUbicacionesGeograficas().analizar(anexo("dirCiu", "11799"), "01"),
                "Codigo de ciudad 11799 no existente");
    }

    @Test
    public void criticoSemanticoEjecutaLosAnalistasDeLaVersionDelPeriodo() throws Exception {
        // 2016, el anio que revisa la contribucion: su periodo da la version de la ficha
        Anexo anexo = anexo("exonRemunContr", "500.00");
        // The sample's period is 1. The critic uses it to choose the "01" analysts.
        assertEquals(1, anexo.getPeriodo());
        CriticoSemantico critico = new CriticoSemantico();
        critico.setOperativo("RDP");
        // Maps version "01" to a single analyst, so the contribution error can only come from
        // running it.
        critico.setAnalistas(Collections.<String, List<ec.gov.sri.anexo.analisis.AnalistaPorConcepto>>singletonMap("01",
                Arrays.<ec.gov.sri.anexo.analisis.AnalistaPorConcepto>asList(new AnalistaContribucion())));
        assertError(critico.criticar(anexo), "Total ingresos");
    }

    @Test
    public void criticoValidacion3EjecutaLosAnalistasDeLaVersionDelAnio() throws Exception {
        CriticoValidacion3 critico = new CriticoValidacion3();
        critico.setOperativo("RDP");
        critico.setAnalistas(Collections.<String, List<ec.gov.sri.anexo.analisis.AnalistaPorConcepto>>singletonMap("01",
                Arrays.<ec.gov.sri.anexo.analisis.AnalistaPorConcepto>asList(new AnalistaUbicacionesGeograficas())));
        // Ciudad 10901 exists, but it does not belong to the sample's province, so the version-3
        // critic reports the mismatch.
        assertError(critico.criticar(anexo("dirCiu", "10901")), "no pertenece a la provincia");
    }
}
