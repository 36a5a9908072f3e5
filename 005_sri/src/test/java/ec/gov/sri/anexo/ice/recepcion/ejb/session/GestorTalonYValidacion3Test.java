/*
 * Runs the ICE talon and validation 3 through the container against the catalog data. Before any
 * test, cargarCatalogosYAnexos runs the INSERT lines of catalogos.sql and stores three annexes in
 * the XML database: one with active codes, one with unknown codes and one with inactive codes.
 * Talon tests use the correct annex to check products, per-month totals and the Internet talon
 * XML, and validation 3 tests match each annex's critiques against expected texts.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.AnexoICE;
import ec.gov.sri.anexo.ice.dto.ProductoImportacion;
import ec.gov.sri.anexo.ice.dto.ProductoProduccionNacional;
import ec.gov.sri.anexo.ice.dto.Talon;
import ec.gov.sri.anexo.ice.recepcion.servicio.ServicioPersistenciaTemporal;
import ec.gov.sri.anexo.ice.recepcion.servicio.ServicioTalon;
import ec.gov.sri.rig.exception.ExcepcionServicio;
import ec.gov.sri.rig.servidor.PruebaConContenedor;
import ec.gov.sri.rig.util.JDBCUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.FinderException;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Talon del anexo ICE (GestorTalon, ServicioTalon) y validacion 3 (GestorValidacion3) contra los
 * catalogos de la administracion ICE: las filas de la semilla y las inactivas de /ice/talon/catalogos.sql.
 */
public class GestorTalonYValidacion3Test extends PruebaConContenedor {

	/**
	 * Filled once before the tests run and shared by all of them.
	 */
	private static Anexo correcto;

	private static Anexo desconocidos;

	private static Anexo inactivos;

	@BeforeClass
	public static void cargarCatalogosYAnexos() throws Exception {
		Connection con = JDBCUtils.getDataSource().getConnection();
		try {
			Statement st = con.createStatement();
			// The script runs one line at a time and only lines starting with INSERT are executed,
			// so each insert must fit on one line; other lines are skipped.
			for (String linea : Files.readAllLines(recurso("catalogos.sql").toPath(), StandardCharsets.UTF_8)) {
				if (linea.startsWith("INSERT")) {
					// Everything from the last semicolon on is dropped, so any text after it on
					// the line is lost too; an INSERT line without a semicolon makes substring
					// throw StringIndexOutOfBoundsException.
					st.execute(linea.substring(0, linea.lastIndexOf(';')));
				}
			}
		} finally {
			// The connection is closed even when an insert fails, and the annexes below are stored
			// only after every insert has run.
			con.close();
		}
		correcto = guardar("anexo_correcto.xml");
		desconocidos = guardar("anexo_codigos_desconocidos.xml");
		inactivos = guardar("anexo_codigos_inactivos.xml");
	}

	private static File recurso(String nombre) throws Exception {
		return new File(GestorTalonYValidacion3Test.class.getResource("/ice/talon/" + nombre).toURI());
	}

	/**
	 * Stores the resource file under a fresh id and returns an ICE annex with that id for
	 * informant 1790016919001, year 2009 and period 1, which the Internet talon test prints as
	 * ENERO - MARZO 2009.
	 */
	private static Anexo guardar(String nombre) throws Exception {
		ServicioPersistenciaTemporal servicio = new ServicioPersistenciaTemporal();
		String id = servicio.generarId();
		servicio.guardarAnexoId(id, recurso(nombre));
		return new AnexoICE(id, "1790016919001", 2009, 1, false);
	}

	private GestorTalonLocal gestorTalon() throws Exception {
		return ((GestorTalonLocalHome) contexto.lookup(GestorTalonLocalHome.JNDI_NAME)).create();
	}

	/** La validacion 3 del anexo da una critica por cada texto esperado, y ninguna otra. */
	private void assertCriticas(Anexo anexo, String... esperadas) throws Exception {
		// Each expected text is matched as a substring of the joined description list, so order
		// does not matter and a text may match any critique; the size check then rules out extra
		// or missing ones. For example, two critiques give "[A, B]", and expected "A" passes only
		// if exactly two are expected.
		Collection criticas = ((GestorValidacion3LocalHome) contexto.lookup(GestorValidacion3LocalHome.JNDI_NAME)).create().criticar(anexo);
		List descripciones = new ArrayList();
		for (Iterator i = criticas.iterator(); i.hasNext();) {
			descripciones.add(((Critica) i.next()).getDescripcion());
		}
		String todas = descripciones.toString();
		assertEquals(todas, esperadas.length, descripciones.size());
		for (String esperada : esperadas) {
			assertTrue(esperada + " en " + todas, todas.contains(esperada));
		}
	}

