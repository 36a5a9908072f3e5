/*
 * Tests syntactic validation of ICE annexes. ServicioValidacionSintacticaICE.guardar parses a
 * stream under a pre-generated id and returns an Analisis. Accepted input is stored and can be
 * rebuilt through the temporary persistence service. Rejected input yields one critique per parse
 * or schema error, and nothing is left under its id. That is checked by reading the id through the
 * ICE DAO and expecting a not-found cause.
 */
package ec.gov.sri.anexo.ice.recepcion.servicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ec.gov.sri.analisis.Analisis;
import ec.gov.sri.analisis.AnalisisUtils;
import ec.gov.sri.analisis.Critica;
import ec.gov.sri.anexo.ice.recepcion.dao.xml.AnexoICEXmlDbDAO;
import ec.gov.sri.rig.exception.ExcepcionServicio;
import ec.gov.sri.rig.servidor.PruebaConContenedor;
import ec.gov.sri.xml.xmldb.DocumentoNoEncontradoException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;

import org.junit.Test;

public class ServicioValidacionSintacticaICETest extends PruebaConContenedor {

	/**
	 * Used only to generate ids and to rebuild an accepted annex from the store.
	 */
	private final ServicioPersistenciaTemporal temporal = new ServicioPersistenciaTemporal();

	private Analisis guardar(String id, InputStream anexo) throws Exception {
		// The service is reached through its getInstance singleton. The id must already come from
		// generarId.
		return ServicioValidacionSintacticaICE.getInstance().guardar(id, anexo);
	}

	private static InputStream xml(String texto) throws Exception {
		// The text is encoded as UTF-8 bytes so the parser receives it as a stream, just like a
		// file.
		return new ByteArrayInputStream(texto.getBytes("UTF-8"));
	}

	private static void assertNoGuardado(String id) {
		// Reading a rejected id must fail. The DAO wraps DocumentoNoEncontradoException in
		// ExcepcionServicio, and any other cause fails the assertion.
		try {
			new AnexoICEXmlDbDAO().obtenerAnexoString(id);
			fail("el anexo rechazado quedo guardado");
		} catch (ExcepcionServicio e) {
			assertTrue(e.getCause() instanceof DocumentoNoEncontradoException);
		}
	}

	@Test
	public void unAnexoValidoSeAceptaYSeGuarda() throws Exception {
		String id = temporal.generarId();
		Analisis analisis = guardar(id, getClass().getResourceAsStream("/anexos/ice-valido.xml"));
		assertTrue(AnalisisUtils.estaAceptado(analisis));
		assertTrue(analisis.getCriticas().isEmpty());
		// An accepted file is readable back from the store, with the informant taken from its
		// numeroRuc.
		assertEquals("1790016919001", temporal.crearAnexoDadoID(id).getInformante());
	}

	@Test
	public void unAnexoInvalidoSeRechazaConUnaCriticaPorErrorYNoSeGuarda() throws Exception {
		String id = temporal.generarId();
		// trimestre fuera de rango y PVP ausente
		Analisis analisis = guardar(id, xml("<ice xmlns='http://sri.gov.ec/anexos/ice'><numeroRuc>1790016919001</numeroRuc>"
				+ "<anio>2008</anio><trimestre>5</trimestre><impuestoImportacion><codigoImpuesto>3031</codigoImpuesto>"
				+ "<productoImportacion><codigoProducto>3031-01-0012-003-000600</codigoProducto></productoImportacion>"
				+ "</impuestoImportacion></ice>"));
		assertTrue(AnalisisUtils.estaRechazado(analisis));
		// Xerces da dos errores por el valor fuera de rango (faceta y tipo) y uno por el PVP ausente
		Iterator criticas = analisis.getCriticas().iterator();
		// The critiques are checked in the order they arrive: range facet, element type, then
		// missing PVP.
		assertTrue(((Critica) criticas.next()).getDescripcion().contains("trimestreType"));
		assertTrue(((Critica) criticas.next()).getDescripcion().contains("'trimestre'"));
		assertTrue(((Critica) criticas.next()).getDescripcion().contains("PVP"));
		// No fourth critique means exactly three errors were reported.
		assertTrue(!criticas.hasNext());
		assertNoGuardado(id);
	}

	@Test
	public void unArchivoMalFormadoDaSuUnicaCritica() throws Exception {
		String id = temporal.generarId();
		Analisis analisis = guardar(id, xml("<ice xmlns='http://sri.gov.ec/anexos/ice'>\n<numeroRuc>1790016919001</ice>"));
		assertTrue(AnalisisUtils.estaRechazado(analisis));
		assertEquals(1, analisis.getCriticas().size());
		assertEquals("El documento XML no esta bien formado; linea 2, columna 27",
				((Critica) analisis.getCriticas().iterator().next()).getDescripcion());
		// A malformed file stores nothing either.
		assertNoGuardado(id);
	}
}
