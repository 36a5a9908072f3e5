/*
 * Exercises each catalog loader once through its public calls against the shared in-memory
 * database. Each test takes the singleton for a source, initializes it with the shared connection
 * and expects true. It then checks list sizes, map lookups, verification of present, absent and
 * inactive keys, and lookups that pick a row by date or by several codes. The loaders are
 * singletons with a shared cache, so a test may find data that another test already loaded, and
 * every test still calls its initializer before its asserts. The expected values come from the
 * rows the base class inserts and change if those rows change.
 */
package ec.gob.sri.anexo.catalogo.carga.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;
import ec.gob.sri.anexo.catalogo.api.utils.MultiKey;
import ec.gob.sri.anexo.catalogo.modelo.ItemConceptosRetencionValidacion;
import ec.gob.sri.anexo.catalogo.modelo.ItemSecuencialComprobanteValidacion;
import ec.gob.sri.anexo.catalogo.modelo.PaisSinParaiso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * Un caso por cada trabajo de la libreria de catalogos, por sus llamadas
 * publicas (getInstancia, inicializar..., verificar..., get...).
 */
public class CargaCatalogosTest extends BaseDatosCatalogos {

    @Test
    public void catalogosGenericosSeCarganPorAnexoYLuegoTodos() throws Exception {
        // otra fuente, otra cache: aun vacia aunque otra prueba ya cargo BASE_DATOS
        AdministradorCatalogosImpl catalogos = AdministradorCatalogosImpl.getInstancia();
        // Loads only the ATS anexo into the RECURSO_LOCAL cache; true means that anexo has active
        // details.
        assertTrue(catalogos.inicializarCatalogosPorAnexo(conexion, "ATS", FuenteEnum.RECURSO_LOCAL));
        assertEquals("COMPRA", catalogos.getValor("TIPOTRANS", "1").getNombre());
        // Code 3 exists only as an inactive detail, which the loader's query leaves out, so it is
        // not found.
        assertFalse("detalle inactivo", catalogos.verificarValorDetalle("TIPOTRANS", "3"));
        // FORMAPAGO belongs to another anexo, so after the load by anexo its map is not cached and
        // the lookup returns null rather than an empty map.
        assertNull("catalogo de otro anexo", catalogos.getValoresCatalogo("FORMAPAGO"));

        // The full load adds the catalogs that were missing and leaves TIPOTRANS as the first load
        // stored it.
        assertTrue(catalogos.inicializarCatalogos(conexion, FuenteEnum.RECURSO_LOCAL));
        assertTrue(catalogos.verificarValorDetalle("FORMAPAGO", "01"));
        // The keys come back in the order their rows were read, which is why the list must equal
        // 1, 2 exactly.
        assertEquals(Arrays.asList("1", "2"), new ArrayList<String>(catalogos.getValoresCatalogo("TIPOTRANS").keySet()));
    }

    @Test
    public void monedas() throws Exception {
        // Uses the database source, whose cache other tests may already have filled.
        AdministradorCargaMonedaImpl monedas = AdministradorCargaMonedaImpl.getInstancia(FUENTE);
        assertTrue(monedas.inicializarMonedas(conexion));
        assertTrue(monedas.verificarMoneda("USD"));
        assertFalse(monedas.verificarMoneda("XXX"));
        // Two currencies are loaded; the map gives the name by code.
        assertEquals(2, monedas.getListaMonedas().size());
        assertEquals("EURO", monedas.getMapaMonedas().get("EUR"));
    }

    @Test
    public void paisesYPaisDeUnParaisoFiscal() throws Exception {
        AdministradorCargaPaisesImpl paises = AdministradorCargaPaisesImpl.getInstancia(FUENTE);
        assertTrue(paises.inicializarPaises(conexion));
        assertTrue(paises.verificarPais("593"));
        assertFalse(paises.verificarPais("999"));
        // Four countries in total; 999 is not among them.
        assertEquals(4, paises.getListaPaises().size());
        assertEquals("PANAMA", paises.getMapaPaises().get("507"));
        // Takes the connection again together with a tax-haven code; code 2 relates to BAHAMAS.
        assertEquals("BAHAMAS", paises.getPaisRelacionadoParaisoFiscal(conexion, "2").getNombrePais());
        // A tax haven with no related country yields null, not an exception.
        assertNull("paraiso sin pais", paises.getPaisRelacionadoParaisoFiscal(conexion, "3"));
    }