	@Test
	public void generaElTalonConTotalesPorMesYDescripcionesDeLosCatalogos() throws Exception {
		Talon talon = new ServicioTalon().generarTalon(correcto);

		// Products are expected in this order, the registered one first and the new one second,
		// and each month list is production for months one to three followed by sales for months
		// one to three.
		Iterator produccion = talon.getProductosProduccionNacional().iterator();
		ProductoProduccionNacional registrado = (ProductoProduccionNacional) produccion.next();
		assertEquals("3031-01-0012-003-000600", registrado.getCodigo());
		assertEquals("PILSENER BOTELLA 600 ML", registrado.getDescripcion());
		assertEquals(Arrays.asList(100, 0, 50, 75, 0, 0), Arrays.asList(registrado.getProduccionPrimerMes(), registrado.getProduccionSegundoMes(),
				registrado.getProduccionTercerMes(), registrado.getVentasPrimerMes(), registrado.getVentasSegundoMes(), registrado.getVentasTercerMes()));
		ProductoProduccionNacional nuevo = (ProductoProduccionNacional) produccion.next();
		assertEquals("NUEVO PILSENER BOTELLA 1 LITRO", nuevo.getDescripcion());
		assertEquals(Arrays.asList(0, 30, 0, 0, 9, 0), Arrays.asList(nuevo.getProduccionPrimerMes(), nuevo.getProduccionSegundoMes(),
				nuevo.getProduccionTercerMes(), nuevo.getVentasPrimerMes(), nuevo.getVentasSegundoMes(), nuevo.getVentasTercerMes()));

		assertEquals(1, talon.getProductosImportacion().size());
		ProductoImportacion vehiculo = (ProductoImportacion) talon.getProductosImportacion().iterator().next();
		assertEquals("NUEVO TOYOTA COROLLA 2008", vehiculo.getDescripcion());
		assertEquals(Arrays.asList(0, 4, 0, 0, 3, 0), Arrays.asList(vehiculo.getCantidadPrimerMes(), vehiculo.getCantidadSegundoMes(),
				vehiculo.getCantidadTercerMes(), vehiculo.getVentasPrimerMes(), vehiculo.getVentasSegundoMes(), vehiculo.getVentasTercerMes()));
		assertTrue(talon.getTalonXml().contains("codigoProducto=\"0001-0012-000123-218-2008\""));
	}

	@Test
	public void elTalonDeUnProductoFueraDeLosCatalogosFallaConFinderException() throws Exception {
		try {
			new ServicioTalon().generarTalon(desconocidos);
			fail("talon generado con una marca que no existe");
		} catch (ExcepcionServicio e) {
			// A product outside the catalogs makes the service fail with FinderException, which
			// reaches the caller wrapped in ExcepcionServicio.
			assertTrue(e.getCause() instanceof FinderException);
		}
	}

	@Test
	public void generaElTalonInternetConElPeriodoLosMesesYLosTotales() throws Exception {
		GestorTalonLocal gestor = gestorTalon();
		Talon talon = gestor.generarTalon(correcto);
		// The Internet talon is parsed back with dom4j so its elements can be checked one by one.
		Element talonXml = DocumentHelper.parseText(gestor.generarTalonInternetXML(correcto, talon, "25", "CERVECERIA NACIONAL").toString()).getRootElement();

		Element cabecera = talonXml.element("cabecera");
		// Period 1 of 2009 gives January to March, which also sets the month labels ENE FEB MAR
		// checked below.
		assertEquals("ENERO - MARZO 2009", cabecera.elementText("periodo"));
		assertEquals("CERVECERIA NACIONAL", cabecera.elementText("razonSocial"));
		assertEquals("Informacion ORIGINAL", cabecera.elementText("tipoInformacion"));
		Element meses = talonXml.element("meses");
		assertEquals("ENE FEB MAR", meses.elementText("mes1") + " " + meses.elementText("mes2") + " " + meses.elementText("mes3"));
		Element produccion = talonXml.element("produccionNacional");
		assertEquals("NUEVO PILSENER BOTELLA 1 LITRO", ((Element) produccion.elements("producto").get(1)).attributeValue("descripcion"));
		// Totals are written as decimals: first-month production 100.0 matches 100 + 0 from the
		// two products in the first test, second-month sales 9.0 matches 0 + 9, and second-month
		// imports 4.0 matches the single vehicle.
		assertEquals("100.0", produccion.element("totalProduccion").elementText("primerMes"));
		assertEquals("9.0", produccion.element("totalVentas").elementText("segundoMes"));
		assertEquals("4.0", talonXml.element("importacion").element("totalImportacion").elementTextTrim("segundoMes"));
		assertNull(talonXml.element("cargaCero"));
	}

