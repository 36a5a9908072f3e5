/*
 * Tests the temporary store for annexes inside a running container. The first test saves an ICE
 * file under a fresh id, rebuilds its Anexo, runs an XQuery over it, reads it back through the
 * local session bean, deletes it, and expects rebuilding to fail afterwards. The second test
 * stores minimal XML for each of the other operations through that operation's DAO. It then checks
 * the operation code, informant, year and period the service derives. The last test shows that a
 * year with no period is rejected. Every later call depends on the id returned by generarId.
 */
package ec.gov.sri.anexo.ice.recepcion.servicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.AnexoDAO;
import ec.gov.sri.anexo.iva.recepcion.dao.xml.AnexoIVAXmlDbDAO;
import ec.gov.sri.anexo.ptf.recepcion.dao.xml.AnexoPtfXmlDbDAO;
import ec.gov.sri.anexo.rdep.recepcion.dao.xml.AnexoRdepXmlDbDAO;
import ec.gov.sri.anexo.renta.recepcion.dao.xml.AnexoRentaXmlDbDAO;
import ec.gov.sri.anexo.reoc.recepcion.dao.xml.AnexoReocXmlDbDAO;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalLocalHome;
import ec.gov.sri.rig.exception.ExcepcionServicio;
import ec.gov.sri.rig.servidor.PruebaConContenedor;

import java.io.File;
import java.io.StringWriter;
import java.util.Iterator;

import javax.ejb.EJBException;

import org.junit.Test;

public class ServicioPersistenciaTemporalTest extends PruebaConContenedor {

	/**
	 * JUnit makes a new test instance for each test method, so each test gets its own service
	 * object.
	 */
	private final ServicioPersistenciaTemporal servicio = new ServicioPersistenciaTemporal();

	private File anexo(String nombre) throws Exception {
		// The sample is resolved on the test classpath under /anexos. If it is missing,
		// getResource gives null and toURI throws NullPointerException.
		return new File(getClass().getResource("/anexos/" + nombre).toURI());
	}

	@Test
	public void guardaConsultaLeeYBorraUnAnexoICE() throws Exception {
		// The id must exist before anything is stored, because every later call is keyed by it.
		String id = servicio.generarId();
		servicio.guardarAnexoId(id, anexo("ice-valido.xml"));

		// The operation, informant, year and period below are read out of the stored ICE file.
		Anexo anexo = servicio.crearAnexoDadoID(id);
		assertEquals("ICE", anexo.getOperativo());
		assertEquals("1790016919001", anexo.getInformante());
		assertEquals(2008, anexo.getAnio());
		assertEquals(1, anexo.getPeriodo());

		// con declaracion de version, que debe quedar antes del espacio de nombres ICE
		Iterator it = servicio.ejecutarXQuery(anexo, "xquery version \"1.0\";\n"
				+ "for $p in doc('DOCUMENTO')//productoImportacion return $p/codigoProducto/text()");
		assertEquals("0001-0012-000123-218-2008", it.next());

		// The container context comes from PruebaConContenedor. The local home found under its
		// JNDI name creates a fresh session bean.
		GestorPersistenciaTemporalLocal gestor = ((GestorPersistenciaTemporalLocalHome) contexto
				.lookup(GestorPersistenciaTemporalLocalHome.JNDI_NAME)).create();
		StringWriter sax = new StringWriter();
		// The whole output is used as the assertion message, so a failure shows what was written.
		gestor.obtener(anexo, sax);
		assertTrue(sax.toString(), sax.toString().contains("<numeroRuc>1790016919001</numeroRuc>"));
		// Reading the same id through obtenerAnexoRDEP still returns the ICE document, as its
		// trimestre element shows.
		assertTrue(gestor.obtenerAnexoRDEP(id).contains("<trimestre>1</trimestre>"));

		// Once the document is deleted, rebuilding must fail. The container wraps the service
		// exception in EJBException, so the test checks the wrapped cause.
		servicio.borrarId(id);
		try {
			servicio.crearAnexoDadoID(id);
			fail("el anexo borrado sigue en la base XML");
		} catch (EJBException e) {
			assertTrue(e.getCausedByException() instanceof ExcepcionServicio);
		}
	}

	/**
	 * Stores the XML through the given DAO under an id that DAO generates, and returns that id for
	 * the matching crear method.
	 */
	private String guardar(AnexoDAO dao, String xml) {
		String id = dao.generarId();
		dao.guardar(id, xml);
		return id;
	}

	@Test
	public void construyeElAnexoDeCadaOperativo() throws Exception {
		// The RDEP XML has no period element, yet 2019 comes back as period 4. The renta and PTF
		// samples give period 1 for 2008.
		Anexo rdep = servicio.crearAnexoRdepDadoID(guardar(new AnexoRdepXmlDbDAO(),
				"<rdep><numRuc>1790016919001</numRuc><anio>2019</anio></rdep>"));
		assertAnexo("RDP", "1790016919001", 2019, 4, rdep);
		Anexo renta = servicio.crearAnexoRentaDadoID(guardar(new AnexoRentaXmlDbDAO(),
				"<renta><numeroRuc>0990017514001</numeroRuc><anio>2008</anio></renta>"));
		assertAnexo("AIR", "0990017514001", 2008, 1, renta);
		Anexo ptf = servicio.crearAnexoPtfDadoID(guardar(new AnexoPtfXmlDbDAO(),
				"<ptf><numeroRuc>0990017514001</numeroRuc><anio>2008</anio></ptf>"));
		assertAnexo("PTF", "0990017514001", 2008, 1, ptf);
		// IVA reads its informant from IdInformante and its period from Mes, so "03" becomes
		// period 3.
		Anexo iva = servicio.crearAnexoIVADadoID(guardar(new AnexoIVAXmlDbDAO(),
				"<iva><TipoIDInformante>R</TipoIDInformante><IdInformante>1790016919001</IdInformante><Anio>2016</Anio><Mes>03</Mes></iva>"));
		assertAnexo("IVA", "1790016919001", 2016, 3, iva);
		Anexo reoc = servicio.crearAnexoReocDadoID(guardar(new AnexoReocXmlDbDAO(),
				"<reoc><numeroRuc>1790016919001</numeroRuc><anio>2009</anio><mes>11</mes></reoc>"));
		assertAnexo("REO", "1790016919001", 2009, 11, reoc);
		// la consulta de un anexo de otro operativo va a su DAO, sin espacio de nombres ICE
		assertEquals("2019", servicio.ejecutarXQuery(rdep, "doc('DOCUMENTO')/rdep/anio/text()").next());
	}

	@Test
	public void unAnexoAnualDeUnAnioSinPeriodoEsInvalido() {
		String id = guardar(new AnexoRentaXmlDbDAO(), "<renta><numeroRuc>0990017514001</numeroRuc><anio>1999</anio></renta>");
		try {
			servicio.crearAnexoRentaDadoID(id);
			fail("anio sin periodo aceptado");
		} catch (EJBException e) {
			// The cause's message carries the rejected year.
			assertEquals("El año 1999 es inválido", e.getCausedByException().getMessage());
		}
	}

	private static void assertAnexo(String operativo, String informante, int anio, int periodo, Anexo anexo) {
		assertEquals(operativo, anexo.getOperativo());
		assertEquals(informante, anexo.getInformante());
		assertEquals(anio, anexo.getAnio());
		assertEquals(periodo, anexo.getPeriodo());
	}
}
