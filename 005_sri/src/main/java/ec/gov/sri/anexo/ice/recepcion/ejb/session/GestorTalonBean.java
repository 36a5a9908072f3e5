/*
 * Builds the quarterly "talón" (receipt) for an ICE annex and renders it as printable XML.
 * generarTalon(Anexo) builds an XQuery for the annex's quarter and runs it through a
 * temporary-persistence session bean. It then parses the first XML result into a Talon holding
 * domestic-production and import products. Each product gets a description from the product-code
 * entity, or one assembled from brand, presentation, measure or vehicle catalog entities when the
 * code is not registered. generarTalonInternetXML and generarTalonInternetConErrorXML turn either
 * a Talon or a set of validation findings into XML under a shared header from
 * generarCabeceraTalonInternetXML. The element names written by generarXQuery must match the ones
 * read back by generarTalon(String).
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.CodigoProductoLocalHome;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.CodigoProductoUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.MarcaPK;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.MarcaUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.MedidaUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.PresentacionUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.VehiculoMarcaUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.VehiculoModeloPK;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.VehiculoModeloUtil;
import ec.gov.sri.anexo.ice.dto.ProductoImportacion;
import ec.gov.sri.anexo.ice.dto.ProductoProduccionNacional;
import ec.gov.sri.anexo.ice.dto.Talon;
import ec.gov.sri.rig.administracion.ejb.entity.PeriodoLocal;
import ec.gov.sri.rig.administracion.ejb.entity.PeriodoPK;
import ec.gov.sri.rig.administracion.ejb.entity.PeriodoUtil;
import ec.gov.sri.rig.exception.ExcepcionServicio;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/** 
 * <b>Gestor para la generación del talón</b>
 */
public abstract class GestorTalonBean implements SessionBean {

	/**
	 * Session context handed in by the EJB container through setSessionContext and cleared in
	 * unsetSessionContext.
	 */
	private SessionContext context;

	/**
	 * Entry point that runs the whole query-and-parse cycle: it builds the quarter query, executes
	 * it against the annex, and converts the first result into a Talon. It throws
	 * ExcepcionServicio for a quarter outside 1–4 (from generarXQuery) or when the query yields
	 * nothing.
	 */
	public Talon generarTalon(Anexo anexo) throws NamingException, CreateException, FinderException {
		// A new local session bean is created on each call through its local home, so no query
		// state is kept between calls on this bean.
		GestorPersistenciaTemporalLocal temporal = GestorPersistenciaTemporalUtil.getLocalHome().create();
		// Throws ExcepcionServicio before any query runs if anexo.getPeriodo() is not 1, 2, 3 or
		// 4.
		String xquery = generarXQuery(anexo);
		// The query returns a single <talon> element, so only the first item of the iterator is
		// consulted.
		Iterator talones = temporal.ejecutarXQuery(anexo, xquery);
		// Any further results after the first are ignored; an empty iterator falls through to the
		// exception below.
		if (talones.hasNext()) {
			String talonXml = (String) talones.next();
			return generarTalon(talonXml);
		}
		// Reached only when the query produced no result at all, which the caller sees as a
		// service failure rather than an empty talón.
		throw new ExcepcionServicio("Error al obtener el talon de la base XML:DB!");
	}

	/**
	 * Construye el objeto del talón a partir del XML.
	 */
	public Talon generarTalon(String talonXml) throws NamingException, FinderException {
		// Parse failures from dom4j are caught below and rethrown wrapped in ExcepcionServicio, so
		// callers never see DocumentException.
		try {
			// The string is expected in the shape produced by generarXQuery: <talon> with
			// <produccionNacional> and <importacion> children, each holding <producto
			// codigoProducto="..."> entries.
			Document document = DocumentHelper.parseText(talonXml);
			Talon talon = new Talon();
			// Keeps the raw XML on the Talon alongside the parsed products, so the original query
			// result stays available to later consumers.
			talon.setXML(talonXml);
			// Both <produccionNacional> and <importacion> must be present under the root, because
			// element() returns null for a missing child and the following elementIterator call
			// would then throw NullPointerException.
			Element talonElement = document.getRootElement();
			// produccion nacional
			Element produccionNacionalElement = talonElement.element("produccionNacional");
			// A section with no <producto> children yields an empty iterator, leaving that product
			// list on the Talon empty; generarTalonInternetXML later skips empty sections.
			Iterator i = produccionNacionalElement.elementIterator("producto");

			while (i.hasNext()) {
				Element productoElement = (Element) i.next();
				// The attribute holds the text of the source codigoProducto element, which the
				// XQuery's attribute template turns into a string.
				String codigoProducto = productoElement.attribute("codigoProducto").getText();

				// Reads the three monthly net-production figures, in quarter order. Each value
				// goes through toInt, so "150" becomes 150, "12.7" becomes 12, and an empty or
				// "NaN" value becomes 0.
				Element produccion = productoElement.element("produccion");
				String primerMes = produccion.element("primerMes").getText();
				// The query wraps every figure in number(), which can print decimals or NaN, so
				// toInt is needed instead of Integer.parseInt.
				int produccionPrimerMes = toInt(primerMes);
				String segundoMes = produccion.element("segundoMes").getText();
				int produccionSegundoMes = toInt(segundoMes);
				String tercerMes = produccion.element("tercerMes").getText();
				int produccionTercerMes = toInt(tercerMes);

				Element ventas = productoElement.element("ventas");
				Element ventasPrimerMes = ventas.element("primerMes");
				int totalVentasPrimerMes = toInt(ventasPrimerMes.getText());
				Element ventasSegundoMes = ventas.element("segundoMes");
				int totalVentasSegundoMes = toInt(ventasSegundoMes.getText());
				Element ventasTercerMes = ventas.element("tercerMes");
				int totalVentasTercerMes = toInt(ventasTercerMes.getText());

				// Constructor arguments run in the order: code, the three production months, then
				// the three net-sales months.
				ProductoProduccionNacional producto = new ProductoProduccionNacional(codigoProducto, produccionPrimerMes, produccionSegundoMes, produccionTercerMes, totalVentasPrimerMes, totalVentasSegundoMes, totalVentasTercerMes);
				// Looks up a description for each product, which means one entity lookup, and
				// possibly several more, per product row. A FinderException from the fallback
				// catalogs propagates out of this method.
				producto.setDescripcion(obtenerDescripcion(codigoProducto));
				talon.agregarProductoProduccionNacional(producto);
			}
			// importacion
			Element importacionElement = talonElement.element("importacion");
			// The import section is parsed the same way as domestic production, but reads
			// <cantidad> (imported quantity) instead of <produccion>.
			Iterator i1 = importacionElement.elementIterator("producto");

			while (i1.hasNext()) {
				Element productoElement = (Element) i1.next();
				// As in the domestic loop, the codigoProducto attribute must exist, or attribute()
				// returns null and getText fails.
				String codigoProducto = productoElement.attribute("codigoProducto").getText();

				// Monthly imported quantities, converted with toInt, so a non-numeric or missing
				// sum becomes 0 rather than an exception.
				Element cantidad = productoElement.element("cantidad");
				String primerMes = cantidad.element("primerMes").getText();
				int cantidadPrimerMes = toInt(primerMes);
				String segundoMes = cantidad.element("segundoMes").getText();
				int cantidadSegundoMes = toInt(segundoMes);
				String tercerMes = cantidad.element("tercerMes").getText();
				int cantidadTercerMes = toInt(tercerMes);

				Element ventas = productoElement.element("ventas");
				Element ventasPrimerMes = ventas.element("primerMes");
				int totalVentasPrimerMes = toInt(ventasPrimerMes.getText());
				Element ventasSegundoMes = ventas.element("segundoMes");
				int totalVentasSegundoMes = toInt(ventasSegundoMes.getText());
				Element ventasTercerMes = ventas.element("tercerMes");
				int totalVentasTercerMes = toInt(ventasTercerMes.getText());

				// Arguments are the code, the three imported quantities, then the three net-sales
				// figures, mirroring the domestic constructor.
				ProductoImportacion producto = new ProductoImportacion(codigoProducto, cantidadPrimerMes, cantidadSegundoMes, cantidadTercerMes, totalVentasPrimerMes, totalVentasSegundoMes, totalVentasTercerMes);
				producto.setDescripcion(obtenerDescripcion(codigoProducto));
				talon.agregarProductoImportacion(producto);
			}
			return talon;
		} catch (DocumentException e) {
			// Wraps malformed-XML errors in the module's service exception so generarTalon keeps
			// the same throws list as the other entry points.
			throw new ExcepcionServicio(e);
		}
	}

