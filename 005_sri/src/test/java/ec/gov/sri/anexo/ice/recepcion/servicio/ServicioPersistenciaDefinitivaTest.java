/*
 * Exercises the definitive persistence of an ICE annex. Each test writes a variant of the
 * /ice/anexo-persistencia.xml resource into the temporary XML store with
 * ServicioPersistenciaTemporal, rebuilds the Anexo from its id and hands it to
 * ServicioPersistenciaDefinitiva or to the EJB behind it. Results are read through the JDBCUtils
 * data source and compared as flattened strings. The tests cover a first load, a reload that
 * supersedes it, a failed load and the helper that registers an informant in an operative. Each
 * test uses its own RUC and product-code marker, so no test reads another's rows.
 */
package ec.gov.sri.anexo.ice.recepcion.servicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.dto.UsuarioDto;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaDefinitivaUtil;
import ec.gov.sri.rig.administracion.ejb.session.GestorBitacoraUtil;
import ec.gov.sri.rig.administracion.ejb.session.GestorInformanteOperativoLocal;
import ec.gov.sri.rig.administracion.ejb.session.GestorInformanteOperativoUtil;
import ec.gov.sri.rig.exception.ExcepcionPersistenciaDefinitiva;
import ec.gov.sri.rig.servidor.PruebaConContenedor;
import ec.gov.sri.rig.util.JDBCUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * Persistencia definitiva de un anexo ICE guardado en la base XML temporal.
 */
public class ServicioPersistenciaDefinitivaTest extends PruebaConContenedor {

	/**
	 * String.format fills both %1$s with the marker, so marker 91 checks 3011-06-911-001-001 and
	 * 3031-02-912-002-002; the query has no informant filter, and the marker alone keeps the count
	 * per test.
	 */
	private static final String PRODUCTOS = "SELECT COUNT(*) FROM ICE_CODIGO_PRODUCTO WHERE CODIGO_PRODUCTO IN ('3011-06-%1$s1-001-001', '3031-02-%1$s2-002-002')";

	private final ServicioPersistenciaTemporal temporal = new ServicioPersistenciaTemporal();

	private final ServicioPersistenciaDefinitiva servicio = new ServicioPersistenciaDefinitiva();

	/** Guarda en la base XML el anexo de prueba del informante, con sus codigos de producto (marca NN1/NN2). */
	private Anexo guardar(String ruc, String marca, String agregado) throws Exception {
		// The literal RUC in the template becomes the informant, and agregado is inserted before
		// every closing impuestoProduccionNacional tag.
		String xml = new String(Files.readAllBytes(Paths.get(getClass().getResource("/ice/anexo-persistencia.xml").toURI())),
				StandardCharsets.UTF_8).replace("RUC", ruc).replace("</impuestoProduccionNacional>", agregado + "</impuestoProduccionNacional>");
		File archivo = File.createTempFile("anexo", ".xml");
		// Every "-90" in the text, including any in agregado, becomes "-" plus the marker, so
		// 3011-06-901-001-001 turns into 3011-06-911-001-001 with marker 91.
		Files.write(archivo.toPath(), xml.replace("-90", "-" + marca).getBytes(StandardCharsets.UTF_8));
		// The temporary file is deleted once stored; the Anexo is rebuilt from the generated id.
		String id = temporal.generarId();
		temporal.guardarAnexoId(id, archivo);
		archivo.delete();
		return temporal.crearAnexoDadoID(id);
	}

	private static UsuarioDto usuario() {
		UsuarioDto usuario = new UsuarioDto();
		usuario.setUsuario("ANALISTA");
		usuario.setCiudad("QUITO");
		return usuario;
	}

	private String[] persistir(Anexo anexo) throws Exception {
		// The archive stream holds the five bytes of "anexo", which is why RIG_BITACORA shows an
		// OCTET_LENGTH of 5, and "md5" and "<talon/>" come back verbatim from the bitacora.
		return servicio.persistir(anexo, usuario(), "<talon/>", new ByteArrayInputStream("anexo".getBytes()), "md5", false);
	}

