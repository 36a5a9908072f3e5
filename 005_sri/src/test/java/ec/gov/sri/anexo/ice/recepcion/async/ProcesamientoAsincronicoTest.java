package ec.gov.sri.anexo.ice.recepcion.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ec.gov.sri.analisis.Analisis;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.AnexoICE;
import ec.gov.sri.anexo.ice.dto.UsuarioDto;
import ec.gov.sri.anexo.ice.recepcion.ejb.message.ValidadorAsincronicoUtil;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorValidacionLocalHome;
import ec.gov.sri.anexo.ice.recepcion.servicio.ServicioAvanceDeProcesamiento;
import ec.gov.sri.anexo.ice.recepcion.servicio.ServicioPersistenciaDefinitiva;
import ec.gov.sri.anexo.ice.recepcion.servicio.ServicioPersistenciaTemporal;
import ec.gov.sri.anexo.ice.recepcion.servicio.ServicioValidacionSemantica;
import ec.gov.sri.rig.exception.ExcepcionPersistenciaDefinitiva;
import ec.gov.sri.rig.servidor.PruebaConContenedor;
import ec.gov.sri.rig.util.JDBCUtils;
import ec.gov.sri.util.asincronico.ResultadoFuturo;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.concurrent.Callable;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;

import org.junit.Test;

/**
 * Validacion y persistencia definitiva asincronicas por las colas JMS del contenedor (RequestProcessor y
 * ValidadorAsincronico), el avance del procesamiento y el Ejecutor.
 */
public class ProcesamientoAsincronicoTest extends PruebaConContenedor {

	private final ServicioPersistenciaTemporal temporal = new ServicioPersistenciaTemporal();

	private final ServicioValidacionSemantica validacion = new ServicioValidacionSemantica();

	private final ServicioPersistenciaDefinitiva persistencia = new ServicioPersistenciaDefinitiva();

	/** Guarda en la base XML el anexo ICE de prueba, con un reemplazo en su texto (o ninguno). */
	private Anexo anexoGuardado(String de, String a) throws Exception {
		// The resource is read and written back as UTF-8, and replace changes every occurrence of
		// de, not only the first.
		String xml = new String(Files.readAllBytes(new File(getClass().getResource("/anexos/ice-valido.xml").toURI()).toPath()), "UTF-8");
		File archivo = File.createTempFile("ice", ".xml");
		Files.write(archivo.toPath(), (de == null ? xml : xml.replace(de, a)).getBytes("UTF-8"));
		String id = temporal.generarId();
		temporal.guardarAnexoId(id, archivo);
		// The anexo is built from the id after the temporary file is deleted, so it depends only
		// on what guardarAnexoId stored.
		archivo.delete();
		return temporal.crearAnexoDadoID(id);
	}

	private Anexo anexoGuardado() throws Exception {
		return anexoGuardado(null, null);
	}

	/** Un anexo ICE cuyo id no cabe en las consultas de la base XML: su analisis falla con un error de eXist. */
	private Anexo anexoQueNoSePuedeAnalizar() throws Exception {
		return new AnexoICE("sin'nombre", "1790016919001", 2008, 1, false);
	}

	/** Consulta la respuesta cada 200 ms hasta que no sea null (30 s como maximo). */
	private static Object esperar(Callable respuesta) throws Exception {
		// 150 tries with 200 ms sleeps give the 30 s limit, so change both together. A response
		// that is legitimately null looks the same as no response yet.
		for (int i = 0; i < 150; i++) {
			Object resultado = respuesta.call();
			if (resultado != null) {
				return resultado;
			}
			Thread.sleep(200);
		}
		fail("no llego la respuesta");
		// fail always throws, so this return is only there for the compiler.
		return null;
	}

	private Analisis esperarAnalisis(String messageID) throws Exception {
		// obtenerAnalisisSemantico gives null both before the reply and after it was collected, so
		// each messageID can be waited on only once.
		return (Analisis) esperar(() -> validacion.obtenerAnalisisSemantico(messageID));
	}