	/**
	 * Obtiene la descripción del código de producto.
	 */
	private String obtenerDescripcion(String codigoProducto) throws NamingException, FinderException {
		// Resolves the description in stages: first the registered product-code catalog, then a
		// built description when the code has no catalog row.
		CodigoProductoLocalHome home = CodigoProductoUtil.getLocalHome();
		String descripcion = null;
		try {
			// The registered catalog description wins whenever the code exists, so a built "NUEVO
			// ..." text appears only for unregistered codes.
			descripcion = home.findByPrimaryKey(codigoProducto).getDescripcion();
		} catch (FinderException e) {
			// A code of exactly 25 characters is handled as a vehicle code; any other length is
			// split as a non-vehicle code. For example, a 25-character code goes to
			// construirDescripcionVehiculo.
			if (codigoProducto.length() == 25) {
				// A FinderException raised inside either builder is not caught here, so a missing
				// brand, model, presentation or measure makes the whole talón fail.
				descripcion = construirDescripcionVehiculo(codigoProducto);
			} else {
				// Non-vehicle codes need at least five dash-separated numeric segments, or the
				// split below throws ArrayIndexOutOfBoundsException or NumberFormatException.
				descripcion = construirDescripcionNoVehiculo(codigoProducto);
			}
		}
		return descripcion;
	}

	/**
	 * Construye una descripción del producto tomando en 
	 * cuenta las descripciones de los elementos que lo identifican.
	 */
	private String construirDescripcionNoVehiculo(String codigoProducto) throws NamingException, FinderException {

		// Segment 0 is the tax code, and segments 2, 3 and 4 are the brand, presentation and
		// measure keys used in the lookups below.
		String[] partesCodigo = codigoProducto.split("-");
		// The tax code stays an Integer because MarcaPK pairs the brand code with it.
		Integer codigoImpuesto = Integer.valueOf(partesCodigo[0]);
		// Each key is round-tripped through parseInt so leading zeros are dropped before it
		// becomes a catalog key, for example "015" turns into "15". Catalog keys must therefore be
		// stored without padding.
		String codigoClasificacion = "" + Integer.parseInt(partesCodigo[1]);
		String codigoMarca = "" + Integer.parseInt(partesCodigo[2]);
		String codigoPresentacion = "" + Integer.parseInt(partesCodigo[3]);
		String codigoMedida = "" + Integer.parseInt(partesCodigo[4]);

		// Brands are keyed by brand code together with tax code, so the same brand number can
		// describe different brands under different taxes.
		MarcaPK marcaPk = new MarcaPK(codigoMarca, codigoImpuesto);
		String descripcionMarca = MarcaUtil.getLocalHome().findByPrimaryKey(marcaPk).getDescripcion();

		String descripcionPresentacion = PresentacionUtil.getLocalHome().findByPrimaryKey(codigoPresentacion).getDescripcion();

		String descripcionMedida = MedidaUtil.getLocalHome().findByPrimaryKey(codigoMedida).getDescripcion();

		// The result reads "NUEVO " followed by the brand, presentation and measure descriptions
		// separated by single spaces, marking a product that was not found in the code catalog.
		return "NUEVO " + descripcionMarca + " " + descripcionPresentacion + " " + descripcionMedida;
	}

