/*
 * Pins down the rules the loaders rely on, against the same shared database. Validity windows
 * include both ends, and a missing end date means no end. Composite keys match only in their exact
 * order. Malformed extra data passed to the varargs lookups comes back as a GetObjetoException
 * that keeps the original cause. Queries close every statement they open, and close the connection
 * when asked to, even when the query fails.
 */
package ec.gob.sri.anexo.catalogo.carga.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ec.gob.sri.anexo.catalogo.api.excepciones.GetObjetoException;
import ec.gob.sri.anexo.catalogo.api.utils.MultiKey;
import ec.gob.sri.anexo.catalogo.impl.AdministradorSecuencialesComprobantesImpl;
import ec.gob.sri.anexo.catalogo.impl.AdministradorTipoOperacionImpl;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * Reglas en que descansan los trabajos: ventanas de vigencia (limites
 * incluidos, fin abierto), busquedas por llave compuesta, argumentos
 * erroneos y cierre de sentencias y conexiones.
 */
public class ReglasCatalogosTest extends BaseDatosCatalogos {

    @Test
    public void vigenciaDeDetallesDeCatalogo() throws Exception {
        AdministradorCatalogosImpl catalogos = AdministradorCatalogosImpl.getInstancia();
        // Reloads the generic catalogs from the database source; this also points the singleton's
        // lookups back at that source after a test that loaded RECURSO_LOCAL.
        catalogos.inicializarCatalogos(conexion, FUENTE);
        // Code 07 ends on 2012-12-31: that day is inside, the next day is outside, and 1999-12-31
        // is before its start.
        assertTrue(catalogos.verificarValorDetalle("TIPOID", "07", Date.valueOf("2012-12-31")));
        assertFalse(catalogos.verificarValorDetalle("TIPOID", "07", Date.valueOf("2013-01-01")));
        assertFalse(catalogos.verificarValorDetalle("TIPOID", "07", Date.valueOf("1999-12-31")));
        // Code 04 has no end date, so even 2030 is inside its window.
        assertNotNull("sin fecha fin", catalogos.getValor("TIPOID", "04", Date.valueOf("2030-01-01")));
        assertNull(catalogos.getValor("TIPOID", "99", Date.valueOf("2012-01-01")));
        // un codigo con dos vigencias: la que tiene la fecha; sin fecha, el ultimo detalle
        assertEquals("PASAPORTE", catalogos.getValor("TIPOID", "P", Date.valueOf("2010-06-01")).getNombre());
        // Code P has two windows: 2010-06-01 finds the first and 2016-06-01 the second, each with
        // its own name.
        assertEquals("PASAPORTE O IDENTIFICACION DEL EXTERIOR", catalogos.getValor("TIPOID", "P", Date.valueOf("2016-06-01")).getNombre());
        // 2014-01-01 lies between the two windows, so no detail holds it.
        assertFalse("entre vigencias", catalogos.verificarValorDetalle("TIPOID", "P", Date.valueOf("2014-01-01")));
        // Without a date the map answers, and it holds the last P read, which carries the later
        // window's name.
        assertEquals("PASAPORTE O IDENTIFICACION DEL EXTERIOR", catalogos.getValor("TIPOID", "P").getNombre());
    }

    @Test
    public void vigenciaDeParaisosFiscales() throws Exception {
        AdministradorCargaParaisoFiscalImpl paraisos = AdministradorCargaParaisoFiscalImpl.getInstancia(FUENTE);
        paraisos.inicializar(conexion);
        // Code 1 is still valid on 2017-12-31 and gone on 2018-01-01.
        assertNotNull(paraisos.obtenerPorCodigo(new LocalDate(2017, 12, 31), 1L));
        assertNull(paraisos.obtenerPorCodigo(new LocalDate(2018, 1, 1), 1L));
        // Code 3 starts on 2010-01-01; the day before is outside.
        assertNull(paraisos.obtenerPorCodigo(new LocalDate(2009, 12, 31), 3L));
        assertNotNull(paraisos.obtenerPorCodigo(new LocalDate(2010, 1, 1), 3L));
    }