	@Test
	public void validaAsincronicamenteYRecogeElAnalisisYElAvancePorMessageID() throws Exception {
		Anexo anexo = anexoGuardado();
		// The synchronous run is the reference that the asynchronous analysis must match.
		Analisis sincronico = validacion.validarSemanticamente(anexo);
		String messageID = validacion.validarSemanticamenteAsincronicamente(anexo);
		// la validacion sincronica llego al 100 %; la nueva empieza de cero
		assertTrue(new ServicioAvanceDeProcesamiento().obtenerPorcentajeAvance(messageID) < 100);
		Analisis analisis = esperarAnalisis(messageID);
		assertEquals(sincronico.getEvaluacion(), analisis.getEvaluacion());
		assertEquals(sincronico.getCriticas(), analisis.getCriticas());
		// After collection, the progress for the messageID is exactly 100.
		assertEquals(100.0, new ServicioAvanceDeProcesamiento().obtenerPorcentajeAvance(messageID), 0.0);
		// ya recogida, y la de un mensaje sin respuesta: null
		assertNull(validacion.obtenerAnalisisSemantico(messageID));
		assertNull(validacion.obtenerAnalisisSemantico("ID:sin-respuesta"));
	}

	@Test
	public void losErroresDeLaValidacionAsincronicaLleganAlQueRecoge() throws Exception {
		// un analisis fallido cuya respuesta no se puede enviar (el error de eXist no es serializable)
		// -> el RequestProcessor responde el error en un ExceptionResponse, envuelto en ExcepcionAnalisis
		String messageID = validacion.validarSemanticamenteAsincronicamente(anexoQueNoSePuedeAnalizar());
		try {
			esperarAnalisis(messageID);
			fail("se esperaba el error del analisis");
		} catch (ExcepcionAnalisis e) {
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof Exception);
		}
		// otra excepcion (operativo sin criticos) -> ExceptionResponse, envuelta en ExcepcionAnalisis
		Anexo anexo = anexoGuardado();
		anexo.setOperativo("XXX");
		messageID = validacion.validarSemanticamenteAsincronicamente(anexo);
		try {
			esperarAnalisis(messageID);
			fail("se esperaba la excepcion del operativo desconocido");
		} catch (ExcepcionAnalisis e) {
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof EJBException);
		}
		// el pedido fallido se consume una vez: ninguna otra respuesta (una reentrega llegaria al segundo)
		Thread.sleep(2000);
		assertEquals(0, respuestasEnCola(messageID));
	}

	/** Respuestas a un mensaje que siguen en la cola rig.ice.response. */
	private static int respuestasEnCola(String messageID) throws Exception {
		// A browser counts the replies without consuming them. The messageID goes inside the
		// selector's single quotes as is, and closing the connection also closes its session.
		QueueConnection conexion = ValidadorAsincronicoUtil.getQueueConnection();
		try {
			QueueSession sesion = conexion.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			conexion.start();
			return Collections.list(sesion.createBrowser(sesion.createQueue("rig.ice.response"),
					"JMSCorrelationID = '" + messageID + "'").getEnumeration()).size();
		} finally {
			conexion.close();
		}
	}

	@Test
	public void elValidadorAsincronicoRespondeConElAnalisis() throws Exception {
		Anexo anexo = anexoGuardado();
		Analisis sincronico = validacion.validarSemanticamente(anexo);
		Object respuesta = enviarAlValidador(anexo);
		assertTrue(respuesta instanceof Analisis);
		assertEquals(sincronico.getEvaluacion(), ((Analisis) respuesta).getEvaluacion());
	}

	/** Envia el anexo a la cola del ValidadorAsincronico y espera su respuesta, correlacionada con el mensaje. */
	private Object enviarAlValidador(Serializable anexo) throws Exception {
		QueueConnection conexion = ValidadorAsincronicoUtil.getQueueConnection();
		try {
			QueueSession sesion = conexion.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			// A temporary queue keeps the reply for this test alone and goes away when the
			// connection is closed.
			Queue respuestas = sesion.createTemporaryQueue();
			ObjectMessage mensaje = sesion.createObjectMessage(anexo);
			mensaje.setJMSReplyTo(respuestas);
			sesion.createSender(ValidadorAsincronicoUtil.getQueue()).send(mensaje);
			// Delivery to the receiver needs the started connection. receive returns null after
			// 30000 ms, and the next assertion turns that into a failure.
			conexion.start();
			ObjectMessage respuesta = (ObjectMessage) sesion.createReceiver(respuestas).receive(30000);
			assertNotNull("el validador no respondio", respuesta);
			// The validator must copy the request's JMSMessageID into the reply's correlation ID.
			assertEquals(mensaje.getJMSMessageID(), respuesta.getJMSCorrelationID());
			return respuesta.getObject();
		} finally {
			conexion.close();
		}
	}

	/**
	 * The result holds SECUENCIAL at index 0 and NUMERO_REGISTROS at index 1, as the bitacora
	 * check below compares them.
	 */
	private String[] esperarPersistencia(String messageID) throws Exception {
		return (String[]) esperar(() -> persistencia.recibirPersistencia(messageID));
	}

	private static UsuarioDto usuario() {
		UsuarioDto usuario = new UsuarioDto();
		usuario.setUsuario("ANALISTA");
		usuario.setCiudad("QUITO");
		return usuario;
	}

	@Test
	public void persisteAsincronicamenteYRecogeElResultadoPorMessageID() throws Exception {
		// Replacing the informante gives this load its own RIG_BITACORA row to query.
		Anexo anexo = anexoGuardado("1790016919001", "1790000008001");
		String messageID = persistencia.persistirAsincronicamente(anexo, usuario(), "<talon/>");
		String[] resultado = esperarPersistencia(messageID);
		try (Connection con = JDBCUtils.getDataSource().getConnection();
				ResultSet rs = con.createStatement().executeQuery("SELECT SECUENCIAL, ESTADO_CARGA, NUMERO_REGISTROS, USUARIO FROM RIG_BITACORA WHERE INFORMANTE = '1790000008001'")) {
			assertTrue(rs.next());
			assertEquals(resultado[0] + ",CDEF," + resultado[1] + ",ANALISTA", rs.getString(1) + "," + rs.getString(2) + "," + rs.getString(3) + "," + rs.getString(4));
		}
		// Like the analysis, a persistence result can be collected only once.
		assertNull(persistencia.recibirPersistencia(messageID));
	}

	@Test
	public void laPersistenciaAsincronicaFallidaLlegaComoExcepcion() throws Exception {
		// el mismo producto bajo otro impuesto duplica el registro del producto del informante
		Anexo anexo = anexoGuardado("</impuestoProduccionNacional>", "</impuestoProduccionNacional><impuestoProduccionNacional><codigoImpuesto>3012</codigoImpuesto>"
				+ "<productoProduccionNacional><codigoProducto>3031-01-0012-003-000600</codigoProducto><PVP>1</PVP></productoProduccionNacional></impuestoProduccionNacional>");
		// A separate informante makes the zero count below depend on this load only.
		anexo.setInformante("1790000008002");
		String messageID = persistencia.persistirAsincronicamente(anexo, usuario(), "<talon/>");
		try {
			esperarPersistencia(messageID);
			fail("la carga con un producto repetido se persistio");
		} catch (ExcepcionPersistenciaDefinitiva e) {
			// la misma excepcion de la persistencia definitiva, con su causa
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof CreateException);
		}
		// la persistencia definitiva se revierte entera en su propia transaccion
		try (Connection con = JDBCUtils.getDataSource().getConnection();
				ResultSet rs = con.createStatement().executeQuery("SELECT COUNT(*) FROM ICE_PRODUCTO_INFORMANTE WHERE INFORMANTE = '1790000008002'")) {
			assertTrue(rs.next());
			assertEquals(0, rs.getInt(1));
		}
	}

	@Test
	public void validarPorElEjecutorDaElAnalisisEnElResultadoFuturo() throws Exception {
		Anexo anexo = anexoGuardado();
		Analisis sincronico = validacion.validarSemanticamente(anexo);
		// validar returns at once, and obtener gives null until the analysis is done, which
		// esperar polls for.
		ResultadoFuturo futuro = ((GestorValidacionLocalHome) contexto.lookup(GestorValidacionLocalHome.JNDI_NAME))
				.create().validar(anexo);
		Object resultado = esperar(futuro::obtener);
		assertTrue(resultado instanceof Analisis);
		assertEquals(sincronico.getCriticas(), ((Analisis) resultado).getCriticas());
		// Unlike obtenerAnalisisSemantico, the future keeps its result after it has been read.
		assertEquals(resultado, futuro.obtener());
	}
}