	/**
	 * Construye una descripción del vehículo tomando en 
	 * cuenta las descripciones de los elementos que lo identifican.
	 */
	private String construirDescripcionVehiculo(String codigoProducto) throws NamingException, FinderException {

		// Vehicle codes need at least five dash-separated segments. Segment 1 is the brand,
		// segment 2 the model and segment 4 the year.
		String[] partesCodigo = codigoProducto.split("-");
		// The brand and model are parsed as Integer for the vehicle entity keys, so non-numeric
		// segments throw NumberFormatException.
		Integer codigoMarca = Integer.valueOf(partesCodigo[1]);
		Integer codigoModelo = Integer.valueOf(partesCodigo[2]);
		// The year is copied as raw text with no numeric parsing, so it appears in the description
		// exactly as written in the code.
		String anio = partesCodigo[4];

		// The brand is found by its code alone in the vehicle-brand catalog.
		String descripcionMarca = VehiculoMarcaUtil.getLocalHome().findByPrimaryKey(codigoMarca).getDescripcion();

		// Models are keyed by model code plus brand code, so one model number can exist under
		// several brands.
		String descripcionModelo = VehiculoModeloUtil.getLocalHome().findByPrimaryKey(new VehiculoModeloPK(codigoModelo, codigoMarca)).getDescripcion();

		// Produces text such as "NUEVO <brand> <model> <year>", with the same prefix used for
		// non-vehicle products.
		return "NUEVO " + descripcionMarca + " " + descripcionModelo + " " + anio;
	}

	/**
	 * Genera el XQuery que obtiene el talón del contribuyente.
	 */
	private String generarXQuery(Anexo anexo) {
		//Los números de meses según el periodo
		int periodo = anexo.getPeriodo();
		String primerMes;
		String segundoMes;
		String tercerMes = null;
		// Quarter-to-month mapping: period 1 is months 01–03, 2 is 04–06, 3 is 07–09 and 4 is
		// 10–12. For example, period 3 yields "07", "08" and "09".
		if (periodo == 1) {
			primerMes = "01";
			segundoMes = "02";
			tercerMes = "03";
		} else if (periodo == 2) {
			primerMes = "04";
			segundoMes = "05";
			tercerMes = "06";
		} else if (periodo == 3) {
			primerMes = "07";
			segundoMes = "08";
			tercerMes = "09";
		} else if (periodo == 4) {
			primerMes = "10";
			segundoMes = "11";
			tercerMes = "12";
		} else {
			// Any other period value, including 0 or negative numbers, aborts query generation.
			throw new ExcepcionServicio("Periodo invalido!");
		}
		// Generar el xquery
		StringBuffer x = new StringBuffer();

		// The query builds one <talon> element that holds both sections, so ejecutarXQuery is
		// expected to return a single string.
		x.append("xquery version \"1.0\";\n");
		x.append("let $ice := doc('DOCUMENTO')\n");
		x.append("return\n");
		x.append("<talon>\n");
		x.append("<produccionNacional>\n"); //produccionNacional
		x.append("{\n");
		// One <producto> is emitted for each productoProduccionNacional entry in the source,
		// including products with no data in the quarter, which get zero sums.
		x.append("for $productoProduccionNacional in $ice//productoProduccionNacional\n");
		x.append("let $codigoProducto := $productoProduccionNacional/codigoProducto\n");

		// The month is inserted without quotes, so the XQuery sees a numeric literal such as 07.
		// The general comparison then casts the untyped mes value to a number, so "7" and "07"
		// both match.
		x.append("let $produccionPrimerMes := $productoProduccionNacional//produccion[mes=");
		x.append(primerMes);
		x.append("]\n");
		// Adds up every produccionNeta of the matching month records; when none match, sum() of an
		// empty sequence gives 0.
		x.append("let $produccionNetaPrimerMes := sum($produccionPrimerMes/produccionNeta)\n");
		// Net sales equal every cantidad under detalleDeVentas minus every devoluciones there. For
		// example, quantities 100 and 50 with returns of 10 give 140.
		x.append("let $ventasPrimerMes := sum($produccionPrimerMes/detalleDeVentas//cantidad) - sum($produccionPrimerMes/detalleDeVentas//devoluciones)\n");

		x.append("let $produccionSegundoMes := $productoProduccionNacional//produccion[mes=");
		x.append(segundoMes);
		x.append("]\n");
		x.append("let $produccionNetaSegundoMes := sum($produccionSegundoMes/produccionNeta)\n");
		x.append("let $ventasSegundoMes := sum($produccionSegundoMes/detalleDeVentas//cantidad) - sum($produccionSegundoMes/detalleDeVentas//devoluciones)\n");

		x.append("let $produccionTercerMes := $productoProduccionNacional//produccion[mes=");
		x.append(tercerMes);
		x.append("]\n");
		x.append("let $produccionNetaTercerMes := sum($produccionTercerMes/produccionNeta)\n");
		x.append("let $ventasTercerMes := sum($produccionTercerMes/detalleDeVentas//cantidad) - sum($produccionTercerMes/detalleDeVentas//devoluciones)\n");

		x.append("return\n");
		// The element names written from here on (producto, produccion, ventas, primerMes…) are
		// the exact names generarTalon(String) reads back, so renaming one side alone breaks
		// parsing.
		x.append("<producto codigoProducto=\"{$codigoProducto}\">\n");
		x.append("<produccion>\n");
		// number() turns each sum into a double in the output text, which is why toInt accepts
		// decimals and "NaN".
		x.append("<primerMes>{number($produccionNetaPrimerMes)}</primerMes>\n");
		x.append("<segundoMes>{number($produccionNetaSegundoMes)}</segundoMes>\n");
		x.append("<tercerMes>{number($produccionNetaTercerMes)}</tercerMes>\n");
		x.append("</produccion>\n");
		x.append("<ventas>\n");
		x.append("<primerMes>{number($ventasPrimerMes)}</primerMes>\n");
		x.append("<segundoMes>{number($ventasSegundoMes)}</segundoMes>\n");
		x.append("<tercerMes>{number($ventasTercerMes)}</tercerMes>\n");
		x.append("</ventas>\n");
		x.append("</producto>\n");
		x.append("}\n");
		x.append("</produccionNacional>\n");

		x.append("<importacion>\n"); //importacion
		x.append("{\n");
		// The import section repeats the domestic logic over productoImportacion entries, matching
		// importacion records by month.
		x.append("for $productoImportacion in $ice//productoImportacion\n");
		x.append("let $codigoProducto := $productoImportacion/codigoProducto\n");

		x.append("let $importacionPrimerMes := $productoImportacion//importacion[mes=");
		x.append(primerMes);
		x.append("]\n");
		// Imported quantity sums every cantidad at any depth below detalleDeImportaciones for the
		// month.
		x.append("let $cantidadPrimerMes := sum($importacionPrimerMes/detalleDeImportaciones//cantidad)\n");
		x.append("let $ventasPrimerMes := sum($importacionPrimerMes/detalleDeVentas//cantidad) - sum($importacionPrimerMes/detalleDeVentas//devoluciones)\n");

		x.append("let $importacionSegundoMes := $productoImportacion//importacion[mes=");
		x.append(segundoMes);
		x.append("]\n");
		x.append("let $cantidadSegundoMes := sum($importacionSegundoMes/detalleDeImportaciones//cantidad)\n");
		x.append("let $ventasSegundoMes := sum($importacionSegundoMes/detalleDeVentas//cantidad) - sum($importacionSegundoMes/detalleDeVentas//devoluciones)\n");

		x.append("let $importacionTercerMes := $productoImportacion//importacion[mes=");
		x.append(tercerMes);
		x.append("]\n");
		x.append("let $cantidadTercerMes := sum($importacionTercerMes/detalleDeImportaciones//cantidad)\n");
		x.append("let $ventasTercerMes := sum($importacionTercerMes/detalleDeVentas//cantidad) - sum($importacionTercerMes/detalleDeVentas//devoluciones)\n");

		x.append("return\n");
		x.append("<producto codigoProducto=\"{$codigoProducto}\">\n");
		x.append("<cantidad>\n");
		x.append("<primerMes>{number($cantidadPrimerMes)}</primerMes>\n");
		x.append("<segundoMes>{number($cantidadSegundoMes)}</segundoMes>\n");
		x.append("<tercerMes>{number($cantidadTercerMes)}</tercerMes>\n");
		x.append("</cantidad>\n");
		x.append("<ventas>\n");
		x.append("<primerMes>{number($ventasPrimerMes)}</primerMes>\n");
		x.append("<segundoMes>{number($ventasSegundoMes)}</segundoMes>\n");
		x.append("<tercerMes>{number($ventasTercerMes)}</tercerMes>\n");
		x.append("</ventas>\n");
		x.append("</producto>\n");
		x.append("}\n");
		x.append("</importacion>\n");

		x.append("</talon>");
		// The returned text is a complete XQuery 1.0 main module, ready for ejecutarXQuery.
		return x.toString();
	}

