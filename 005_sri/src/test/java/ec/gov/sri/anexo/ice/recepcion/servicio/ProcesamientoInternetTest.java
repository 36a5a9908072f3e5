/*
 * Drives the internet reception of ICE annexes end to end against the running container. Each test
 * stores uploads as the web site would, through CargaAnexoInternet.guardar, imports them into
 * RIG_BITACORA_INTERNET and processes them with ServicioProcesamientoInternet or its EJB. It then
 * checks the rows left in the HSQLDB tables and the mails caught by an in-process GreenMail SMTP
 * server. The mail server starts once per class on a free port. Before every test the mailboxes
 * and the upload, internet bitacora and notification tables are emptied, so the row and mail
 * counts asserted are absolute.
 */
package ec.gov.sri.anexo.ice.recepcion.servicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ec.gov.sri.anexo.ice.AnexoICE;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorProcesamientoInternetLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorProcesamientoInternetLocalHome;
import ec.gov.sri.internet.CargaAnexoInternet;
import ec.gov.sri.rig.administracion.ejb.entity.RigBitacoraInternetValue;
import ec.gov.sri.rig.administracion.ejb.session.GestorPeriodoLocal;
import ec.gov.sri.rig.administracion.ejb.session.GestorPeriodoLocalHome;
import ec.gov.sri.rig.servidor.Ajustes;
import ec.gov.sri.rig.servidor.PruebaConContenedor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipException;

import javax.ejb.FinderException;
import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Recepcion por internet de anexos ICE: importacion de las cargas de SRI-Internet a la bitacora,
 * procesamiento de cada carga y sus correos (GreenMail como servidor SMTP), y el mensaje de procesamiento.
 */
public class ProcesamientoInternetTest extends PruebaConContenedor {

	/**
	 * Two distinct informants let tests separate the uploader from the informant declared inside
	 * the file, and give two pending uploads to tell apart.
	 */
	private static final String RUC = "1790016919001";
	private static final String OTRO_RUC = "0990017514001";
	private static final String EMAIL = "contribuyente@localhost";

	/**
	 * Shared by every test; created in iniciarCorreo and stopped in detenerCorreo.
	 */
	private static GreenMail greenMail;
	private final ServicioProcesamientoInternet servicio = new ServicioProcesamientoInternet();