    @Test
    public void vigenciaDeConceptosComprobantesYSustentos() throws Exception {
        AdministradorCargaConceptosRetencionImpl conceptos = AdministradorCargaConceptosRetencionImpl.getInstancia(FUENTE);
        conceptos.inicializar(conexion);
        // December 2015 still gives 8 percent and January 2016 gives 10, so the change falls at
        // the turn of the year.
        assertEquals(8.0, conceptos.getObjetoConDatos("303", "12", "2015").getPorcentaje(), 0.0);
        assertEquals(10.0, conceptos.getObjetoConDatos("303", "01", "2016").getPorcentaje(), 0.0);
        // 1999 is before every window, so the check answers false instead of throwing.
        assertFalse(conceptos.verificarConDatos("303", "12", "1999"));
        assertNull("casillero inexistente", conceptos.getObjetoConDatos("999", "01", "2016"));

        AdministradorCargaSecuencialesComprobantesImpl comprobantes = AdministradorCargaSecuencialesComprobantesImpl.getInstancia(FUENTE);
        comprobantes.inicializar(conexion);
        // Month and year are ints here; for sequential 02 one comprobante is valid in December
        // 2015 and none in January 2016.
        assertEquals(1, comprobantes.consultarComprobantesPorSecuencialTxYPeriodo(12, 2015, "02").size());
        assertTrue(comprobantes.consultarComprobantesPorSecuencialTxYPeriodo(1, 2016, "02").isEmpty());

        AdministradorCargaSustentoComprobantesImpl sustentos = AdministradorCargaSustentoComprobantesImpl.getInstancia(FUENTE);
        sustentos.inicializar(conexion);
        // Year and month come as strings at the end; this support is valid in December 2012 and
        // gone in January 2013.
        assertNotNull(sustentos.getSustentoRangoFechas("02", "01", "1", "01", "2012", "12"));
        assertNull(sustentos.getSustentoRangoFechas("02", "01", "1", "01", "2013", "1"));
        assertNotNull("sin fecha fin", sustentos.getSustentoRangoFechas("01", "01", "1", "01", "2030", "1"));
    }

    @Test
    public void busquedasPorLlaveCompuesta() throws Exception {
        AdministradorCargaSecuencialesComprobantesImpl comprobantes = AdministradorCargaSecuencialesComprobantesImpl.getInstancia(FUENTE);
        comprobantes.inicializar(conexion);
        // The three-code key (01, 01, 1) finds comprobante C1.
        assertEquals("C1", comprobantes.getMapa().get(new MultiKey("01", "01", "1")).getCodigoComprobanteTransaccion());
        assertFalse("comprobante inactivo", comprobantes.verificar(new MultiKey("01", "03", "1")));
        // The same codes in another order form a different key and find nothing.
        assertFalse("otro orden es otra llave", comprobantes.verificar(new MultiKey("01", "1", "01")));

        AdministradorCargaSustentoComprobantesImpl sustentos = AdministradorCargaSustentoComprobantesImpl.getInstancia(FUENTE);
        sustentos.inicializar(conexion);
        assertEquals(1, sustentos.consultarSustentosPorComprobYSecuenTx("03", "02").size());
        // Swapping the two arguments, 03 and 02, gives an empty list instead of one support.
        assertTrue(sustentos.consultarSustentosPorComprobYSecuenTx("02", "03").isEmpty());
    }

    @Test
    public void argumentoErroneoLanzaGetObjetoException() throws Exception {
        AdministradorCargaConceptosRetencionImpl conceptos = AdministradorCargaConceptosRetencionImpl.getInstancia(FUENTE);
        conceptos.inicializar(conexion);
        try {
            // Month and year passed as ints make the cast to String fail inside the lookup, and
            // the ClassCastException is kept as the cause.
            conceptos.getObjetoConDatos("303", 1, 2016);
            fail("mes y anio deben ser String");
        } catch (GetObjetoException e) {
            assertTrue(e.getCause() instanceof ClassCastException);
        }
        try {
            // Only the month is given, so reading the year runs past the end of the varargs array.
            conceptos.verificarConDatos("303", "01");
            fail("falta el anio");
        } catch (GetObjetoException e) {
            assertTrue(e.getCause() instanceof IndexOutOfBoundsException);
        }
    }

    @Test
    public void consultasCierranSentenciasYConexionPedida() throws Exception {
        // una sentencia de comprobantes por cada tipo de transaccion activo (hay dos)
        final List<Statement> sentencias = new ArrayList<Statement>();
        // A dynamic proxy forwards every call to the shared connection and records each Statement
        // it returns, so the test can check afterwards that every one was closed.
        Connection registrada = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Connection.class}, (proxy, metodo, args) -> {
                    Object resultado = metodo.invoke(conexion, args);
                    if (resultado instanceof Statement) {
                        sentencias.add((Statement) resultado);
                    }
                    return resultado;
                });
        // false keeps the shared connection open for the other tests; the map has one entry per
        // active transaction type.
        assertEquals(2, new AdministradorSecuencialesComprobantesImpl().consultarMapaTransaccion(registrada, false).size());
        // Two statements for the per-type queries plus one more.
        assertEquals(3, sentencias.size());
        for (Statement sentencia : sentencias) {
            assertTrue(sentencia.isClosed());
        }

        // la consulta falla (base sin tablas): la conexion pedida igual se cierra
        Connection sinTablas = DriverManager.getConnection("jdbc:hsqldb:mem:sinTablas", "SA", "");
        // The in-memory database sinTablas is new and has no tables, so the query fails; passing
        // true asks the loader to close the connection, and the catch checks that this also
        // happens when the query fails.
        try {
            AdministradorTipoOperacionImpl.consultarTodos(sinTablas, true);
            fail("la tabla no existe");
        } catch (SQLException e) {
            assertTrue(sinTablas.isClosed());
        }
    }
}