	// ************* METODO ANTIGUO **************
	/**
	 * Genera el XQuery que obtiene el talón del contribuyente.
	 */
	private String generarXQueryVIEJO(Anexo anexo) {
		//Los números de meses según el periodo
		int periodo = anexo.getPeriodo();
		// Uses the same period-to-month mapping and the same invalid-period exception as
		// generarXQuery.
		String primerMes;
		String segundoMes;
		String tercerMes = null;
		if (periodo == 1) {
			primerMes = "01";
			segundoMes = "02";
			tercerMes = "03";
		} else if (periodo == 2) {
			primerMes = "04";
			segundoMes = "05";
			tercerMes = "06";
		} else if (periodo == 3) {
			primerMes = "07";
			segundoMes = "08";
			tercerMes = "09";
		} else if (periodo == 4) {
			primerMes = "10";
			segundoMes = "11";
			tercerMes = "12";
		} else {
			throw new ExcepcionServicio("Periodo invalido!");
		}
		// Generar el xquery
		StringBuffer x = new StringBuffer();

		// Has the same overall shape as generarXQuery, but splits sales into conICE, sinICE and
		// exportaciones sums instead of one net-sales figure.
		x.append("xquery version \"1.0\";\n");
		x.append("let $ice := doc('DOCUMENTO')\n");
		x.append("return\n");
		x.append("<talon>\n");
		x.append(" <produccionNacional>\n"); //produccionNacional
		x.append("{\n");
		x.append("for $productoProduccionNacional in $ice//productoProduccionNacional\n");
		x.append("let $codigoProducto := $productoProduccionNacional/codigoProducto\n");

		x.append("let $produccionPrimerMes := $productoProduccionNacional//produccion[mes=");
		x.append(primerMes);
		x.append("]\n");
		x.append("let $produccionNetaPrimerMes := sum($produccionPrimerMes/produccionNeta)\n");
		// Each sales category is its cantidad total minus its devoluciones total, taken over every
		// matching element at any depth under the month record.
		x.append("let $ventasConICEPrimerMes := ");
		x.append("      sum($produccionPrimerMes//conICE/cantidad) - ");
		x.append("      sum($produccionPrimerMes//conICE/devoluciones)\n");
		x.append("let $ventasSinICEPrimerMes := ");
		x.append("      sum($produccionPrimerMes//sinICE/cantidad) - ");
		x.append("      sum($produccionPrimerMes//sinICE/devoluciones)\n");
		x.append("let $ventasExportacionesPrimerMes := ");
		x.append("      sum($produccionPrimerMes//exportaciones/cantidad) - ");
		x.append("      sum($produccionPrimerMes//exportaciones/devoluciones)\n");

		x.append("let $produccionSegundoMes := $productoProduccionNacional//produccion[mes=");
		x.append(segundoMes);
		x.append("]\n");
		x.append("let $produccionNetaSegundoMes := sum($produccionSegundoMes/produccionNeta)\n");
		x.append("let $ventasConICESegundoMes := ");
		x.append("      sum($produccionSegundoMes//conICE/cantidad) - ");
		x.append("      sum($produccionSegundoMes//conICE/devoluciones)\n");
		x.append("let $ventasSinICESegundoMes := ");
		x.append("      sum($produccionSegundoMes//sinICE/cantidad) - ");
		x.append("      sum($produccionSegundoMes//sinICE/devoluciones)\n");
		x.append("let $ventasExportacionesSegundoMes := ");
		x.append("      sum($produccionSegundoMes//exportaciones/cantidad) - ");
		x.append("      sum($produccionSegundoMes//exportaciones/devoluciones)\n");

		x.append("let $produccionTercerMes := $productoProduccionNacional//produccion[mes=");
		x.append(tercerMes);
		x.append("]\n");
		x.append("let $produccionNetaTercerMes := sum($produccionTercerMes/produccionNeta)\n");
		x.append("let $ventasConICETercerMes := ");
		x.append("      sum($produccionTercerMes//conICE/cantidad) - ");
		x.append("      sum($produccionTercerMes//conICE/devoluciones)\n");
		x.append("let $ventasSinICETercerMes := ");
		x.append("      sum($produccionTercerMes//sinICE/cantidad) - ");
		x.append("      sum($produccionTercerMes//sinICE/devoluciones)\n");
		x.append("let $ventasExportacionesTercerMes := ");
		x.append("      sum($produccionTercerMes//exportaciones/cantidad) - ");
		x.append("      sum($produccionTercerMes//exportaciones/devoluciones)\n");

		x.append("return\n");
		x.append("  <producto codigoProducto=\"{$codigoProducto}\">\n");
		x.append("   <produccion>\n");
		x.append("    <primerMes>{number($produccionNetaPrimerMes)}</primerMes>\n");
		x.append("    <segundoMes>{number($produccionNetaSegundoMes)}</segundoMes>\n");
		x.append("    <tercerMes>{number($produccionNetaTercerMes)}</tercerMes>\n");
		x.append("   </produccion>\n");
		x.append("   <ventas>\n");
		// Each month under <ventas> holds three child elements rather than a single number, one
		// per sales category.
		x.append("    <primerMes>\n");
		x.append("     <conICE>{number($ventasConICEPrimerMes)}</conICE>\n");
		x.append("     <sinICE>{number($ventasSinICEPrimerMes)}</sinICE>\n");
		x.append("     <exportaciones>{number($ventasExportacionesPrimerMes)}</exportaciones>\n");
		x.append("    </primerMes>\n");
		x.append("    <segundoMes>\n");
		x.append("     <conICE>{number($ventasConICESegundoMes)}</conICE>\n");
		x.append("     <sinICE>{number($ventasSinICESegundoMes)}</sinICE>\n");
		x.append("     <exportaciones>{number($ventasExportacionesSegundoMes)}</exportaciones>\n");
		x.append("    </segundoMes>\n");
		x.append("    <tercerMes>\n");
		x.append("     <conICE>{number($ventasConICETercerMes)}</conICE>\n");
		x.append("     <sinICE>{number($ventasSinICETercerMes)}</sinICE>\n");
		x.append("     <exportaciones>{number($ventasExportacionesTercerMes)}</exportaciones>\n");
		x.append("    </tercerMes>\n");
		x.append("   </ventas>\n");
		x.append("  </producto>\n");
		x.append("}\n");
		x.append(" </produccionNacional>\n");

		x.append(" <importacion>\n"); //importacion
		x.append("{\n");
		x.append("for $productoImportacion in $ice//productoImportacion\n");
		x.append("let $codigoProducto := $productoImportacion/codigoProducto\n");

		x.append("let $importacionPrimerMes := $productoImportacion//importacion[mes=");
		x.append(primerMes);
		x.append("]\n");
		// Sums cantidad elements that are direct children of any detalleDeImportaciones below the
		// month record, a narrower path than the one generarXQuery uses.
		x.append("let $cantidadPrimerMes := sum($importacionPrimerMes//detalleDeImportaciones/cantidad)\n");
		x.append("let $ventasConICEPrimerMes := ");
		x.append("      sum($importacionPrimerMes//conICE/cantidad) - ");
		x.append("      sum($importacionPrimerMes//conICE/devoluciones)\n");
		x.append("let $ventasSinICEPrimerMes := ");
		x.append("      sum($importacionPrimerMes//sinICE/cantidad) - ");
		x.append("      sum($importacionPrimerMes//sinICE/devoluciones)\n");
		x.append("let $ventasExportacionesPrimerMes := ");
		x.append("      sum($importacionPrimerMes//exportaciones/cantidad) - ");
		x.append("      sum($importacionPrimerMes//exportaciones/devoluciones)\n");

		x.append("let $importacionSegundoMes := $productoImportacion//importacion[mes=");
		x.append(segundoMes);
		x.append("]\n");
		x.append("let $cantidadSegundoMes := sum($importacionSegundoMes//detalleDeImportaciones/cantidad)\n");
		x.append("let $ventasConICESegundoMes := ");
		x.append("      sum($importacionSegundoMes//conICE/cantidad) - ");
		x.append("      sum($importacionSegundoMes//conICE/devoluciones)\n");
		x.append("let $ventasSinICESegundoMes := ");
		x.append("      sum($importacionSegundoMes//sinICE/cantidad) - ");
		x.append("      sum($importacionSegundoMes//sinICE/devoluciones)\n");
		x.append("let $ventasExportacionesSegundoMes := ");
		x.append("      sum($importacionSegundoMes//exportaciones/cantidad) - ");
		x.append("      sum($importacionSegundoMes//exportaciones/devoluciones)\n");

		x.append("let $importacionTercerMes := $productoImportacion//importacion[mes=");
		x.append(tercerMes);
		x.append("]\n");
		x.append("let $cantidadTercerMes := sum($importacionTercerMes//detalleDeImportaciones/cantidad)\n");
		x.append("let $ventasConICETercerMes := ");
		x.append("      sum($importacionTercerMes//conICE/cantidad) - ");
		x.append("      sum($importacionTercerMes//conICE/devoluciones)\n");
		x.append("let $ventasSinICETercerMes := ");
		x.append("      sum($importacionTercerMes//sinICE/cantidad) - ");
		x.append("      sum($importacionTercerMes//sinICE/devoluciones)\n");
		x.append("let $ventasExportacionesTercerMes := ");
		x.append("      sum($importacionTercerMes//exportaciones/cantidad) - ");
		x.append("      sum($importacionTercerMes//exportaciones/devoluciones)\n");

		x.append("return\n");
		x.append("  <producto codigoProducto=\"{$codigoProducto}\">\n");
		x.append("   <cantidad>\n");
		x.append("    <primerMes>{number($cantidadPrimerMes)}</primerMes>\n");
		x.append("    <segundoMes>{number($cantidadSegundoMes)}</segundoMes>\n");
		x.append("    <tercerMes>{number($cantidadTercerMes)}</tercerMes>\n");
		x.append("   </cantidad>\n");
		x.append("   <ventas>\n");
		x.append("    <primerMes>\n");
		x.append("     <conICE>{number($ventasConICEPrimerMes)}</conICE>\n");
		x.append("     <sinICE>{number($ventasSinICEPrimerMes)}</sinICE>\n");
		x.append("     <exportaciones>{number($ventasExportacionesPrimerMes)}</exportaciones>\n");
		x.append("    </primerMes>\n");
		x.append("    <segundoMes>\n");
		x.append("     <conICE>{number($ventasConICESegundoMes)}</conICE>\n");
		x.append("     <sinICE>{number($ventasSinICESegundoMes)}</sinICE>\n");
		x.append("     <exportaciones>{number($ventasExportacionesSegundoMes)}</exportaciones>\n");
		x.append("    </segundoMes>\n");
		x.append("    <tercerMes>\n");
		x.append("     <conICE>{number($ventasConICETercerMes)}</conICE>\n");
		x.append("     <sinICE>{number($ventasSinICETercerMes)}</sinICE>\n");
		x.append("     <exportaciones>{number($ventasExportacionesTercerMes)}</exportaciones>\n");
		x.append("    </tercerMes>\n");
		x.append("   </ventas>\n");
		x.append("  </producto>\n");
		x.append("}\n");
		x.append(" </importacion>\n");

		x.append("</talon>");
		// The result is an XQuery string with the same root and section element names as
		// generarXQuery.
		return x.toString();
	}