	@BeforeClass
	public static void iniciarCorreo() throws Exception {
		// Port 0 lets the operating system pick a free port; it is published as the smtp.puerto
		// system property before the socket is closed, so the mail server can bind it.
		ServerSocket s = new ServerSocket(0);
		System.setProperty("smtp.puerto", String.valueOf(s.getLocalPort()));
		s.close();
		// The server is built from that same setting, listening on localhost for SMTP only.
		greenMail = new GreenMail(new ServerSetup(Ajustes.getInt("smtp.puerto"), "localhost", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
	}

	@AfterClass
	public static void detenerCorreo() {
		greenMail.stop();
	}

	@Before
	public void limpiar() throws Exception {
		// Tests count rows and mails absolutely, so every test starts from empty mailboxes and
		// empty upload, internet bitacora and notification tables.
		greenMail.purgeEmailFromAllMailboxes();
		ejecutar("DELETE FROM INTER_ANEXOS_CARGADOS");
		ejecutar("DELETE FROM RIG_BITACORA_INTERNET");
		ejecutar("DELETE FROM BUZON_NOTIFICACION");
	}

	@Test
	public void importaLasCargasDeInternetUnaSolaVez() throws Exception {
		// Upload times are milliseconds since the epoch; 1000 and 2000 keep the two uploads
		// distinct.
		cargar(RUC, anexo(RUC, 2008, 1), 1000);
		cargar(RUC, anexo(RUC, 2008, 2), 2000);
		// The second import still reports true but adds nothing, so exactly two rows in state A
		// remain and no upload is left flagged N.
		assertTrue(servicio.importarAnexosDesdeInter());
		assertTrue(servicio.importarAnexosDesdeInter());
		assertEquals("2", consultar("SELECT COUNT(*) FROM RIG_BITACORA_INTERNET WHERE ESTADO = 'A' AND EMAIL = '" + EMAIL + "'"));
		assertEquals("0", consultar("SELECT COUNT(*) FROM INTER_ANEXOS_CARGADOS WHERE IMPORTADO = 'N'"));
	}

	@Test
	public void listaLosPendientesYMarcaUnoComoProcesando() throws Exception {
		cargar(RUC, anexo(RUC, 2008, 1), 1000);
		cargar(OTRO_RUC, anexo(OTRO_RUC, 2008, 1), 2000);
		servicio.importarAnexosDesdeInter();
		// The service listing is filtered by operative code and leaves states untouched, so both
		// uploads are still listed after this call.
		assertEquals(2, servicio.obtenerNuevosAnexos("ICE").size());
		assertEquals(0, servicio.obtenerNuevosAnexos("AIR").size());

		GestorProcesamientoInternetLocal gestor = gestor();
		// Unlike the service listing, the EJB hands out one upload at a time and marks it P; the
		// RUC upload, time 1000, comes first here.
		Collection nuevos = gestor.getNuevosAnexos("ICE");
		assertEquals(1, nuevos.size());
		RigBitacoraInternetValue primero = (RigBitacoraInternetValue) nuevos.iterator().next();
		assertEquals(RUC, primero.getInformante());
		assertEquals(EMAIL, primero.getEmail());
		// 32 characters is the length of an MD5 digest written in hex.
		assertEquals(32, primero.getMd5Archivo().length());
		assertEquals("P", consultar("SELECT ESTADO FROM RIG_BITACORA_INTERNET WHERE INFORMANTE = '" + RUC + "'"));

		RigBitacoraInternetValue segundo = (RigBitacoraInternetValue) servicio.obtenerNuevosAnexos("ICE").iterator().next();
		assertEquals(OTRO_RUC, segundo.getInformante());
		// Marking by operative, informant and exact upload time takes the last pending upload off
		// the list; a time matching no upload raises FinderException.
		gestor.cambiarActualPorProcesando("ICE", OTRO_RUC, segundo.getFechaCarga());
		assertEquals(0, servicio.obtenerNuevosAnexos("ICE").size());
		try {
			gestor.cambiarActualPorProcesando("ICE", OTRO_RUC, new Timestamp(5000));
			fail("no existe esa carga");
		} catch (FinderException e) {
			// esperado
		}
	}

	@Test
	public void anexoConProductosSePersisteYSeEnviaSuTalon() throws Exception {
		// Returns the string the test later matches against RIG_BITACORA.MD5; loading identical
		// bytes again must produce a second bitacora row with the same value.
		String md5 = cargar(RUC, anexo(RUC, 2008, 2, PRODUCTO), 1000);
		servicio.importarAnexosDesdeInter();
		servicio.procesarNuevosAnexos("ICE");
		// la recarga en otro segundo: los codigos internos llevan la fecha de carga con precision de segundos
		Thread.sleep(1000);
		// Same file and same period, so it is processed as a reload and its mail says RECARGA
		// instead of CARGA.
		cargar(RUC, anexo(RUC, 2008, 2, PRODUCTO), 2000);
		servicio.importarAnexosDesdeInter();
		servicio.procesarNuevosAnexos("ICE");

		// Both mails come back in arrival order: first the initial load, then the reload.
		List correos = correos("SRI - Anexo ICE recibido", 2);
		MimeMessage carga = (MimeMessage) correos.get(0);
		assertEquals(EMAIL, carga.getRecipients(Message.RecipientType.TO)[0].toString());
		String texto = texto(carga);
		// Quarter 2 of 2008 is rendered as ABRIL - JUNIO 2008, here and in the notification XML
		// below.
		assertTrue(texto, texto.contains("CERVECERIA NACIONAL DEL ECUADOR S.A.") && texto.contains("ABRIL - JUNIO 2008"));
		assertTrue(texto, texto.contains(">CARGA CORRECTA SIN ERRORES"));
		assertTrue(texto((MimeMessage) correos.get(1)).contains("RECARGA CORRECTA SIN ERRORES"));
		assertPdfAdjunto(carga, "talonResumen.pdf");
		// el talon lista el producto con su produccion y sus ventas de abril
		String talon = textoPdf(carga);
		// PDF text operators put shown strings in parentheses; the talon must show the product
		// code, its name, and production / sales of month 4 (1200 and 1000 from PRODUCTO).
		assertTrue(talon, talon.contains("(3031-01-0012-003-000600)") && talon.contains("(PILSENER BOTELLA 600 ML)") && talon.contains("(1200 / 1000)"));

		assertEquals("2", consultar("SELECT COUNT(*) FROM RIG_BITACORA WHERE INFORMANTE = '" + RUC + "' AND MD5 = '" + md5 + "'"));
		// y sus filas quedan en las tablas ICE
		assertEquals("4,0,1200,1000,200", consultar("SELECT MES || ',' || INVENTARIO_INICIAL || ',' || PRODUCCION_NETA || ',' || VENTAS_NETAS_TOTALES"
				+ " || ',' || INVENTARIO_FINAL FROM ICE_PRODUCCION_NACIONAL WHERE IDENTIFICACION = '" + RUC + "' AND ESTADO = 'A'"));
		// consultar returns only the first column of the first row, so each check concatenates its
		// columns with ||; MP1 keeps its used quantity of 600 with two decimals.
		assertEquals("MP1,4,600.00", consultar("SELECT CODIGO_MATERIA_PRIMA || ',' || MES || ',' || UTILIZADA FROM ICE_MATERIAS_PRIMAS"
				+ " WHERE INFORMANTE = '" + RUC + "' AND ESTADO = 'A'"));
		// Processed uploads leave the internet bitacora empty, and each of the two processings
		// files one notification carrying the period.
		assertEquals("0", consultar("SELECT COUNT(*) FROM RIG_BITACORA_INTERNET"));
		assertEquals("2", consultar("SELECT COUNT(*) FROM BUZON_NOTIFICACION WHERE CODIGO_PRODUCTO = 4 AND NUMERO_RUC = '" + RUC
				+ "' AND DOCUMENTO_XML LIKE '%<PERIODO_FISCAL><![CDATA[ABRIL - JUNIO 2008]]>%'"));
	}

	@Test
	public void anexoRechazadoEnviaElDetalleDeErrores() throws Exception {
		// A quarter of 9 makes the annex rejected, so the mail carries errores.pdf instead of a
		// talon.
		cargar(RUC, anexo(RUC, 2008, 9), 1000);
		servicio.importarAnexosDesdeInter();
		servicio.procesarNuevosAnexos("ICE");

		MimeMessage correo = (MimeMessage) correos("SRI - Anexo ICE con errores", 1).get(0);
		assertTrue(texto(correo).contains("CONTIENE ERRORES"));
		assertPdfAdjunto(correo, "errores.pdf");
		// Rejections file their notification under code 34 rather than the 4 seen for accepted
		// loads, and the upload row is removed too.
		assertEquals("1", consultar("SELECT COUNT(*) FROM BUZON_NOTIFICACION WHERE CODIGO_PRODUCTO = 34"));
		assertEquals("0", consultar("SELECT COUNT(*) FROM RIG_BITACORA_INTERNET"));
	}

	@Test
	public void informanteDistintoDelQueCargaYPeriodoAnticipadoTienenSuCorreo() throws Exception {
		// The uploader sends one file declaring OTRO_RUC, and another dated two years past the
		// current year, beyond what the period check accepts.
		cargar(RUC, anexo(OTRO_RUC, 2008, 3), 1000);
		cargar(RUC, anexo(RUC, Calendar.getInstance().get(Calendar.YEAR) + 2, 1), 2000);
		servicio.importarAnexosDesdeInter();
		servicio.procesarNuevosAnexos("ICE");

		String inconsistente = texto((MimeMessage) correos("SRI - Anexo ICE: informante inconsistente", 1).get(0));
		// The inconsistency mail names the uploader and its RUC, not the informant found in the
		// file.
		assertTrue(inconsistente, inconsistente.contains("CERVECERIA NACIONAL DEL ECUADOR S.A. (RUC " + RUC + ")"));
		assertEquals("1", consultar("SELECT COUNT(*) FROM BUZON_NOTIFICACION WHERE CODIGO_PRODUCTO = 11"));
		// Only the mail count is checked; both uploads, though refused, still leave the internet
		// bitacora.
		correos("SRI - Anexo ICE: per\u00edodo inv\u00e1lido", 1);
		assertEquals("0", consultar("SELECT COUNT(*) FROM RIG_BITACORA_INTERNET"));
	}

	@Test
	public void archivoQueNoEstaEnUtf8TieneSuCorreoConCopiaAlRemitente() throws Exception {
		// The inserted comment holds an ISO-8859-1 encoded character while the declaration says
		// UTF-8, so the bytes are not valid UTF-8.
		cargar(RUC, anexo(RUC, 2008, 4).replace("<anio>", "<!-- a\u00f1o --><anio>").getBytes(StandardCharsets.ISO_8859_1), 1000);
		servicio.importarAnexosDesdeInter();
		servicio.procesarNuevosAnexos("ICE");

		// al contribuyente y, en copia oculta, al remitente
		correos("SRI - Anexo ICE: archivo inv\u00e1lido", 2);
		// Unlike every other outcome here, this upload stays in the internet bitacora, in state E.
		assertEquals("E", consultar("SELECT ESTADO FROM RIG_BITACORA_INTERNET"));
	}

	@Test
	public void elMensajeDeProcesamientoImportaYProcesaLaCargaSubida() throws Exception {
		File archivo = File.createTempFile("ice", ".xml");
		Files.write(archivo.toPath(), anexo(RUC, 2008, 9).getBytes(StandardCharsets.UTF_8));
		// main takes operative, RUC, email and file path; unlike guardar it also triggers
		// processing, so the test only waits, up to 60 seconds, for the error mail that quarter 9
		// produces.
		CargaAnexoInternet.main(new String[] { "ICE", RUC, EMAIL, archivo.getPath() });
		archivo.delete();

		assertTrue(greenMail.waitForIncomingEmail(60000, 1));
		assertEquals("SRI - Anexo ICE con errores", greenMail.getReceivedMessages()[0].getSubject());
		assertEquals("0", consultar("SELECT COUNT(*) FROM INTER_ANEXOS_CARGADOS WHERE IMPORTADO = 'N'"));
	}

	@Test
	public void seAceptaHastaElTrimestreSiguienteAlActual() throws Exception {
		GestorPeriodoLocal periodos = ((GestorPeriodoLocalHome) contexto.lookup(GestorPeriodoLocalHome.JNDI_NAME)).create();
		Calendar hoy = Calendar.getInstance();
		// Quarters are counted as year * 4 + zero-based quarter; in month index 10 of 2008 this
		// gives 8032 + 3 + 1 = 8036, so 8036 / 4 = 2009 and 8036 % 4 + 1 = 1, the first quarter of
		// the next year.
		int siguiente = hoy.get(Calendar.YEAR) * 4 + hoy.get(Calendar.MONTH) / 3 + 1;
		assertTrue(periodos.esHastaUnTrimestreAnticipado(new AnexoICE(null, RUC, siguiente / 4, siguiente % 4 + 1, false)));
		siguiente++;
		// Two quarters ahead must be refused.
		assertFalse(periodos.esHastaUnTrimestreAnticipado(new AnexoICE(null, RUC, siguiente / 4, siguiente % 4 + 1, false)));
	}

	@Test
	public void unaCargaSinArchivoVuelveAPendiente() throws Exception {
		cargar(RUC, anexo(RUC, 2008, 1), 1000);
		servicio.importarAnexosDesdeInter();
		// Deleting the uploads after import leaves a bitacora row whose file can no longer be
		// found.
		ejecutar("DELETE FROM INTER_ANEXOS_CARGADOS");
		GestorProcesamientoInternetLocal gestor = gestor();
		RigBitacoraInternetValue carga = (RigBitacoraInternetValue) gestor.getNuevosAnexos("ICE").iterator().next();
		try {
			// Processing must fail with FinderException and put the row, which getNuevosAnexos had
			// just marked P, back to A.
			gestor.procesarAnexo(carga, new StringBuffer());
			fail("la carga no tiene archivo");
		} catch (FinderException e) {
			assertEquals("A", consultar("SELECT ESTADO FROM RIG_BITACORA_INTERNET"));
		}
	}

	// ------------------------------------------------------------------ auxiliares

	/** Un producto de produccion nacional de la semilla, con su materia prima y abril de produccion y ventas (el del README). */
	private static final String PRODUCTO = "<impuestoProduccionNacional><codigoImpuesto>3031</codigoImpuesto><productoProduccionNacional>"
			+ "<codigoProducto>3031-01-0012-003-000600</codigoProducto><PVP>0.75</PVP>"
			+ "<materiaPrima><codigoMateriaPrima>MP1</codigoMateriaPrima><mes>4</mes><unidadDeMedida>KG</unidadDeMedida>"
			+ "<inventarioInicialMateriaPrima>1000</inventarioInicialMateriaPrima><bajaInventario>0</bajaInventario><utilizada>600</utilizada>"
			+ "<desperdiciada>10</desperdiciada><inventarioFinalMateriaPrima>390</inventarioFinalMateriaPrima></materiaPrima>"
			+ "<produccion><mes>4</mes><inventarioInicial>0</inventarioInicial><bajaInventario>0</bajaInventario><produccionNeta>1200</produccionNeta>"
			+ "<inventarioFinal>200</inventarioFinal><detalleDeVentas><idCliente>0990017514001</idCliente><tipoVenta>C</tipoVenta>"
			+ "<tipoDocumento>01</tipoDocumento><cantidad>1000</cantidad><devoluciones>0</devoluciones><precioUnitarioVenta>0.60</precioUnitarioVenta>"
			+ "<precioUnitarioDevolucion>0</precioUnitarioDevolucion></detalleDeVentas></produccion></productoProduccionNacional></impuestoProduccionNacional>";

	/**
	 * Builds a minimal annex with no products; the quarter is written as given, so out-of-range
	 * values such as 9 reach the validation.
	 */
	private static String anexo(String ruc, int anio, int trimestre) {
		return anexo(ruc, anio, trimestre, "");
	}

	/**
	 * productos is inserted verbatim after the quarter element, inside the root element in the ICE
	 * namespace.
	 */
	private static String anexo(String ruc, int anio, int trimestre, String productos) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ice xmlns=\"http://sri.gov.ec/anexos/ice\"><numeroRuc>" + ruc
				+ "</numeroRuc><anio>" + anio + "</anio><trimestre>" + trimestre + "</trimestre>" + productos + "</ice>";
	}

	/**
	 * Each call looks up the local home and creates a new session bean.
	 */
	private static GestorProcesamientoInternetLocal gestor() throws Exception {
		return ((GestorProcesamientoInternetLocalHome) contexto.lookup(GestorProcesamientoInternetLocalHome.JNDI_NAME)).create();
	}

	private String cargar(String ruc, String anexo, long fecha) throws Exception {
		// Encodes as UTF-8 to match the declaration that anexo writes.
		return cargar(ruc, anexo.getBytes(StandardCharsets.UTF_8), fecha);
	}

	/** Deja una carga en la tabla de SRI-Internet, como lo hace el sitio (sin el mensaje de procesamiento) */
	private String cargar(String ruc, byte[] archivo, long fecha) throws Exception {
		// Stores the upload only; nothing triggers processing, so tests call the import and
		// processing steps themselves.
		return CargaAnexoInternet.guardar("ICE", ruc, EMAIL, archivo, new Timestamp(fecha));
	}

	private static List correos(String asunto, int cuantos) throws Exception {
		// The wait counts mails of any subject and its result is ignored, so a timeout surfaces as
		// the count assertion failing with the subject as its message.
		greenMail.waitForIncomingEmail(30000, cuantos);
		List correos = new ArrayList();
		for (MimeMessage m : greenMail.getReceivedMessages()) {
			if (asunto.equals(m.getSubject())) {
				correos.add(m);
			}
		}
		assertEquals(asunto, cuantos, correos.size());
		return correos;
	}

	private static String texto(MimeMessage correo) throws Exception {
		// Expects a multipart mail whose first part is the text body as a String.
		return (String) ((MimeMultipart) correo.getContent()).getBodyPart(0).getContent();
	}

	private static void assertPdfAdjunto(MimeMessage correo, String nombre) throws Exception {
		MimeMultipart partes = (MimeMultipart) correo.getContent();
		// The attachment must be the second part, and its first four bytes must be the %PDF
		// signature, not just a PDF content type.
		assertEquals(nombre, partes.getBodyPart(1).getFileName());
		assertTrue(partes.getBodyPart(1).isMimeType("application/pdf"));
		InputStream pdf = partes.getBodyPart(1).getInputStream();
		assertEquals("%PDF", new String(pdf.readNBytes(4), StandardCharsets.US_ASCII));
	}

	/** Los flujos comprimidos del PDF adjunto, descomprimidos: el texto que muestra queda entre parentesis. */
	private static String textoPdf(MimeMessage correo) throws Exception {
		byte[] pdf = ((MimeMultipart) correo.getContent()).getBodyPart(1).getInputStream().readAllBytes();
		StringBuilder texto = new StringBuilder();
		// ISO-8859-1 maps each byte to one char, so match offsets are byte offsets into pdf; the
		// pattern also matches the tail of each endstream keyword.
		Matcher flujo = Pattern.compile("stream\r?\n").matcher(new String(pdf, StandardCharsets.ISO_8859_1));
		while (flujo.find()) {
			// Inflates from just after the keyword to the end of the array; the inflater stops at
			// the end of the deflate stream, and data that isn't deflated throws ZipException and
			// is skipped.
			try (InputStream datos = new InflaterInputStream(new ByteArrayInputStream(pdf, flujo.end(), pdf.length - flujo.end()))) {
				texto.append(new String(datos.readAllBytes(), StandardCharsets.ISO_8859_1));
			} catch (ZipException e) {
				// flujo sin comprimir o fin de flujo
			}
		}
		return texto.toString();
	}

	private static Connection conexion() throws Exception {
		// Connects to the HSQLDB server on the port from the rig.db.puerto setting, as user SA.
		return DriverManager.getConnection("jdbc:hsqldb:hsql://localhost:" + Ajustes.get("rig.db.puerto") + "/rig", "SA", "");
	}

	private static void ejecutar(String sql) throws Exception {
		// Each helper call opens its own connection and closes it in finally.
		Connection con = conexion();
		try {
			con.createStatement().executeUpdate(sql);
		} finally {
			con.close();
		}
	}

	private static String consultar(String sql) throws Exception {
		Connection con = conexion();
		try {
			ResultSet rs = con.createStatement().executeQuery(sql);
			// Yields the first column of the first row, or null when the query returns no rows.
			return rs.next() ? rs.getString(1) : null;
		} finally {
			con.close();
		}
	}
}