	@Test
	public void generaElTalonInternetDeErrorConSusCriticasSinRepetir() throws Exception {
		Critica esquema = CriticaUtil.crearCriticaError("El elemento <anio> no es valido");
		esquema.setCodigoError("ESQ-1");
		// repetida has the same code and text as esquema, so the output must show it only once.
		Critica repetida = CriticaUtil.crearCriticaError("El elemento <anio> no es valido");
		repetida.setCodigoError("ESQ-1");
		Critica otra = CriticaUtil.crearCriticaError("Falta <trimestre>");
		otra.setCodigoError("ESQ-2");
		// With year and period 0 the header shows N/D for period and year and the meses element is
		// left out.
		Anexo rechazado = new AnexoICE(null, "1790016919001", 0, 0, false);

		Element talonXml = DocumentHelper.parseText(gestorTalon().generarTalonInternetConErrorXML(rechazado, Arrays.asList(esquema, repetida, otra), "CERVECERIA NACIONAL").toString()).getRootElement();

		assertEquals("N/D", talonXml.element("cabecera").elementText("periodo"));
		assertEquals("N/D", talonXml.element("cabecera").elementText("anio"));
		assertNull(talonXml.element("meses"));
		Map criticas = new HashMap();
		for (Iterator i = talonXml.element("errores").elementIterator("critica"); i.hasNext();) {
			Element critica = (Element) i.next();
			// Map.put returns null only for a new code, so a code written twice fails here; after
			// parsing, the texts come back with literal angle brackets.
			assertNull(criticas.put(critica.elementText("codigo"), critica.elementText("descripcion")));
		}
		assertEquals(2, criticas.size());
		assertEquals("El elemento <anio> no es valido", criticas.get("ESQ-1"));
		assertEquals("Falta <trimestre>", criticas.get("ESQ-2"));
	}

	@Test
	public void laValidacion3NoCriticaUnAnexoConCodigosActivos() throws Exception {
		// No texts are expected, so any critique on the correct annex fails the count check.
		assertCriticas(correcto);
	}

	@Test
	public void laValidacion3CriticaCadaCodigoDesconocido() throws Exception {
		// Fifteen critiques are expected; some codes appear in several checks, such as
		// clasificación 9 and presentación 9, each with its own text.
		assertCriticas(desconocidos, "código de clasificación 9 relacionado con el impuesto 3031", "código de marca 99 relacionado",
				"código de presentación 9.", "presentación 9 relacionado con el impuesto 3031", "código de medida 999",
				"3031-01 tiene un formato inválido", "3031-01-00A2-003-000600 tiene un formato inválido",
				"0009-0099-00A999-999-2008 tiene un formato inválido", "clasificación 9 no corresponde a vehiculos", "marca de vehículo 99",
				"modelo de vehículo 999, para el código de marca 99", "código de país 999 es inválido", "materia prima MPX.",
				"código de unidad XX.", "materia prima MPX con código de unidad XX para el código de impuesto 3031");
	}

	@Test
	public void laValidacion3CriticaCadaCodigoInactivo() throws Exception {
		// Ten critiques are expected; the last two differ only in the space in impuesto3031 and
		// impuesto 3031, so both spellings must appear in the output.
		assertCriticas(inactivos, "clasificación 2 está en estado INACTIVO", "marca 13 está en estado INACTIVO",
				"marca 13 no pertenece a la clasificacion con código 2", "presentacion 4 está en estado INACTIVO",
				"presentación 4 relacionado con el impuesto 3031 está en estado INACTIVO", "medida 355 esta en estado INACTIVO",
				"0002-0012-000123-218-2008 el código de clasificacion 2 está en estado INACTIVO", "materia prima MP2 para el impuesto3031 se encuentra en estado INACTIVO",
				"La unidad LB de la materia prima MP2 para el impuesto3031", "La unidad LB de la materia prima MP2 para el impuesto 3031");
	}
}