	/**
	 * Construye el string XML del talón que se imprime 
	 * desde el internet 
	 */
	public StringBuffer generarTalonInternetXML(Anexo anexo, Talon talon, String secuencial, String razonSocial) throws FinderException, NamingException {
		// Builds a printable XML document from an already-parsed Talon. Each non-empty section
		// gets its product rows plus per-month totals, and <cargaCero/> marks a talón with no
		// products at all.
		StringBuffer talonXML = new StringBuffer();
		Collection produccionNacional = talon.getProductosProduccionNacional();
		Collection importacion = talon.getProductosImportacion();
		// The totals are kept as double, so StringBuffer.append renders them with a decimal part,
		// for example 150.0 for products of 100 and 50.
		double totalProduccionCantidadMes1 = 0;
		double totalProduccionCantidadMes2 = 0;
		double totalProduccionCantidadMes3 = 0;
		double totalVentasMes1 = 0;
		double totalVentasMes2 = 0;
		double totalVentasMes3 = 0;

		// The XML declaration announces UTF-8; the real byte encoding is chosen by whoever writes
		// this buffer out.
		talonXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		talonXML.append("<talon>\n");
		// The header comes first and may run catalog lookups for the period description, which can
		// throw FinderException.
		talonXML.append(generarCabeceraTalonInternetXML(anexo, secuencial, razonSocial));
		// PRODUCCION NACIONAL
		if (produccionNacional.size() > 0) {
			// This section is written only when at least one domestic product exists, so an empty
			// list leaves out the section and its totals entirely.
			talonXML.append("\t<produccionNacional>\n");
			for (Iterator iter = produccionNacional.iterator(); iter.hasNext();) {
				ProductoProduccionNacional producto = (ProductoProduccionNacional) iter.next();
				// Code and description are placed directly inside double-quoted attributes with no
				// escaping.
				talonXML.append("\t\t<producto codigoProducto=\"");
				talonXML.append(producto.getCodigo());
				talonXML.append("\" descripcion=\"");
				talonXML.append(producto.getDescripcion());
				talonXML.append("\">\n");
				talonXML.append("\t\t\t<produccion>\n");
				talonXML.append("\t\t\t\t<primerMes>");
				talonXML.append(producto.getProduccionPrimerMes());
				talonXML.append("</primerMes>");
				talonXML.append("\t\t\t\t<segundoMes>");
				talonXML.append(producto.getProduccionSegundoMes());
				talonXML.append("</segundoMes>");
				talonXML.append("\t\t\t\t<tercerMes>");
				talonXML.append(producto.getProduccionTercerMes());
				talonXML.append("</tercerMes>");
				talonXML.append("\t\t\t</produccion>\n");
				talonXML.append("\t\t\t<ventas>\n");
				talonXML.append("\t\t\t\t<primerMes>");
				talonXML.append(producto.getVentasPrimerMes());
				talonXML.append("</primerMes>");
				talonXML.append("\t\t\t\t<segundoMes>");
				talonXML.append(producto.getVentasSegundoMes());
				talonXML.append("</segundoMes>");
				talonXML.append("\t\t\t\t<tercerMes>");
				talonXML.append(producto.getVentasTercerMes());
				talonXML.append("</tercerMes>");
				talonXML.append("\t\t\t</ventas>\n");
				talonXML.append("\t\t</producto>\n");

				// Running totals per month for the section's <totalProduccion> and <totalVentas>
				// blocks, accumulated product by product.
				totalProduccionCantidadMes1 = totalProduccionCantidadMes1 + producto.getProduccionPrimerMes();
				totalProduccionCantidadMes2 = totalProduccionCantidadMes2 + producto.getProduccionSegundoMes();
				totalProduccionCantidadMes3 = totalProduccionCantidadMes3 + producto.getProduccionTercerMes();
				totalVentasMes1 = totalVentasMes1 + producto.getVentasPrimerMes();
				totalVentasMes2 = totalVentasMes2 + producto.getVentasSegundoMes();
				totalVentasMes3 = totalVentasMes3 + producto.getVentasTercerMes();
			}
			// The totals blocks sit inside <produccionNacional>, after every product row.
			talonXML.append("\t<totalProduccion>\n");
			talonXML.append("\t\t<primerMes>");
			talonXML.append(totalProduccionCantidadMes1);
			talonXML.append("</primerMes>\n");
			talonXML.append("\t\t<segundoMes>");
			talonXML.append(totalProduccionCantidadMes2);
			talonXML.append("</segundoMes>\n");
			talonXML.append("\t\t<tercerMes>");
			talonXML.append(totalProduccionCantidadMes3);
			talonXML.append("</tercerMes>\n");
			talonXML.append("\t</totalProduccion>\n");
			talonXML.append("\t<totalVentas>\n");
			talonXML.append("\t\t<primerMes>");
			talonXML.append(totalVentasMes1);
			talonXML.append("</primerMes>\n");
			talonXML.append("\t\t<segundoMes>");
			talonXML.append(totalVentasMes2);
			talonXML.append("</segundoMes>\n");
			talonXML.append("\t\t<tercerMes>");
			talonXML.append(totalVentasMes3);
			talonXML.append("</tercerMes>\n");
			talonXML.append("\t</totalVentas>\n");
			talonXML.append("\t</produccionNacional>\n");
		}
		//IMPORTACION
		totalProduccionCantidadMes1 = 0;
		// Reusing the same accumulators requires resetting them here, or the import totals would
		// include the domestic figures.
		totalProduccionCantidadMes2 = 0;
		totalProduccionCantidadMes3 = 0;
		totalVentasMes1 = 0;
		totalVentasMes2 = 0;
		totalVentasMes3 = 0;

		// The import section follows the same pattern, with <cantidad> rows and a
		// <totalImportacion> block in place of <totalProduccion>.
		if (importacion.size() > 0) {
			talonXML.append("\t<importacion>\n");
			for (Iterator iter = importacion.iterator(); iter.hasNext();) {
				ProductoImportacion producto = (ProductoImportacion) iter.next();
				talonXML.append("\t\t<producto codigoProducto=\"");
				talonXML.append(producto.getCodigo());
				talonXML.append("\" descripcion=\"");
				talonXML.append(producto.getDescripcion());
				talonXML.append("\">\n");
				talonXML.append("\t\t\t<cantidad>\n");
				talonXML.append("\t\t\t\t<primerMes>");
				talonXML.append(producto.getCantidadPrimerMes());
				talonXML.append("</primerMes>\n");
				talonXML.append("\t\t\t\t<segundoMes>");
				talonXML.append(producto.getCantidadSegundoMes());
				talonXML.append("</segundoMes>\n");
				talonXML.append("\t\t\t\t<tercerMes>");
				talonXML.append(producto.getCantidadTercerMes());
				talonXML.append("</tercerMes>\n");
				talonXML.append("\t\t\t</cantidad>\n");
				talonXML.append("\t\t\t<ventas>\n");
				talonXML.append("\t\t\t\t<primerMes>");
				talonXML.append(producto.getVentasPrimerMes());
				talonXML.append("</primerMes>\n");
				talonXML.append("\t\t\t\t<segundoMes>");
				talonXML.append(producto.getVentasSegundoMes());
				talonXML.append("</segundoMes>\n");
				talonXML.append("\t\t\t\t<tercerMes>");
				talonXML.append(producto.getVentasTercerMes());
				talonXML.append("</tercerMes>\n");
				talonXML.append("\t\t\t</ventas>\n");
				talonXML.append("\t\t</producto>\n");

				// Sums imported quantities and net sales per month for the section totals.
				totalProduccionCantidadMes1 = totalProduccionCantidadMes1 + producto.getCantidadPrimerMes();
				totalProduccionCantidadMes2 = totalProduccionCantidadMes2 + producto.getCantidadSegundoMes();
				totalProduccionCantidadMes3 = totalProduccionCantidadMes3 + producto.getCantidadTercerMes();
				totalVentasMes1 = totalVentasMes1 + producto.getVentasPrimerMes();
				totalVentasMes2 = totalVentasMes2 + producto.getVentasSegundoMes();
				totalVentasMes3 = totalVentasMes3 + producto.getVentasTercerMes();
			}
			// The import totals are written inside <importacion>, after its product rows.
			talonXML.append("\t<totalImportacion>\n");
			talonXML.append("\t\t<primerMes>");
			talonXML.append(totalProduccionCantidadMes1);
			talonXML.append("</primerMes>\n");
			talonXML.append("\t\t<segundoMes>\n");
			talonXML.append(totalProduccionCantidadMes2);
			talonXML.append("</segundoMes>\n");
			talonXML.append("\t\t<tercerMes>");
			talonXML.append(totalProduccionCantidadMes3);
			talonXML.append("</tercerMes>\n");
			talonXML.append("\t</totalImportacion>\n");
			talonXML.append("\t<totalVentas>\n");
			talonXML.append("\t\t<primerMes>");
			talonXML.append(totalVentasMes1);
			talonXML.append("</primerMes>\n");
			talonXML.append("\t\t<segundoMes>");
			talonXML.append(totalVentasMes2);
			talonXML.append("</segundoMes>\n");
			talonXML.append("\t\t<tercerMes>");
			talonXML.append(totalVentasMes3);
			talonXML.append("</tercerMes>\n");
			talonXML.append("\t</totalVentas>\n");
			talonXML.append("\t</importacion>\n");
		}
		// Only when both sections were skipped does the document carry the <cargaCero/> marker.
		if (produccionNacional.size() == 0 && importacion.size() == 0) {
			talonXML.append("<cargaCero/>");
		}
		talonXML.append("</talon>");
		return talonXML;
	}