	/** Las columnas de la consulta (con el informante como parametro %s) en filas "a,b;c,d". */
	private static String consultar(String sql, String ruc) throws Exception {
		try (Connection con = JDBCUtils.getDataSource().getConnection();
				ResultSet rs = con.createStatement().executeQuery(sql.replace("%s", "'" + ruc + "'"))) {
			StringBuilder filas = new StringBuilder();
			while (rs.next()) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					// Columns are joined by "," and rows by ";", so two rows of two columns read
					// "a,b;c,d"; a SQL null is written as the word null.
					filas.append(i > 1 ? "," : filas.length() > 0 ? ";" : "").append(rs.getString(i));
				}
			}
			return filas.toString();
		}
	}

	private static String porEstado(String tabla, String columnaInformante, String ruc) throws Exception {
		// One entry per state and load sequential, ordered by state, giving how many rows each
		// load owns.
		return consultar("SELECT ESTADO, NUMERO_SECUENCIAL_CARGA, COUNT(*) FROM " + tabla + " WHERE " + columnaInformante
				+ " = %s GROUP BY ESTADO, NUMERO_SECUENCIAL_CARGA ORDER BY ESTADO", ruc);
	}

	private int cargasPrevias(String ruc) throws Exception {
		// Counts loads for operative ICE, this informant, year 2024 and quarter 1.
		return GestorBitacoraUtil.getLocalHome().create().numeroCargasPrevias("ICE", ruc, Integer.valueOf(2024), Integer.valueOf(1));
	}

	@Test
	public void primeraCargaEscribeCadaRegistroDelArchivo() throws Exception {
		String ruc = "1790000001001";
		String[] resultado = persistir(guardar(ruc, "91", ""));

		// The second element equals the record count stored in NUMERO_REGISTROS; the first is the
		// bitacora SECUENCIAL.
		assertEquals("17", resultado[1]);
		assertEquals(resultado[0] + ",CDEF,17,ANALISTA,QUITO,N,md5,N,5,<talon/>",
				consultar("SELECT SECUENCIAL, ESTADO_CARGA, NUMERO_REGISTROS, USUARIO, CIUDAD, CERRADO, MD5, ES_INTERNET, OCTET_LENGTH(ARCHIVO), TALON"
						+ " FROM RIG_BITACORA WHERE INFORMANTE = %s", ruc));
		// Both marked codes enter the product catalog as active, with type 1 or 2.
		assertEquals("2", consultar(String.format(PRODUCTOS, "91") + " AND ESTADO = 'A' AND TIPO IN ('1', '2')", ruc));
		assertEquals("1", consultar("SELECT COUNT(*) FROM RIG_INFORMANTE_OPERATIVO WHERE INFORMANTE = %s AND CODIGO_OPERATIVO = 'ICE'", ruc));
		// The null columns show that each product has its own set of filled fields.
		assertEquals("3011-06-911-001-001,null,12.50,3.25,5.50;3031-02-912-002-002,750.00,null,null,20.00",
				consultar("SELECT CODIGO_PRODUCTO, CARGA_UTIL, GRADO_ALCOHOLICO, PRECIO_EXFABRICA, PRECIO_VENTA_PUBLICO FROM ICE_PRODUCTO_INFORMANTE WHERE INFORMANTE = %s ORDER BY 1", ruc));
		// materia prima con sus proveedores y su cabecera de ventas, con los totales de sus ventas
		assertEquals("3011,MP01,01,50.00,2.00,60.00,9,2",
				consultar("SELECT CODIGO_IMPUESTO, CODIGO_MATERIA_PRIMA, MES, CANTIDAD_COMPRADA, CANTIDAD_DEVUELTA, UTILIZADA, VENTAS_NETAS_TOTALES,"
						+ " (SELECT COUNT(*) FROM ICE_DETALLE_PROVEEDOR P WHERE P.CODIGO_INTERNO_MATERIA_PRIMA = M.CODIGO_INTERNO_MATERIA_PRIMA)"
						+ " FROM ICE_MATERIAS_PRIMAS M WHERE INFORMANTE = %s", ruc));
		// Rows are ordered by origin and month; the last column counts the client details under
		// each sales header.
		assertEquals("I,01,20,0,0,0,1;M,01,0,10,0,0,1;P,01,120,0,30,5,2;P,02,0,40,0,0,1",
				consultar("SELECT ORIGEN_PRODUCTO, MES, TOTAL_VENTAS_CON_ICE, TOTAL_VENTAS_SIN_ICE, TOTAL_VENTAS_EXPORTACIONES, TOTAL_DEVOLUCIONES_CON_ICE,"
						+ " (SELECT COUNT(*) FROM ICE_DETALLE_CLIENTE C WHERE C.CODIGO_INTERNO_DETALLE_VENTAS = V.CODIGO_INTERNO_DETALLE_VENTAS)"
						+ " FROM ICE_DETALLE_VENTAS V WHERE IDENTIFICACION = %s AND ESTADO = 'A' ORDER BY 1, 2", ruc));
		assertEquals("01,50,200,145,100;02,100,80,40,140",
				consultar("SELECT MES, INVENTARIO_INICIAL, PRODUCCION_NETA, VENTAS_NETAS_TOTALES, INVENTARIO_FINAL FROM ICE_PRODUCCION_NACIONAL WHERE IDENTIFICACION = %s ORDER BY 1", ruc));
		// Two import details under one header repeat the header columns, once for each referendum.
		assertEquals("3031-02-912-002-002,01,10,25,35,20,123456,20;3031-02-912-002-002,01,10,25,35,20,123457,15",
				consultar("SELECT CODIGO_PRODUCTO, MES, INVENTARIO_INICIAL, INVENTARIO_FINAL, TOTAL_IMPORTACIONES, VENTAS_NETAS_TOTALES, REFERENDO, CANTIDAD"
						+ " FROM ICE_IMPORTACION_PRODUCTO I JOIN ICE_DETALLE_IMPORTACION D ON D.CODIGO_INTERNO_IMPORTACION = I.CODIGO_INTERNO_IMPORTACION"
						+ " WHERE IDENTIFICACION = %s ORDER BY REFERENDO", ruc));
		// The first load is now counted as a previous load for the informant.
		assertEquals(1, cargasPrevias(ruc));
	}

	@Test
	public void recargaMarcaComoSustituidaLaCargaAnterior() throws Exception {
		String ruc = "1790000002001";
		Anexo anexo = guardar(ruc, "92", "");
		String primera = persistir(anexo)[0];
		// The same Anexo goes in again, now flagged as a reload.
		anexo.setRecarga(true);
		// los codigos internos (hash) llevan la fecha de carga con precision de segundos: la recarga es en otro segundo
		Thread.sleep(1000);
		// la recarga desde Internet: forma con "cerrado"
		String[] segunda = GestorPersistenciaDefinitivaUtil.getLocalHome().create().persistir(anexo, usuario(), "<talon/>", "S", null, null, true);

		assertNotEquals(primera, segunda[0]);
		assertEquals("17", segunda[1]);
		// Ordered by load time: the first load keeps CERRADO N, and the reload differs in
		// ESTADO_CARGA, CERRADO and ES_INTERNET.
		assertEquals(primera + ",CDEF,N,N;" + segunda[0] + ",RDEF,S,S",
				consultar("SELECT SECUENCIAL, ESTADO_CARGA, CERRADO, ES_INTERNET FROM RIG_BITACORA WHERE INFORMANTE = %s ORDER BY FECHA_CARGA", ruc));
		// Each data table must hold the reload's rows in state A and the first load's rows moved
		// to state S; %1$d is the per-load row count, e.g. 4 sales headers, matching the first
		// test.
		String esperado = "A," + segunda[0] + ",%1$d;S," + primera + ",%1$d";
		assertEquals(String.format(esperado, 4), porEstado("ICE_DETALLE_VENTAS", "IDENTIFICACION", ruc));
		assertEquals(String.format(esperado, 2), porEstado("ICE_PRODUCCION_NACIONAL", "IDENTIFICACION", ruc));
		assertEquals(String.format(esperado, 1), porEstado("ICE_IMPORTACION_PRODUCTO", "IDENTIFICACION", ruc));
		assertEquals(String.format(esperado, 1), porEstado("ICE_MATERIAS_PRIMAS", "INFORMANTE", ruc));
		// Informant product rows are written again for the reload, 2 per load, while the catalog
		// still holds each marked code once.
		assertEquals("4", consultar("SELECT COUNT(*) FROM ICE_PRODUCTO_INFORMANTE WHERE INFORMANTE = %s", ruc));
		assertEquals("2", consultar(String.format(PRODUCTOS, "92"), ruc));
		assertEquals(2, cargasPrevias(ruc));
	}

	@Test
	public void cargaFallidaSoloDejaSuFilaNoCargada() throws Exception {
		String ruc = "1790000003001";
		// el mismo producto bajo otro impuesto: su segundo registro de producto del informante duplica la clave
		Anexo anexo = guardar(ruc, "93", "</impuestoProduccionNacional><impuestoProduccionNacional><codigoImpuesto>3012</codigoImpuesto>"
				+ "<productoProduccionNacional><codigoProducto>3011-06-901-001-001</codigoProducto><PVP>1</PVP></productoProduccionNacional>");
		try {
			persistir(anexo);
			fail("la carga con un producto repetido se persistio");
		} catch (ExcepcionPersistenciaDefinitiva e) {
		}

		// The failed load still leaves its bitacora row, with no SECUENCIAL, zero records and the
		// user who tried it.
		assertEquals("NCAR,null,0,ANALISTA", consultar("SELECT ESTADO_CARGA, SECUENCIAL, NUMERO_REGISTROS, USUARIO FROM RIG_BITACORA WHERE INFORMANTE = %s", ruc));
		// None of the data rows written before the failure remain.
		assertEquals("0,0,0,0,0", consultar("SELECT (SELECT COUNT(*) FROM ICE_PRODUCTO_INFORMANTE WHERE INFORMANTE = %s), (SELECT COUNT(*) FROM ICE_MATERIAS_PRIMAS WHERE INFORMANTE = %s),"
				+ " (SELECT COUNT(*) FROM ICE_DETALLE_VENTAS WHERE IDENTIFICACION = %s), (SELECT COUNT(*) FROM ICE_PRODUCCION_NACIONAL WHERE IDENTIFICACION = %s),"
				+ " (SELECT COUNT(*) FROM ICE_IMPORTACION_PRODUCTO WHERE IDENTIFICACION = %s) FROM DUAL", ruc));
		assertEquals("0", consultar(String.format(PRODUCTOS, "93"), ruc));
		// A failed load is not counted as a previous load.
		assertEquals(0, cargasPrevias(ruc));
	}

	@Test
	public void agregaElInformanteAlOperativoSoloCuandoNoExiste() throws Exception {
		String ruc = "1790000004001";
		GestorInformanteOperativoLocal gestor = GestorInformanteOperativoUtil.getLocalHome().create();
		// The month argument is zero-based; repeating the ICE registration must keep the first
		// date, while AIR gets its own row.
		gestor.agregarCuandoNoExiste(ruc, "ICE", new GregorianCalendar(2024, 0, 15).getTime());
		gestor.agregarCuandoNoExiste(ruc, "ICE", new Date());
		gestor.agregarCuandoNoExiste(ruc, "AIR", new GregorianCalendar(2024, 1, 20).getTime());

		// The stored date reads back at midnight of the given day, with rows ordered by operative
		// code.
		assertEquals("AIR,2024-02-20 00:00:00.000000;ICE,2024-01-15 00:00:00.000000",
				consultar("SELECT CODIGO_OPERATIVO, FECHA_REGISTRO FROM RIG_INFORMANTE_OPERATIVO WHERE INFORMANTE = %s ORDER BY 1", ruc));
	}
}