    @Test
    public void paisesSinParaisosFiscales() throws Exception {
        AdministradorCargaPaisesSinParaisosImpl paises = AdministradorCargaPaisesSinParaisosImpl.getInstancia(FUENTE);
        assertTrue(paises.inicializar(conexion));
        List<String> nombres = new ArrayList<String>();
        for (PaisSinParaiso pais : paises.getLista()) {
            nombres.add(pais.getNombrePais());
        }
        // Of the four countries above, only these two are in this catalog, in this order.
        assertEquals(Arrays.asList("CANADA", "ECUADOR"), nombres);
        assertTrue(paises.verificar("593"));
        // 507 is in the full country list but not in this one.
        assertFalse(paises.verificar("507"));
    }

    @Test
    public void paraisosFiscalesVigentesAUnaFecha() throws Exception {
        AdministradorCargaParaisoFiscalImpl paraisos = AdministradorCargaParaisoFiscalImpl.getInstancia(FUENTE);
        assertTrue(paraisos.inicializar(conexion));
        // Three tax havens are in force on 2016-06-01.
        assertEquals(3, paraisos.obtenerParaisosFiscalesPorFechaDeclaracion(new LocalDate(2016, 6, 1)).size());
        // The keys are copied into a TreeSet so the check does not depend on the map's order; by
        // 2018-06-01 code 1 has lapsed, leaving 2 and 3.
        assertEquals(Arrays.asList(2L, 3L), new ArrayList<Long>(new java.util.TreeSet<Long>(
                paraisos.obtenerParaisosFiscalesPorFechaDeclaracion(new LocalDate(2018, 6, 1)).keySet())));
        // Lookup by date and code together; code 1 is PANAMA while it is in force.
        assertEquals("PANAMA", paraisos.obtenerPorCodigo(new LocalDate(2016, 6, 1), 1L).getNombreParaisoFiscal());
    }

    @Test
    public void distritosAduaneros() throws Exception {
        AdministradorCargaDistritosImpl distritos = AdministradorCargaDistritosImpl.getInstancia(FUENTE);
        assertTrue(distritos.inicializar(conexion));
        assertEquals(2, distritos.getLista().size());
        assertTrue(distritos.verificar("028"));
        // 055 exists only as an inactive district, which is why the list above has just two
        // entries.
        assertFalse("distrito inactivo", distritos.verificar("055"));
    }

    @Test
    public void regimenesAduaneros() throws Exception {
        AdministradorCargaRegimenesImpl regimenes = AdministradorCargaRegimenesImpl.getInstancia(FUENTE);
        assertTrue(regimenes.inicializar(conexion));
        assertEquals(2, regimenes.getLista().size());
        // The map value is the whole regime object, so its description is read from it.
        assertEquals("IMPORTACION A CONSUMO", regimenes.getMapa().get("10").getDescripcion());
        assertFalse("regimen inactivo", regimenes.verificar("99"));
    }

    @Test
    public void productosFinancieros() throws Exception {
        AdministradorCargaProdFinanImpl productos = AdministradorCargaProdFinanImpl.getInstancia(FUENTE);
        assertTrue(productos.inicializarProducto(conexion));
        assertTrue(productos.verificarProductoFinanciero("CA"));
        assertFalse(productos.verificarProductoFinanciero("XX"));
        assertEquals(2, productos.getListaProductosFinancieros().size());
        assertEquals("CUENTA DE AHORROS", productos.getMapaProductosFinancieros().get("CA"));
        // A lowercase code still finds the product whose sequential code is 2.
        assertEquals(Long.valueOf(2), productos.getProductoFinanciero("dp").getCodigoSecuencial());
    }

    @Test
    public void tiposDeOperacionPorProducto() throws Exception {
        AdministradorCargaTipoOperaImpl tipos = AdministradorCargaTipoOperaImpl.getInstancia(FUENTE);
        assertTrue(tipos.inicializarTipoOperacion(conexion));
        assertEquals(3, tipos.getListaTiposOperaciones().size());
        // Lowercase ret is found for product 1, while RET is not found for product 2, so the check
        // depends on both the code and the product.
        assertTrue(tipos.existeTipoOperacion("ret", 1));
        assertFalse("RET no existe para el producto 2", tipos.existeTipoOperacion("RET", 2));
    }

    @Test
    public void secuencialesDeTransaccion() throws Exception {
        AdministradorCargaSecuencialesImpl secuenciales = AdministradorCargaSecuencialesImpl.getInstancia(FUENTE);
        assertTrue(secuenciales.inicializar(conexion));
        assertEquals(3, secuenciales.getLista().size());
        // The key is a two-code MultiKey; ("04", "2") exists and ("04", "1") does not.
        assertEquals("VENTA CON RUC", secuenciales.getMapa().get(new MultiKey("04", "2")).getDescripcion());
        assertFalse(secuenciales.verificar(new MultiKey("04", "1")));
    }