	/**
	 * Builds the error version of the printable talón: the same header with an empty secuencial,
	 * then one <critica> entry per distinct finding.
	 */
	public StringBuffer generarTalonInternetConErrorXML(Anexo anexo, Collection criticas, String razonSocial) throws FinderException, NamingException {
		StringBuffer talonXML = new StringBuffer();
		// Duplicate findings are removed according to Critica's equals and hashCode. Because a
		// HashSet has no defined iteration order, errors may come out in a different order from
		// the input collection.
		Set criticasSinRepeticion = new HashSet(criticas);

		talonXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		talonXML.append("<talon>\n");

		// An empty string fills the secuencial slot, since no sequence number applies to a
		// rejected annex.
		talonXML.append(generarCabeceraTalonInternetXML(anexo, "", razonSocial));
		// ERRORES
		talonXML.append("<errores>\n");

		// Each finding becomes a <critica> with its error code and description.
		for (Iterator iter = criticasSinRepeticion.iterator(); iter.hasNext();) {
			Critica critica = (Critica) iter.next();
			talonXML.append("\t<critica>\n");
			talonXML.append("\t\t<codigo>");
			talonXML.append(critica.getCodigoError());
			talonXML.append("</codigo>\n");
			talonXML.append("\t\t<descripcion>");
			// The description is wrapped in CDATA so characters like < or & in the message do not
			// break the XML.
			talonXML.append("<![CDATA[");
			talonXML.append(critica.getDescripcion());
			talonXML.append("]]>");
			talonXML.append("</descripcion>\n");
			talonXML.append("</critica>\n");
		}

		talonXML.append("</errores>\n");
		talonXML.append("</talon>\n");
		return talonXML;
	}

	/**
	 *  Construye la cabecera del talon que se imprime 
	 * desde el internet 
	 */
	private StringBuffer generarCabeceraTalonInternetXML(Anexo anexo, String secuencial, String razonSocial) throws FinderException, NamingException {
		// Builds the <cabecera> block (RUC, business name, sequence number, original or substitute
		// type, period, year, user, timestamp) and, when a period is set, the three month
		// abbreviations.
		StringBuffer cabeceraXML = new StringBuffer();

		//Buscar descripcion de periodo
		String descripcionPeriodo = "N/D";
		// The period catalog is queried only when both year and period are positive; otherwise the
		// description stays "N/D". A missing catalog row raises FinderException to the caller.
		if (anexo.getAnio() > 0 && anexo.getPeriodo() > 0) {
			// Period rows are keyed by the annex's operativo, year and period number together.
			PeriodoLocal periodo = PeriodoUtil.getLocalHome().findByPrimaryKey(new PeriodoPK(anexo.getOperativo(), new Integer(anexo.getAnio()), new Integer(anexo.getPeriodo())));
			descripcionPeriodo = periodo.getDescripcion();
		}
		// A reload (isRecarga) is labelled SUSTITUTIVA; any other annex is labelled ORIGINAL.
		String tipoInformacion = "Informacion " + (anexo.isRecarga() ? "SUSTITUTIVA" : "ORIGINAL");
		Date fecha = new Date();
		// A fresh formatter is made on each call, so no SimpleDateFormat instance is shared
		// between calls. The time uses the server's default time zone.
		DateFormat formato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String fechaTalon = formato.format(fecha);
		// The user field is fixed, whichever caller produced the talón.
		String usuario = "ICE_INTERNET";

		cabeceraXML.append("\t<cabecera>\n");
		cabeceraXML.append("\t\t<ruc>");
		cabeceraXML.append(anexo.getInformante());
		cabeceraXML.append("</ruc>\n");
		// The business name is wrapped in CDATA so characters like & or < in names do not break
		// the document.
		cabeceraXML.append("\t\t<razonSocial><![CDATA[");
		cabeceraXML.append(razonSocial);
		cabeceraXML.append("]]></razonSocial>\n");
		cabeceraXML.append("\t\t<secuencial>");
		cabeceraXML.append(secuencial);
		cabeceraXML.append("\t\t</secuencial>\n");
		cabeceraXML.append("\t\t<tipoInformacion>");
		cabeceraXML.append(tipoInformacion);
		cabeceraXML.append("</tipoInformacion>\n");
		cabeceraXML.append("\t\t<periodo><![CDATA[");
		cabeceraXML.append(descripcionPeriodo);
		cabeceraXML.append("]]></periodo>\n");
		cabeceraXML.append("\t\t<anio>");
		// A year of 0 or less prints "N/D", matching how the period description falls back.
		cabeceraXML.append(anexo.getAnio() > 0 ? "" + anexo.getAnio() : "N/D");
		cabeceraXML.append("</anio>\n");
		cabeceraXML.append("\t\t<usuario>");
		cabeceraXML.append(usuario);
		cabeceraXML.append("</usuario>\n");
		cabeceraXML.append("\t\t<fecha>");
		cabeceraXML.append(fechaTalon);
		cabeceraXML.append("</fecha>\n");
		cabeceraXML.append("\t</cabecera>\n");

		// The month names depend only on the period. For period 2 the block reads ABR, MAY, JUN.
		if (anexo.getPeriodo() > 0) {
			cabeceraXML.append("\t<meses>\n");
			cabeceraXML.append("\t\t<mes1>");
			cabeceraXML.append(getNombreMes(anexo.getPeriodo(), 1));
			cabeceraXML.append("</mes1>\n");
			cabeceraXML.append("\t\t<mes2>");
			cabeceraXML.append(getNombreMes(anexo.getPeriodo(), 2));
			cabeceraXML.append("</mes2>\n");
			cabeceraXML.append("\t\t<mes3>");
			cabeceraXML.append(getNombreMes(anexo.getPeriodo(), 3));
			cabeceraXML.append("</mes3>\n");
			cabeceraXML.append("\t</meses>\n");
		}
		return cabeceraXML;
	}