    @Test
    public void comprobantesPorTransaccionYSecuencial() throws Exception {
        AdministradorCargaSecuencialesComprobantesImpl comprobantes = AdministradorCargaSecuencialesComprobantesImpl.getInstancia(FUENTE);
        assertTrue(comprobantes.inicializar(conexion));
        List<String> tiposCompra = new ArrayList<String>();
        for (ItemSecuencialComprobanteValidacion item : comprobantes.getListaComprobantesPorTransaccion("1")) {
            tiposCompra.add(item.getCodigoTipoComprobante());
        }
        // The comprobantes of transaction type 1 come back in the order 01, 03.
        assertEquals(Arrays.asList("01", "03"), tiposCompra);
        assertEquals("DOCUMENTO AUTORIZADO DE VENTA",
                comprobantes.consultarComprobantesPorSecuencialTx("04").get(0).getDescripcionComprobante());
        // An unknown sequential gives an empty list, not null.
        assertTrue(comprobantes.consultarComprobantesPorSecuencialTx("99").isEmpty());
    }

    @Test
    public void sustentosPorComprobanteYSecuencial() throws Exception {
        AdministradorCargaSustentoComprobantesImpl sustentos = AdministradorCargaSustentoComprobantesImpl.getInstancia(FUENTE);
        assertTrue(sustentos.inicializar(conexion));
        // Two supports exist for comprobante 01 with sequential 01.
        assertEquals(2, sustentos.consultarSustentosPorComprobYSecuenTx("01", "01").size());
        assertEquals("02", sustentos.obtenerSustentoComprobante("02", "03", "1", "02").getCodigoSustentoTributario());
        // Only the first code differs from the previous call, and that combination does not exist,
        // so the result is null.
        assertNull(sustentos.obtenerSustentoComprobante("01", "03", "1", "02"));
    }

    @Test
    public void conceptosDeRetencion103() throws Exception {
        AdministradorCargaConceptosRetencionImpl conceptos = AdministradorCargaConceptosRetencionImpl.getInstancia(FUENTE);
        assertTrue(conceptos.inicializar(conexion));
        // The extra data are month and year as strings; June 2015 gives 8 percent.
        assertEquals(8.0, conceptos.getObjetoConDatos("303", "06", "2015").getPorcentaje(), 0.0);
        List<Double> porcentajes2016 = new ArrayList<Double>();
        // This call takes month and year as ints, unlike getObjetoConDatos.
        for (ItemConceptosRetencionValidacion item : conceptos.obtenerRetencionesPeriodo(1, 2016)) {
            porcentajes2016.add(item.getPorcentaje());
        }
        // The order matters as well: the 10 percent concept comes before the free one.
        assertEquals("porcentaje libre vale 0", Arrays.asList(10.0, 0.0), porcentajes2016);
        assertEquals(2, conceptos.consultarConceptosRetencionPorCasillero("303").size());
        // Arguments are month, year, then casillero; the first match for June 2015 is the 8
        // percent concept.
        assertEquals(8.0, conceptos.obtenerConcepRetencionesPorCasilleroYPeriodo(6, 2015, "303").get(0).getPorcentaje(), 0.0);
        // The casillero descriptions are checked by their keys in iteration order, 303 then 332.
        assertEquals(Arrays.asList("303", "332"), new ArrayList<String>(conceptos.consultarTodosDescripcionCasilleros103().keySet()));
        assertEquals("CREDITO TRIBUTARIO IVA", conceptos.consultarTodosSustentos().get("01"));
        assertTrue(conceptos.existeConceptosRetencionPorCasillero("332"));
        assertFalse(conceptos.existeConceptosRetencionPorCasillero("999"));
    }

    @Test
    public void tramosDeRetencionDeDividendos() throws Exception {
        AdministradorCargaRetencionDividendosImpl dividendos = AdministradorCargaRetencionDividendosImpl.getInstancia(FUENTE);
        assertTrue(dividendos.inicializar(conexion));
        assertEquals(2, dividendos.getLista().size());
        // BigDecimal.equals also compares scale, so the expected value must be written 5.00; 5 or
        // 5.0 would not be equal.
        assertEquals(new BigDecimal("5.00"), dividendos.getMapa().get(2L).getPorcentajeRetencion());
        // cada tramo guarda su propia vigencia
        assertEquals(2015, dividendos.getMapa().get(1L).getFechaDesde().get(Calendar.YEAR));
        // Tramo 2 starts in 2016, a year after tramo 1.
        assertEquals(2016, dividendos.getMapa().get(2L).getFechaDesde().get(Calendar.YEAR));
        // Its open end is a null fechaHasta.
        assertNull(dividendos.getMapa().get(2L).getFechaHasta());
    }
}