	/**
	 * Maps a quarter (1–4) and a month position within it (1–3) to a Spanish three-letter
	 * abbreviation. For example, (4, 2) returns "NOV".
	 */
	private String getNombreMes(int periodo, int mes) {

		String nombreMes = null;

		// Any period or month position outside these ranges leaves the result null, which
		// StringBuffer.append then writes as the text "null".
		switch (periodo) {
		case 1:
			if (mes == 1)
				nombreMes = "ENE";
			else if (mes == 2)
				nombreMes = "FEB";
			else if (mes == 3)
				nombreMes = "MAR";
			break;
		case 2:
			if (mes == 1)
				nombreMes = "ABR";
			else if (mes == 2)
				nombreMes = "MAY";
			else if (mes == 3)
				nombreMes = "JUN";
			break;
		case 3:
			if (mes == 1)
				nombreMes = "JUL";
			else if (mes == 2)
				nombreMes = "AGO";
			else if (mes == 3)
				nombreMes = "SEP";
			break;
		case 4:
			if (mes == 1)
				nombreMes = "OCT";
			else if (mes == 2)
				nombreMes = "NOV";
			else if (mes == 3)
				nombreMes = "DIC";
			break;
		default:
			break;
		}
		return nombreMes;
	}

	/**
	 * Converts a numeric string from the query result to int. The empty string and "NaN" both
	 * become 0; other values are parsed as double and cut toward zero, so "12.9" gives 12 and
	 * "-3.9" gives -3.
	 */
	private int toInt(String number) {
		// number() in XQuery yields NaN when a value cannot be read as a number, which is why
		// "NaN" is handled here.
		if ("".equals(number) || "NaN".equals(number)) {
			return 0;
		} else {
			// The cast follows Java narrowing rules, so values beyond the int range clamp to
			// Integer.MAX_VALUE or MIN_VALUE. Any other non-numeric text throws
			// NumberFormatException.
			return (int) Double.parseDouble(number);
		}
	}

	/**
	 * Called by the EJB container to hand the bean its session context.
	 */
	public void setSessionContext(SessionContext context) {
		this.context = context;
	}

	/**
	 * Drops the reference to the container's context.
	 */
	public void unsetSessionContext() {
		this.context = null;
	}
}
