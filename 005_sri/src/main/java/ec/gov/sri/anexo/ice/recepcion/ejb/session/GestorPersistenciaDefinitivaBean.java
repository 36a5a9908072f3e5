/*
 * Loads an annex held in a temporary XML store into the definitive records of the ICE operation.
 * persistir first registers any product codes not yet known. intentarPersistir then handles a
 * reload and opens a log entry whose sequence number tags every row it writes. It writes product,
 * raw material, production and import data, each by running XQuery against the stored document,
 * binding result fragments to typed objects and passing their fields to local session beans. Every
 * written row bumps a shared counter that must equal a count taken from the document beforehand; a
 * mismatch or a checked failure marks the container transaction rollback-only and surfaces as
 * ExcepcionPersistenciaDefinitiva.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import com.liquid_technologies.ltxmllib3.exceptions.LtException;

import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.Constantes;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.ProductoInformantePK;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.ProductoInformanteUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.session.GestorCodigoProductoLocal;
import ec.gov.sri.anexo.ice.administracion.ejb.session.GestorCodigoProductoUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.session.GestorDetalleClienteLocal;
import ec.gov.sri.anexo.ice.administracion.ejb.session.GestorDetalleClienteUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.session.GestorDetalleImportacionLocal;
import ec.gov.sri.anexo.ice.administracion.ejb.session.GestorDetalleImportacionUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.session.GestorDetalleProveedorLocal;
import ec.gov.sri.anexo.ice.administracion.ejb.session.GestorDetalleProveedorUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.session.GestorDetalleVentaLocal;
import ec.gov.sri.anexo.ice.administracion.ejb.session.GestorDetalleVentaUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.session.GestorImportacionProductoLocal;
import ec.gov.sri.anexo.ice.administracion.ejb.session.GestorImportacionProductoUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.session.GestorMateriasPrimasLocal;
import ec.gov.sri.anexo.ice.administracion.ejb.session.GestorMateriasPrimasUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.session.GestorProduccionNacionalLocal;
import ec.gov.sri.anexo.ice.administracion.ejb.session.GestorProduccionNacionalUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.session.GestorProductoInformanteLocal;
import ec.gov.sri.anexo.ice.administracion.ejb.session.GestorProductoInformanteUtil;
import ec.gov.sri.anexo.ice.dto.UsuarioDto;
import ec.gov.sri.anexo.ice.xml.DetalleDeComprasType;
import ec.gov.sri.anexo.ice.xml.DetalleDeImportacionesType;
import ec.gov.sri.anexo.ice.xml.DetalleDeVentasMateriaPrimaType;
import ec.gov.sri.anexo.ice.xml.DetalleDeVentasType;
import ec.gov.sri.anexo.ice.xml.ImportacionType;
import ec.gov.sri.anexo.ice.xml.MateriaPrimaType;
import ec.gov.sri.anexo.ice.xml.ProduccionType;
import ec.gov.sri.anexo.ice.xml.ProductoImportacionType;
import ec.gov.sri.anexo.ice.xml.ProductoProduccionNacionalType;
import ec.gov.sri.anexo.ice.xml.TipoVentaType;
import ec.gov.sri.rig.administracion.ejb.session.GestorBitacoraLocal;
import ec.gov.sri.rig.administracion.ejb.session.GestorBitacoraUtil;
import ec.gov.sri.rig.administracion.ejb.session.GestorInformanteOperativoLocal;
import ec.gov.sri.rig.administracion.ejb.session.GestorInformanteOperativoUtil;
import ec.gov.sri.rig.exception.ExcepcionPersistenciaDefinitiva;
import ec.gov.sri.rig.util.Hash;
import ec.gov.sri.xml.databinding.ExcepcionDataBinding;

import java.io.InputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * The class is abstract and keeps per-load counters in instance fields, so those fields describe
 * whichever load last ran on this instance.
 */
public abstract class GestorPersistenciaDefinitivaBean implements SessionBean
{
  private static Logger log = Logger.getLogger(GestorPersistenciaDefinitivaBean.class);

  /**
   * Written as codigoOperativo on every row created here, passed to the reload calls, and used as
   * the first piece of every generated hash key.
   */
  private static final String CODIGO_OPERATIVO_ICE = "ICE";

  /**
   * Stored as estado on each new raw material, sales summary, production and import row; on a
   * reload, cambiarActualPorSustituido is called for the earlier rows before any of these are
   * written.
   */
  private static final String ESTADO_ACTUAL = "A";
  
  /**
   * Origin markers are stored in origenProducto of a sales summary row and appended to the product
   * code inside its hash key. This makes a sales summary key differ from the production or import
   * key built from the same informant, period, month and product.
   */
  private static final String ORIGEN_PRODUCTO_MATERIA_PRIMA = "M";

  /**
   * Marker for sales summaries of national production, appended to the product code in their hash.
   */
  private static final String ORIGEN_PRODUCTO_PRODUCCION = "P";

  /**
   * Marker for sales summaries of imports, appended to the product code in their hash.
   */
  private static final String ORIGEN_PRODUCTO_IMPORTACION = "I";

  /**
   * Count of rows written in the current load: one per raw material, purchase detail, sales
   * summary, sales detail, production, import and import detail. Product-informant rows are not
   * counted, matching getNumeroRegistrosArchivo, which counts no product elements.
   */
  private long numeroRegistrosCargados;

  /**
   * Per-section tallies of XQuery results seen, used only by the log lines in intentarPersistir.
   * Unlike numeroRegistrosCargados they are not reset when a new load starts, so on a reused
   * instance they keep growing across loads.
   */
  private int regMateriaPrima = 0;
  private int regComprasMP = 0;
  private int regVentasMP = 0;
  private int regProduccion = 0;
  private int regVentasProd = 0;
  private int regImportaciones = 0;
  private int regImportacionesImp = 0;
  private int regVentasImp = 0;
  /**
   * Set by the container through setSessionContext; rollBack depends on it being non-null.
   */
  private SessionContext context;

  /**
   * @ejb.interface-method
   * @ejb.permission role-name="${role.system}"
   */
  public String[] persistir(Anexo anexo, UsuarioDto usuario, String talon, InputStream archivoStream, String md5,
      boolean esInternet) throws NamingException, ExcepcionPersistenciaDefinitiva
  {
    // Convenience overload that fixes the cerrado flag to "N" and otherwise delegates unchanged.
    return persistir(anexo, usuario, talon, "N", archivoStream, md5, esInternet);
  }

  /**
   * @ejb.interface-method
   * @ejb.permission role-name="${role.system}"
   */
  public String[] persistir(Anexo anexo, UsuarioDto usuario, String talon, String cerrado, InputStream archivoStream,
      String md5, boolean esInternet) throws NamingException, ExcepcionPersistenciaDefinitiva
  {
    try
    {
      // Reset before anything runs so the returned count reflects only this call.
      numeroRegistrosCargados = 0;

      // Runs before intentarPersistir, so every production and import product code in the document
      // is registered before any row naming it is written.
      ingresarNuevosProductos(anexo);

      String secuencial = intentarPersistir(anexo, usuario, talon, cerrado, archivoStream, md5, esInternet);

      // Result layout: index 0 is the log sequence number and index 1 is the decimal text of the
      // loaded-row count, e.g. the second entry is "18" when eighteen rows were written.
      String[] informacionPersistencia = new String[2];
      informacionPersistencia[0] = secuencial;
      informacionPersistencia[1] = "" + numeroRegistrosCargados;
      return informacionPersistencia;
    } catch (ExcepcionPersistenciaDefinitiva e)
    {
      // On failure the counter is zeroed so the instance does not keep a partial count; the
      // exception is rethrown unchanged.
      numeroRegistrosCargados = 0;
      throw e;
    }
  }

  /**
   * Runs two XQueries returning each distinct codigoProducto under productoProduccionNacional and
   * under productoImportacion. Each code is wrapped in an element, parsed with dom4j and passed to
   * GestorCodigoProducto to create it if absent, with "1" for production codes and "2" for import
   * codes. A code present under both elements is submitted twice, once with each marker. Parse and
   * bean-creation failures become ExcepcionPersistenciaDefinitiva, while NamingException
   * propagates as is.
   */
  private void ingresarNuevosProductos(Anexo anexo) throws NamingException, ExcepcionPersistenciaDefinitiva
  {
    try
    {
      GestorPersistenciaTemporalLocal temporal = GestorPersistenciaTemporalUtil.getLocalHome().create();
      GestorCodigoProductoLocal producto = GestorCodigoProductoUtil.getLocalHome().create();

      StringBuffer xquery = new StringBuffer();
      xquery.append("let $ice := doc('DOCUMENTO')\n");
      xquery.append("for $codigoProducto in");
      xquery.append(" (distinct-values($ice//productoProduccionNacional/codigoProducto))\n");
      xquery.append("return\n");
      xquery.append("<codigoProducto>{$codigoProducto}</codigoProducto>");

      // Each result item is one small XML string such as <codigoProducto>X1</codigoProducto>;
      // getText on its root yields X1.
      Iterator xmlCodigoProduccion = temporal.ejecutarXQuery(anexo, xquery.toString());

      while (xmlCodigoProduccion.hasNext())
      {
        String strCodigosProduccion = (String) xmlCodigoProduccion.next();

        Document documentoCodigosProduccion = DocumentHelper.parseText(strCodigosProduccion);
        Element elementoCodigosProduccion = documentoCodigosProduccion.getRootElement();
        String codigoProductoProduccionNacional = elementoCodigosProduccion.getText();

        producto.crearNuevoSiNoExiste(codigoProductoProduccionNacional, "1");
      }

      xquery = new StringBuffer();
      xquery.append("let $ice := doc('DOCUMENTO')\n");
      xquery.append("for $codigoProducto in");
      xquery.append(" (distinct-values($ice//productoImportacion/codigoProducto))\n");
      xquery.append("return\n");
      xquery.append("<codigoProducto>{$codigoProducto}</codigoProducto>");

      // distinct-values collapses repeats within the import section only, so a code repeated under
      // several productoImportacion elements is submitted once here.
      Iterator xmlCodigoImportacion = temporal.ejecutarXQuery(anexo, xquery.toString());

      while (xmlCodigoImportacion.hasNext())
      {
        String strCodigosImportacion = (String) xmlCodigoImportacion.next();

        Document documentoCodigosImportacion = DocumentHelper.parseText(strCodigosImportacion);
        Element elementoCodigosImportacion = documentoCodigosImportacion.getRootElement();
        String codigoProductoImportacion = elementoCodigosImportacion.getText();

        producto.crearNuevoSiNoExiste(codigoProductoImportacion, "2");
      }
    } catch (DocumentException e)
    {
      throw new ExcepcionPersistenciaDefinitiva("Error al obtener los productos en la XMLDB");
    } catch (CreateException e)
    {
      throw new ExcepcionPersistenciaDefinitiva("Error al ingresar los nuevos productos");
    }
  }

  private void verificarInformanteOperativo(Anexo anexo, Date fechaCarga) throws NamingException,
      ExcepcionPersistenciaDefinitiva
  {
    try
    {
      GestorInformanteOperativoLocal informanteOperativo = GestorInformanteOperativoUtil.getLocalHome().create();
      informanteOperativo.agregarCuandoNoExiste(anexo.getInformante(), anexo.getOperativo(), fechaCarga);
    } catch (CreateException e)
    {
      throw new ExcepcionPersistenciaDefinitiva("Error al verificar Informante por operativo");
    }
  }

  /**
   * Runs the whole load and returns the log sequence number. The steps run in order: reload
   * marking, expected-count query, log entry, then products, raw material, production and import,
   * and finally the count check. Each checked failure is logged, marks the container transaction
   * rollback-only and is rethrown wrapped in ExcepcionPersistenciaDefinitiva, so the transaction
   * cannot commit a partial load.
   */
  private String intentarPersistir(Anexo anexo, UsuarioDto usuario, String talon, String cerrado,
      InputStream archivoStream, String md5, boolean esInternet) throws ExcepcionPersistenciaDefinitiva
  {
    try
    {
      GestorDetalleVentaLocal detalleVenta = GestorDetalleVentaUtil.getLocalHome().create();
      GestorProduccionNacionalLocal produccion = GestorProduccionNacionalUtil.getLocalHome().create();
      GestorImportacionProductoLocal importacion = GestorImportacionProductoUtil.getLocalHome().create();
      GestorMateriasPrimasLocal materiaPrima = GestorMateriasPrimasUtil.getLocalHome().create();
      
      GestorBitacoraUtil.getLocalHome().create();

      // Zeroed again here because the persist methods below add to it and the final comparison
      // must see only this run's rows.
      numeroRegistrosCargados = 0;

      String informante = anexo.getInformante();
      int anio = anexo.getAnio();
      int periodo = anexo.getPeriodo();

      // On a reload, cambiarActualPorSustituido is called on the sales, production, import and
      // raw-material managers for the same year, ICE code, period and informant. This happens
      // before any new row is written with ESTADO_ACTUAL.
      if (anexo.isRecarga())
      {
        detalleVenta.cambiarActualPorSustituido(new Integer(anio), CODIGO_OPERATIVO_ICE, new Integer(periodo),
            informante);

        produccion.cambiarActualPorSustituido(new Integer(anio), CODIGO_OPERATIVO_ICE, new Integer(periodo), informante);

        importacion.cambiarActualPorSustituido(new Integer(anio), CODIGO_OPERATIVO_ICE, new Integer(periodo),
            informante);

        materiaPrima.cambiarActualPorSustituido(new Integer(anio), CODIGO_OPERATIVO_ICE, new Integer(periodo),
            informante);
      }

      // The expected total is taken from the document before writing, so the comparison at the end
      // measures what this run wrote against what the file holds.
      long numeroRegistrosArchivo = getNumeroRegistrosArchivo(anexo);

      // A single timestamp is shared by the log entry, every row and every hash key of this load,
      // so keys rebuilt from the same fields within the load match.
      Date fechaCarga = new Date();

      String secuencial = persistirBitacora(anexo, usuario, fechaCarga, numeroRegistrosArchivo, talon, cerrado,
          archivoStream, md5, esInternet);
      
      // A null sequence number marks the transaction rollback-only and throws CreateException. The
      // CreateException catch below then logs it, calls rollBack again and wraps it.
      if (secuencial == null)
      {
        rollBack();
        throw new CreateException("Secuencial es nulo");
      }

      // All four persist steps receive the same secuencial and fechaCarga, tying every row to this
      // log entry; none of the later steps reads the product rows written first.
      persistirProductosInformantes(anexo, fechaCarga, secuencial);

      persistirMateriaPrima(anexo, fechaCarga, secuencial);

      persistirProduccion(anexo, fechaCarga, secuencial);

      persistirImportacion(anexo, fechaCarga, secuencial);
      
      // Expected and loaded counts plus the per-section tallies are logged before the check, so a
      // mismatch can be traced section by section.
      log.info( "Registros Cargados: " + numeroRegistrosCargados );
      log.info( "Registros Archivo: " + numeroRegistrosArchivo );
      
      log.info( "*****************" );
      log.info( "MP-" + this.regMateriaPrima );
      log.info( "ComprasMP-" + this.regComprasMP );
      log.info( "ventasMP-" + this.regVentasMP );

      log.info( "produccion-" + this.regProduccion );
      log.info( "ventasProd-" + this.regVentasProd );

      log.info( "importaciones-" + this.regImportaciones );
      log.info( "importacionesImp-" + this.regImportacionesImp );
      log.info( "ventasImp-" + this.regVentasImp );
      log.info( "********" );
      
      // Suppose the document counts 18 rows but one detalleDeImportaciones was not written, so
      // only 17 are loaded. The check fails and the CreateException is caught below, which
      // triggers rollBack.
      if (numeroRegistrosCargados != numeroRegistrosArchivo)
        throw new CreateException("No coincide el total de registros cargados con el del obtenido del archivo.");

      return secuencial;
    } catch (NamingException e)
    {
      log.error("NamingException en intentarPersistir()", e);
      rollBack();
      throw new ExcepcionPersistenciaDefinitiva(e);
    } catch (FinderException e)
    {
      log.error("FinderException en intentarPersistir()", e);
      rollBack();
      throw new ExcepcionPersistenciaDefinitiva(e);
    } catch (CreateException e)
    {
      log.error("CreateException en intentarPersistir()", e);
      rollBack();
      log.error("--------------------> paso setRollBack");
      throw new ExcepcionPersistenciaDefinitiva(e);
    } catch (DocumentException e)
    {
      log.error("DocumentException en intentarPersistir()", e);
      rollBack();
      throw new ExcepcionPersistenciaDefinitiva(e);
    } catch (ExcepcionDataBinding e)
    {
      log.error("ExcepcionDataBinding en intentarPersistir()", e);
      rollBack();
      throw new ExcepcionPersistenciaDefinitiva(e);
    } catch (LtException e)
    {
      log.error("LtException en intentarPersistir()", e);
      rollBack();
      throw new ExcepcionPersistenciaDefinitiva(e);
    }
  }

  /**
   * Creates the log entry for this load through GestorBitacora and returns the sequence number it
   * produces. numeroRegistros carries the expected count from getNumeroRegistrosArchivo, since
   * loading has not happened yet. estadoCarga is Constantes.ESTADO_RECARGA for a reload and
   * ESTADO_ORIGINAL otherwise.
   */
  private String persistirBitacora(Anexo anexo, UsuarioDto usuario, Date fechaCarga, long numeroRegistros, 
      String talon, String cerrado, InputStream archivoStream, String md5, boolean esInternet) 
  		throws NamingException, CreateException
  {
    GestorBitacoraLocal gestorBitacora = GestorBitacoraUtil.getLocalHome().create();

    String estadoCarga = anexo.isRecarga() ? Constantes.ESTADO_RECARGA : Constantes.ESTADO_ORIGINAL;

    return gestorBitacora.crear(new Long(numeroRegistros), new Integer(anexo.getAnio()),
        new Integer(anexo.getPeriodo()), anexo.getInformante(), anexo.getOperativo(), fechaCarga, estadoCarga,
        usuario.getCiudad(), usuario.getUsuario(), cerrado, archivoStream, talon, md5, esInternet, false);
  }

  /**
   * Writes one product-informant row per product element, first for productoProduccionNacional and
   * then for productoImportacion. The XQuery substitutes 0.00 for an absent gradoAlcoholico,
   * cargaUtil or precioExfabrica, and each zero value becomes a null Float before the call to
   * crear, so absence and an explicit zero are stored alike. PVP gets no default in the query.
   * None of these rows is added to numeroRegistrosCargados.
   */
  private void persistirProductosInformantes(Anexo anexo, Date fechaCarga, String secuencial) throws NamingException,
      FinderException, CreateException, DocumentException, ExcepcionDataBinding, LtException
  {
    log.info("Persistiendo Productos Informantes");
    
    GestorPersistenciaTemporalLocal temporal = GestorPersistenciaTemporalUtil.getLocalHome().create();
    GestorModeloObjetosLocal modelo = GestorModeloObjetosUtil.getLocalHome().create();
    GestorProductoInformanteLocal gestorProductoInformante = GestorProductoInformanteUtil.getLocalHome().create();

    String informante = anexo.getInformante();
    int anio = anexo.getAnio();
    int periodo = anexo.getPeriodo();

    // Persistir el producto para las ventas de produccion nacional
    // ------------------------------------------------------------
    StringBuffer xquery = new StringBuffer();
    xquery.append("let $ice := doc('DOCUMENTO')\n");
    xquery.append("for $producto in $ice//productoProduccionNacional\n");
    xquery.append("let $codigoProducto := $producto/codigoProducto/text()\n");
    xquery
        .append("let $gradoAlcoholico := if(exists($producto/gradoAlcoholico/text())) then $producto/gradoAlcoholico/text() \n else 0.00");
    xquery
        .append("let $cargaUtil := if(exists($producto/cargaUtil/text())) then $producto/cargaUtil/text() \n else 0.00");
    xquery.append("let $PVP := $producto/PVP/text()\n");
    xquery
        .append("let $precioExfabrica := if(exists($producto/precioExfabrica/text())) then $producto/precioExfabrica/text() \n else 0.00");
    xquery.append("return\n");
    xquery.append("<resultado>\n");
    xquery.append("  <productoProduccionNacional>\n");
    xquery.append("    <codigoProducto>{$codigoProducto}</codigoProducto>\n");
    xquery.append("    <gradoAlcoholico>{$gradoAlcoholico}</gradoAlcoholico>\n");
    xquery.append("    <cargaUtil>{$cargaUtil}</cargaUtil>\n");
    xquery.append("    <PVP>{$PVP}</PVP>\n");
    xquery.append("    <precioExfabrica>{$precioExfabrica}</precioExfabrica>\n");
    xquery.append("  </productoProduccionNacional>\n");
    xquery.append("</resultado>");

    // There is one result per productoProduccionNacional element, not per distinct code, so a code
    // listed twice produces two crear calls here.
    Iterator it = temporal.ejecutarXQuery(anexo, xquery.toString());

    while (it.hasNext())
    {
      String xml = (String) it.next();
      Document document = DocumentHelper.parseText(xml);
      Element resultado = document.getRootElement();

      // Only the inner element is bound by GestorModeloObjetos; the resultado wrapper gives each
      // query item a single root that dom4j can parse.
      String productoProduccionNacionalXML = resultado.element("productoProduccionNacional").asXML();
      ProductoProduccionNacionalType productoProduccionNacional = (ProductoProduccionNacionalType) modelo.crear(
          productoProduccionNacionalXML, ProductoProduccionNacionalType.class);
      String codigoProducto = productoProduccionNacional.getCodigoProducto().getText();
      float cargaUtil = productoProduccionNacional.getCargaUtil();
      Float cargaUtilFloat = null;
      // Zero means absent. For a product without cargaUtil the query yields 0.00, getCargaUtil
      // returns 0 and null is stored.
      if (cargaUtil != 0.00)
      {
        cargaUtilFloat = new Float(cargaUtil);
      }
      float gradoAlcoholico = productoProduccionNacional.getGradoAlcoholico();
      Float gradoAlcoholicoFloat = null;
      if (gradoAlcoholico != 0.00)
      {
        gradoAlcoholicoFloat = new Float(gradoAlcoholico);
      }
      double precioExfabrica = productoProduccionNacional.getPrecioExfabrica();
      Float precioExfabricaFloat = null;
      if (precioExfabrica != 0.00)
      {
        // The double price is narrowed to float by new Float(double), so digits beyond float
        // precision are lost; the same holds for PVP below.
        precioExfabricaFloat = new Float(precioExfabrica);
      }
      double precioVentaPublico = productoProduccionNacional.getPVP();
      Float precioVentaPublicoFloat = null;
      if (precioVentaPublico != 0.00)
      {
        precioVentaPublicoFloat = new Float(precioVentaPublico);
      }

      gestorProductoInformante.crear(secuencial, informante, CODIGO_OPERATIVO_ICE, codigoProducto, anio, periodo,
          fechaCarga, cargaUtilFloat, gradoAlcoholicoFloat, precioExfabricaFloat, precioVentaPublicoFloat);
    }
    // Persistir la informacion de producto para importaciones
    // -------------------------------------------------------
    StringBuffer xquery2 = new StringBuffer();

    xquery2.append("let $ice := doc('DOCUMENTO')\n");
    xquery2.append("for $producto in $ice//productoImportacion\n");
    xquery2.append("let $codigoProducto := $producto/codigoProducto/text()\n");
    xquery2
        .append("let $gradoAlcoholico := if(exists($producto/gradoAlcoholico/text())) then $producto/gradoAlcoholico/text() \n else 0.00");
    xquery2
        .append("let $cargaUtil := if(exists($producto/cargaUtil/text())) then $producto/cargaUtil/text() \n else 0.00");
    xquery2.append("let $PVP := $producto/PVP/text()\n");
    xquery2
        .append("let $precioExfabrica := if(exists($producto/precioExfabrica/text())) then $producto/precioExfabrica/text() \n else 0.00");
    xquery2.append("return\n");
    xquery2.append("<resultado>\n");
    xquery2.append("  <productoImportacion>\n");
    xquery2.append("    <codigoProducto>{$codigoProducto}</codigoProducto>\n");
    xquery2.append("    <gradoAlcoholico>{$gradoAlcoholico}</gradoAlcoholico>\n");
    xquery2.append("    <cargaUtil>{$cargaUtil}</cargaUtil>\n");
    xquery2.append("    <PVP>{$PVP}</PVP>\n");
    xquery2.append("    <precioExfabrica>{$precioExfabrica}</precioExfabrica>\n");
    xquery2.append("  </productoImportacion>\n");
    xquery2.append("</resultado>");

    // Runs the same template as the production query against productoImportacion, with the same
    // 0.00 defaults for the optional fields.
    Iterator it2 = temporal.ejecutarXQuery(anexo, xquery2.toString());

    while (it2.hasNext())
    {
      String xml = (String) it2.next();
      Document document = DocumentHelper.parseText(xml);
      Element resultado = document.getRootElement();

      String productoImportacionXML = resultado.element("productoImportacion").asXML();
      ProductoImportacionType productoImportacion = (ProductoImportacionType) modelo.crear(productoImportacionXML,
          ProductoImportacionType.class);
      String codigoProducto = productoImportacion.getCodigoProducto();
      float cargaUtil = productoImportacion.getCargaUtil();
      Float cargaUtilFloat = null;
      if (cargaUtil != 0.00)
      {
        cargaUtilFloat = new Float(cargaUtil);
      }
      float gradoAlcoholico = productoImportacion.getGradoAlcoholico();
      Float gradoAlcoholicoFloat = null;
      if (gradoAlcoholico != 0.00)
      {
        gradoAlcoholicoFloat = new Float(gradoAlcoholico);
      }
      double precioExfabrica = productoImportacion.getPrecioExfabrica();
      Float precioExfabricaFloat = null;
      if (precioExfabrica != 0.00)
      {
        precioExfabricaFloat = new Float(precioExfabrica);
      }
      double precioVentaPublico = productoImportacion.getPVP();
      Float precioVentaPublicoFloat = null;
      if (precioVentaPublico != 0.00)
      {
        precioVentaPublicoFloat = new Float(precioVentaPublico);
      }
            
      // An import product is created only when no row exists with the same key. The key includes
      // secuencial and fechaCarga, so the lookup can only find rows written earlier in this same
      // load, such as a repeated productoImportacion code. The FinderException is the normal path
      // for a first occurrence.
      try {
          ProductoInformantePK productoPK = new ProductoInformantePK(secuencial, informante, CODIGO_OPERATIVO_ICE, codigoProducto, 
  	      		anio, periodo, fechaCarga);
          ProductoInformanteUtil.getLocalHome().findByPrimaryKey(productoPK);
          log.info("Ya hay ese codigo producto: " + codigoProducto);
      }catch (FinderException e){
          gestorProductoInformante.crear(secuencial, informante, CODIGO_OPERATIVO_ICE, codigoProducto, anio, periodo,
              fechaCarga, cargaUtilFloat, gradoAlcoholicoFloat, precioExfabricaFloat, precioVentaPublicoFloat);
          log.info("NO hay ese codigo producto " + codigoProducto );
          
      }
      
    }
  }

  /**
   * For each materiaPrima element this writes a raw-material row, one supplier row per
   * detalleDeCompras, one sales summary row and one client row per detalleDeVentas. It then fills
   * in the summary totals and the raw material's net sales. Purchase quantities are summed in the
   * XQuery, while sales totals are summed in Java by AcumuladorDetalleVentas. Each raw material
   * adds 2 plus its purchases plus its sales to numeroRegistrosCargados.
   */
  private void persistirMateriaPrima(Anexo anexo, Date fechaCarga, String secuencial) throws NamingException,
      FinderException, CreateException, DocumentException, ExcepcionDataBinding, LtException
  {
    log.info("Persistiendo Materia Prima");
    
    GestorPersistenciaTemporalLocal temporal = GestorPersistenciaTemporalUtil.getLocalHome().create();
    GestorModeloObjetosLocal modelo = GestorModeloObjetosUtil.getLocalHome().create();
    GestorMateriasPrimasLocal gestorMateriasPrimas = GestorMateriasPrimasUtil.getLocalHome().create();
    GestorDetalleProveedorLocal gestorDetalleProveedor = GestorDetalleProveedorUtil.getLocalHome().create();
    GestorDetalleVentaLocal gestorDetalleVentas = GestorDetalleVentaUtil.getLocalHome().create();
    GestorDetalleClienteLocal gestorDetalleCliente = GestorDetalleClienteUtil.getLocalHome().create();

    String informante = anexo.getInformante();
    int anio = anexo.getAnio();
    int periodo = anexo.getPeriodo();

    StringBuffer xquery = new StringBuffer();
    xquery.append("let $ice := doc('DOCUMENTO')\n");
    xquery.append("for $materiaPrima in $ice//materiaPrima\n");
    xquery.append("let $codigoImpuesto := ");
    // Tax and product codes come from the enclosing elements through the ancestor axis, so each
    // result carries the keys its nested queries need.
    xquery.append("                   $materiaPrima/ancestor::impuestoProduccionNacional/codigoImpuesto/text()\n");
    xquery.append("let $codigoProducto := ");
    xquery.append("                   $materiaPrima/ancestor::productoProduccionNacional/codigoProducto/text()\n");
    xquery.append("let $codigoMateriaPrima := $materiaPrima/codigoMateriaPrima/text()\n");
    xquery.append("let $mes := $materiaPrima/mes/text()\n");
    xquery.append("let $unidadMedida := $materiaPrima/unidadDeMedida/text()\n");
    xquery.append("let $inventarioInicial := $materiaPrima/inventarioInicialMateriaPrima/text()\n");
    xquery.append("let $bajaInventario := $materiaPrima/bajaInventario/text()\n");
    xquery.append("let $utilizada := $materiaPrima/utilizada/text()\n");
    xquery.append("let $desperdiciada := $materiaPrima/desperdiciada/text()\n");
    xquery.append("let $inventarioFinal := $materiaPrima/inventarioFinalMateriaPrima/text()\n");
    // These are sequences of elements that sum() totals in the return clause; for a raw material
    // without purchases, sum of the empty sequence is 0, and purchases of 10 and 5 give 15.
    xquery.append("let $cantidadComprada := $materiaPrima/detalleDeCompras/cantidadMateriaPrima\n");
    xquery.append("let $cantidadDevuelta := $materiaPrima/detalleDeCompras/devolucionMateriaPrima\n");
    xquery.append("return\n");
    xquery.append("<resultado>\n");
    xquery.append("  <codigoImpuesto>{$codigoImpuesto}</codigoImpuesto>\n");
    xquery.append("  <codigoProducto>{$codigoProducto}</codigoProducto>\n");
    xquery.append("  <cantidadComprada>{sum($cantidadComprada)}</cantidadComprada>\n");
    xquery.append("  <cantidadDevuelta>{sum($cantidadDevuelta)}</cantidadDevuelta>\n");
    xquery.append("  <materiaPrima>\n");
    xquery.append("    <codigoMateriaPrima>{$codigoMateriaPrima}</codigoMateriaPrima>\n");
    xquery.append("    <mes>{$mes}</mes>\n");
    xquery.append("    <unidadDeMedida>{$unidadMedida}</unidadDeMedida>\n");
    xquery.append("    <inventarioInicialMateriaPrima>{$inventarioInicial}</inventarioInicialMateriaPrima>\n");
    xquery.append("    <bajaInventario>{$bajaInventario}</bajaInventario>\n");
    xquery.append("    <utilizada>{$utilizada}</utilizada>\n");
    xquery.append("    <desperdiciada>{$desperdiciada}</desperdiciada>\n");
    xquery.append("    <inventarioFinalMateriaPrima>{$inventarioFinal}</inventarioFinalMateriaPrima>\n");
    xquery.append("  </materiaPrima>\n");
    xquery.append("</resultado>");

    Iterator it = temporal.ejecutarXQuery(anexo, xquery.toString());

    while (it.hasNext())
    {
      regMateriaPrima++;
      String xml = (String) it.next();
      Document document = DocumentHelper.parseText(xml);
      Element resultado = document.getRootElement();

      // getTextTrim strips the whitespace around the enclosed values; these elements sit directly
      // on indented template lines.
      String codigoImpuesto = resultado.element("codigoImpuesto").getTextTrim();
      String codigoProducto = resultado.element("codigoProducto").getTextTrim();
      // toFloat maps an empty or NaN sum to 0 before parsing.
      float cantidadComprada = toFloat(resultado.element("cantidadComprada").getTextTrim());
      float cantidadDevuelta = toFloat(resultado.element("cantidadDevuelta").getTextTrim());

      String materiaPrimaXML = resultado.element("materiaPrima").asXML();
      MateriaPrimaType materiaPrima = (MateriaPrimaType) modelo.crear(materiaPrimaXML, MateriaPrimaType.class);
      String codigoMateriaPrima = materiaPrima.getCodigoMateriaPrima();
      // mes is taken from the bound object and reused in the hash, in the nested queries and in
      // every row of this raw material, so all of them agree.
      String mes = materiaPrima.getMes().toString();
      String unidadMedida = materiaPrima.getUnidadDeMedida();
      float inventarioInicial = materiaPrima.getInventarioInicialMateriaPrima();
      float bajaInventario = materiaPrima.getBajaInventario();
      float utilizada = materiaPrima.getUtilizada();
      float desperdiciada = materiaPrima.getDesperdiciada();
      float inventarioFinal = materiaPrima.getInventarioFinalMateriaPrima();

      // This key identifies the raw-material row and links its supplier rows. The product and
      // raw-material codes are concatenated into the last hash argument, so two raw materials of
      // the same product and month get different keys.
      String hashMateria = generarHash(CODIGO_OPERATIVO_ICE, informante, anio, periodo, mes, fechaCarga, codigoProducto
          + codigoMateriaPrima);

      gestorMateriasPrimas.crear(hashMateria, Integer.valueOf(codigoImpuesto), informante, unidadMedida,
          codigoMateriaPrima, CODIGO_OPERATIVO_ICE, codigoProducto, periodo, fechaCarga, anio, mes, inventarioInicial,
          inventarioFinal, ESTADO_ACTUAL, cantidadComprada, utilizada, desperdiciada, bajaInventario, cantidadDevuelta,
          secuencial);
      
      numeroRegistrosCargados++; // materia prima
      
      // ************************* //
      // Buscar Detalle De Compras //
      // ************************* //
      StringBuffer xquery2 = new StringBuffer();
      // Navigates back to this same materiaPrima by tax code, product code, month and raw-material
      // code. String values are escaped for a double-quoted literal. mes is inserted without
      // quotes, so XQuery reads it as an expression, which is a numeric literal when it consists
      // of digits.
      xquery2.append("let $ice := doc('DOCUMENTO')\n");
      xquery2.append("for $detalleDeCompras in $ice//impuestoProduccionNacional[codigoImpuesto=\"");
      xquery2.append(escaparXQuery(codigoImpuesto));
      xquery2.append("\"]/productoProduccionNacional[codigoProducto=\"");
      xquery2.append(escaparXQuery(codigoProducto));
      xquery2.append("\"]/materiaPrima[mes=");
      xquery2.append(mes);
      xquery2.append(" and codigoMateriaPrima=\"");
      xquery2.append(escaparXQuery(codigoMateriaPrima));
      xquery2.append("\"]/detalleDeCompras\n");
      xquery2.append("return\n");
      xquery2.append("<resultado>\n");
      xquery2.append(" {$detalleDeCompras}\n");
      xquery2.append("</resultado>");

      Iterator it2 = temporal.ejecutarXQuery(anexo, xquery2.toString());

      while (it2.hasNext())
      {
    	regComprasMP++;  
        String xml2 = (String) it2.next();
        Document resultadoDocument2 = DocumentHelper.parseText(xml2);
        String detalleComprasXML = resultadoDocument2.getRootElement().element("detalleDeCompras").asXML();
        DetalleDeComprasType detalleCompras = (DetalleDeComprasType) modelo.crear(detalleComprasXML,
            DetalleDeComprasType.class);
        
        String numeroIdentificacion = detalleCompras.getIdProveedor();
        String tipoIdentificacion = detalleCompras.getTipoDocumento().toString();
        float cantidad = detalleCompras.getCantidadMateriaPrima();
        // Unit prices for purchases and returns are narrowed from double to float for the supplier
        // row.
        float precioUnitario = (float) detalleCompras.getPrecioUnitarioCompra();
        float cantidadDevolucion = detalleCompras.getDevolucionMateriaPrima();
        float precioDevolucion = (float) detalleCompras.getPrecioUnitarioDevolucion();

        // Each supplier row carries hashMateria, which ties it to the raw-material row created
        // above.
        gestorDetalleProveedor.crear(hashMateria, numeroIdentificacion, tipoIdentificacion, cantidad, precioUnitario,
            cantidadDevolucion, precioDevolucion);
        
        numeroRegistrosCargados++; // detalle de compras
      }

      // ************************************** //
      // Crear Detalle De Ventas de materia prima //
      // ************************************** //

      String hashVenta = generarHash(CODIGO_OPERATIVO_ICE, informante, anio, periodo, mes, fechaCarga, codigoProducto
          + ORIGEN_PRODUCTO_MATERIA_PRIMA + new Random().nextInt());
      
      // The sales key adds the origin marker and a random int to the product code.
      // codigoMateriaPrima is not part of this key, so the random part is what separates two raw
      // materials of the same product and month. Because the key cannot be rebuilt later,
      // hashVenta is kept in a local variable for the client rows and actualizarTotales. The row
      // starts with zero totals, which are filled in after all sales details are read.
      gestorDetalleVentas.crear(hashVenta, // codigoInternoDetalleVentas
          fechaCarga, // fechaDeCarga
          informante, // identificacion
          periodo, // periodo
          CODIGO_OPERATIVO_ICE, // codigoOperativo
          codigoProducto, // codigoProducto
          anio, // anio
          mes, // mes
          0, // totalVentasConICE
          0, // totalVentasSinICE
          0, // totalVentasExportaciones
          0, // totalDevolucionesConICE
          0, // totalDevolucionesSinICE
          0, // totalDevolucionesExportaciones
          ESTADO_ACTUAL, // estado
          ORIGEN_PRODUCTO_MATERIA_PRIMA, // origenProducto
          secuencial); // numeroSecuencialCarga
      
      numeroRegistrosCargados++; // detalle de venta 1

      // ********************************************** //
      // Extrae todos los detalles ventas de materia prima //
      // ********************************************** //

      AcumuladorDetalleVentas acumulador = new AcumuladorDetalleVentas();

      StringBuffer xquery3 = new StringBuffer();
      // Same navigation as the purchase query, ending at detalleDeVentas instead of
      // detalleDeCompras.
      xquery3.append("let $ice := doc('DOCUMENTO')\n");
      xquery3.append("for $detalleDeVentas in $ice//impuestoProduccionNacional[codigoImpuesto=\"");
      xquery3.append(escaparXQuery(codigoImpuesto));
      xquery3.append("\"]/productoProduccionNacional[codigoProducto=\"");
      xquery3.append(escaparXQuery(codigoProducto));
      xquery3.append("\"]/materiaPrima[mes=");
      xquery3.append(mes);
      xquery3.append(" and codigoMateriaPrima=\"");
      xquery3.append(escaparXQuery(codigoMateriaPrima));
      xquery3.append("\"]/detalleDeVentas\n");
      xquery3.append("return\n");
      xquery3.append("<resultado>\n");
      xquery3.append(" {$detalleDeVentas}\n");
      xquery3.append("</resultado>");

      Iterator it3 = temporal.ejecutarXQuery(anexo, xquery3.toString());

      while (it3.hasNext())
      {
    	regVentasMP++;
        String xml3 = (String) it3.next();
        Document resultadoDocument3 = DocumentHelper.parseText(xml3);
        String detalleVentasXML = resultadoDocument3.getRootElement().element("detalleDeVentas").asXML();
        DetalleDeVentasMateriaPrimaType detalleVentas = (DetalleDeVentasMateriaPrimaType) modelo.crear(detalleVentasXML,
            DetalleDeVentasMateriaPrimaType.class);

        String numeroIdentificacion = detalleVentas.getIdCliente();
        String tipoVenta = detalleVentas.getTipoVenta().toString();
        String tipoIdentificacion = detalleVentas.getTipoDocumento().toString();
        // Quantity and returns are cast to long for the client row, which drops any fraction.
        long cantidad = (long) detalleVentas.getCantidad();
        long devolucion = (long) detalleVentas.getDevoluciones();
        float precioUnitario = (float) detalleVentas.getPrecioUnitarioVenta();
        float precioDevolucion = (float) detalleVentas.getPrecioUnitarioDevolucion();

        gestorDetalleCliente.crear(hashVenta, numeroIdentificacion, tipoVenta, tipoIdentificacion, cantidad, devolucion,
            precioUnitario, precioDevolucion);
        
        numeroRegistrosCargados++; // Detalle De Ventas

        // Accumulated after the client row is written; an unknown sale type marks the transaction
        // rollback-only and throws CreateException, ending the load.
        acumulador.agregarDetalleVentasMateriaPrima(detalleVentas);
      }

      // Net equals all sales minus all returns across types C, S and E; e.g. 10 sold with ICE, 5
      // without and 2 returned with ICE give 13.
      long totalVentasNetas = acumulador.getTotalVentasNetas();
      
      // Totals are written only after the loop, so a raw material with no sales keeps zero totals
      // and zero net sales.
      gestorDetalleVentas.actualizarTotales(hashVenta, acumulador.getTotalVentasConICE(), acumulador
          .getTotalVentasSinICE(), acumulador.getTotalVentasExportaciones(), acumulador.getTotalDevolucionesConICE(),
          acumulador.getTotalDevolucionesSinICE(), acumulador.getTotalDevolucionesExportaciones());

     // Actualizar el total de las ventas netas despues de haber ingresado todos los detalles de ventas de la materia prima
     gestorMateriasPrimas.actualizarVentasNetasTotales(hashMateria, totalVentasNetas);
    }
  }

  /**
   * For each produccion element this writes a sales summary and one client row per
   * detalleDeVentas. It then writes the national production row carrying the accumulated net
   * sales. The production row comes last because its ventasNetasTotales comes from the
   * accumulator. Each produccion adds 2 plus its sales to numeroRegistrosCargados.
   */
  private void persistirProduccion(Anexo anexo, Date fechaCarga, String secuencial) throws NamingException,
      FinderException, CreateException, DocumentException, ExcepcionDataBinding, LtException
  {
    log.info("Persistiendo Produccion");
    
    GestorPersistenciaTemporalLocal temporal = GestorPersistenciaTemporalUtil.getLocalHome().create();
    GestorModeloObjetosLocal modelo = GestorModeloObjetosUtil.getLocalHome().create();
    GestorDetalleVentaLocal gestorDetalleVentas = GestorDetalleVentaUtil.getLocalHome().create();
    GestorDetalleClienteLocal gestorDetalleCliente = GestorDetalleClienteUtil.getLocalHome().create();
    GestorProduccionNacionalLocal gestorProduccionNacional = GestorProduccionNacionalUtil.getLocalHome().create();

    String informante = anexo.getInformante();
    int anio = anexo.getAnio();
    int periodo = anexo.getPeriodo();

    StringBuffer xquery = new StringBuffer();
    xquery.append("let $ice := doc('DOCUMENTO')\n");
    xquery.append("for $produccion in $ice//produccion\n");
    xquery.append("let $codigoImpuesto := ");
    xquery.append("                   $produccion/ancestor::impuestoProduccionNacional/codigoImpuesto/text()\n");
    xquery.append("let $codigoProducto := ");
    xquery.append("                   $produccion/ancestor::productoProduccionNacional/codigoProducto/text()\n");
    xquery.append("let $mes := $produccion/mes/text()\n");
    xquery.append("let $inventarioInicial := $produccion/inventarioInicial/text()\n");
    xquery.append("let $bajaInventario := $produccion/bajaInventario/text()\n");
    xquery.append("let $produccionNeta := $produccion/produccionNeta/text()\n");
    xquery.append("let $inventarioFinal := $produccion/inventarioFinal/text()\n");

    xquery.append("return\n");
    xquery.append("<resultado>\n");
    xquery.append("  <codigoImpuesto>{$codigoImpuesto}</codigoImpuesto>\n");
    xquery.append("  <codigoProducto>{$codigoProducto}</codigoProducto>\n");
    xquery.append("  <produccion>\n");
    xquery.append("    <mes>{$mes}</mes>\n");
    xquery.append("    <inventarioInicial>{$inventarioInicial}</inventarioInicial>\n");
    xquery.append("    <bajaInventario>{$bajaInventario}</bajaInventario>\n");
    xquery.append("    <produccionNeta>{$produccionNeta}</produccionNeta>\n");
    xquery.append("    <inventarioFinal>{$inventarioFinal}</inventarioFinal>\n");

    xquery.append("  </produccion>\n");
    xquery.append("</resultado>");

    Iterator it = temporal.ejecutarXQuery(anexo, xquery.toString());

    while (it.hasNext())
    {
    	
      regProduccion++;
      String xml = (String) it.next();
      Document document = DocumentHelper.parseText(xml);
      Element resultado = document.getRootElement();

      // getText needs no trim here because the template places each enclosed value directly inside
      // its element.
      String codigoImpuesto = resultado.element("codigoImpuesto").getText();
      String codigoProducto = resultado.element("codigoProducto").getText();

      String produccionXML = resultado.element("produccion").asXML();
      ProduccionType produccion = (ProduccionType) modelo.crear(produccionXML, ProduccionType.class);

      String mes = produccion.getMes().toString();
      long inventarioInicial = produccion.getInventarioInicial();
      produccion.getBajaInventario();
      long produccionNeta = produccion.getProduccionNeta();
      long inventarioFinal = produccion.getInventarioFinal();

      // **************************************** //
      // Crear Detalle De Ventas de produccion Nacional //
      // **************************************** //

      String hashVenta = generarHash(CODIGO_OPERATIVO_ICE, informante, anio, periodo, mes, fechaCarga, codigoProducto
          + ORIGEN_PRODUCTO_PRODUCCION);
      
      // The key is the product code plus P, so it differs from hashProduccion below, which uses
      // the bare product code with the same other parts. With no random part, there is one key per
      // product and month in this load.
      gestorDetalleVentas.crear(hashVenta, // codigoInternoDetallesVentas
          fechaCarga, // fechaDeCarga
          informante, // identificacion
          periodo, // periodo
          CODIGO_OPERATIVO_ICE, // codigoOperativo
          codigoProducto, // codigoProducto
          anio, // anio
          mes, // mes
          0, // totalVentasConICE
          0, // totalVentasSinICE
          0, // totalVentasExportaciones
          0, // totalDevolucionesConICE
          0, // totalDevolucionesSinICE
          0, // totalDevolucionesExportaciones
          ESTADO_ACTUAL, // estado
          ORIGEN_PRODUCTO_PRODUCCION, // origenProducto
          secuencial); // numeroSecuencialCarga
      
      numeroRegistrosCargados++; // Detalle De Ventas

      // ********************************************** //
      // Extrae todos los nodos detalle de ventas de produccion Nacional //
      // ********************************************** //

      StringBuffer xquery2 = new StringBuffer();
      xquery2.append("let $ice := doc('DOCUMENTO')\n");
      xquery2.append("for $detalleDeVentas in $ice//impuestoProduccionNacional[codigoImpuesto=\"");
      xquery2.append(escaparXQuery(codigoImpuesto));
      xquery2.append("\"]/productoProduccionNacional[codigoProducto=\"");
      xquery2.append(escaparXQuery(codigoProducto));
      xquery2.append("\"]/produccion[mes=");
      // mes is inserted unquoted, as in the raw-material queries.
      xquery2.append(mes);
      xquery2.append("]/detalleDeVentas\n");
      xquery2.append("return\n");
      xquery2.append("<resultado>\n");
      xquery2.append(" {$detalleDeVentas}\n");
      xquery2.append("</resultado>");

      Iterator it2 = temporal.ejecutarXQuery(anexo, xquery2.toString());
      // A fresh accumulator per produccion element keeps each month's totals separate.
      AcumuladorDetalleVentas acumulador = new AcumuladorDetalleVentas();

      while (it2.hasNext())
      {
    	regVentasProd++;
        String xml2 = (String) it2.next();
        Document document2 = DocumentHelper.parseText(xml2);
        Element resultado2 = document2.getRootElement();

        String detalleVentasXML = resultado2.element("detalleDeVentas").asXML();
        DetalleDeVentasType detalleVentas = (DetalleDeVentasType) modelo.crear(detalleVentasXML,
            DetalleDeVentasType.class);

        // campos del detalle de ventas
        String numeroIdentificacion = detalleVentas.getIdCliente();
        String tipoVenta = detalleVentas.getTipoVenta().toString();
        String tipoIdentificacion = detalleVentas.getTipoDocumento().toString();
        long cantidad = detalleVentas.getCantidad();
        long devolucion = detalleVentas.getDevoluciones();
        float precioUnitario = (float) detalleVentas.getPrecioUnitarioVenta();
        float precioDevolucion = (float) detalleVentas.getPrecioUnitarioDevolucion();

        // Here the accumulator is updated before the client row is created, the reverse of the
        // raw-material loop.
        acumulador.agregarDetalleVentas(detalleVentas);

        gestorDetalleCliente.crear(hashVenta, numeroIdentificacion, tipoVenta, tipoIdentificacion, cantidad, devolucion,
            precioUnitario, precioDevolucion);
        
        numeroRegistrosCargados++; // Detalle de Venta
      }

      long totalVentasNetas = acumulador.getTotalVentasNetas();
      
      gestorDetalleVentas.actualizarTotales(hashVenta, acumulador.getTotalVentasConICE(), acumulador
          .getTotalVentasSinICE(), acumulador.getTotalVentasExportaciones(), acumulador.getTotalDevolucionesConICE(),
          acumulador.getTotalDevolucionesSinICE(), acumulador.getTotalDevolucionesExportaciones());

      // ****************************************** //
      // Crear una Produccion Nacional por cada grupo //
      // ****************************************** //

      String hashProduccion = generarHash(CODIGO_OPERATIVO_ICE, informante, anio, periodo, mes, fechaCarga,
          codigoProducto);

      // The production row is created after the sales loop so that ventasNetasTotales holds the
      // accumulated net; e.g. 40 sold with ICE, 10 exported and 5 returned with ICE give 45.
      gestorProduccionNacional.crear(hashProduccion, // codigoInternoProduccionNacional
          new Integer(anio), // anio
          new Integer(periodo), // periodo
          informante, // identificacion
          CODIGO_OPERATIVO_ICE, // codigoOperativo
          codigoProducto, // codigoProducto
          fechaCarga, // fechaDeCarga
          mes, // mes
          inventarioInicial, // inventarioInicial
          produccionNeta, // produccionNeta
          totalVentasNetas, // ventasNetasTotales
          inventarioFinal, // inventarioFinal
          ESTADO_ACTUAL, // estado
          secuencial); // numeroSecuencialCarga

      numeroRegistrosCargados++; // Produccion Nacional
    }
  }

  /**
   * For each importacion element this writes a sales summary, its client rows, the import row and
   * one row per detalleDeImportaciones. The XQuery sums imported quantities, which become
   * totalImportaciones on the import row. Each importacion adds 2 plus its sales plus its import
   * details to numeroRegistrosCargados.
   */
  private void persistirImportacion(Anexo anexo, Date fechaCarga, String secuencial) throws NamingException,
      FinderException, CreateException, DocumentException, ExcepcionDataBinding, LtException
  {
    log.info("Persistiendo Importacion");
    
    GestorPersistenciaTemporalLocal temporal = GestorPersistenciaTemporalUtil.getLocalHome().create();
    GestorModeloObjetosLocal modelo = GestorModeloObjetosUtil.getLocalHome().create();
    GestorDetalleVentaLocal gestorDetalleVentas = GestorDetalleVentaUtil.getLocalHome().create();
    GestorDetalleClienteLocal gestorDetalleCliente = GestorDetalleClienteUtil.getLocalHome().create();
    GestorImportacionProductoLocal gestorImportacion = GestorImportacionProductoUtil.getLocalHome().create();
    GestorDetalleImportacionLocal gestorDetalleImportacion = GestorDetalleImportacionUtil.getLocalHome().create();

    String informante = anexo.getInformante();
    int anio = anexo.getAnio();
    int periodo = anexo.getPeriodo();

    StringBuffer xquery = new StringBuffer();
    xquery.append("let $ice := doc('DOCUMENTO')\n");
    xquery.append("for $importacion in $ice//importacion\n");
    // Tax and product codes come from the enclosing impuestoImportacion and productoImportacion
    // through the ancestor axis.
    xquery.append("let $codigoImpuesto := $importacion/ancestor::impuestoImportacion/codigoImpuesto/text()\n");
    xquery.append("let $codigoProducto := $importacion/ancestor::productoImportacion/codigoProducto/text()\n");
    xquery.append("let $mes := $importacion/mes/text()\n");
    xquery.append("let $inventarioInicial := $importacion/inventarioInicial/text()\n");
    xquery.append("let $bajaInventario := $importacion/bajaInventario/text()\n");
    xquery.append("let $inventarioFinal := $importacion/inventarioFinal/text()\n");
    xquery.append("let $cantidadImportada := $importacion/detalleDeImportaciones/cantidad\n");
    xquery.append("let $cantidadDevuelta := $importacion/detalleDeImportaciones/devoluciones\n");
    xquery.append("return\n");
    xquery.append("<resultado>\n");
    xquery.append("  <codigoImpuesto>{$codigoImpuesto}</codigoImpuesto>\n");
    xquery.append("  <codigoProducto>{$codigoProducto}</codigoProducto>\n");
    xquery.append("  <cantidadImportada>{sum($cantidadImportada)}</cantidadImportada>\n");
    xquery.append("  <cantidadDevuelta>{sum($cantidadDevuelta)}</cantidadDevuelta>\n");
    xquery.append("  <importacion>\n");
    xquery.append("    <mes>{$mes}</mes>\n");
    xquery.append("    <inventarioInicial>{$inventarioInicial}</inventarioInicial>\n");
    xquery.append("    <bajaInventario>{$bajaInventario}</bajaInventario>\n");
    xquery.append("    <inventarioFinal>{$inventarioFinal}</inventarioFinal>\n");
    xquery.append("  </importacion>\n");
    xquery.append("</resultado>");

    Iterator it = temporal.ejecutarXQuery(anexo, xquery.toString());

    while (it.hasNext())
    {
    	regImportaciones++;		
      String xml = (String) it.next();
      Document document = DocumentHelper.parseText(xml);
      Element resultado = document.getRootElement();

      String codigoImpuesto = resultado.element("codigoImpuesto").getTextTrim();
      String codigoProducto = resultado.element("codigoProducto").getTextTrim();
      // The sum arrives as text such as "12". toFloat gives 12.0 and the cast gives 12; a
      // fractional total such as 12.7 is truncated to 12.
      long cantidadImportada = (long) toFloat(resultado.element("cantidadImportada").getTextTrim());
      long cantidadDevuelta = (long) toFloat(resultado.element("cantidadDevuelta").getTextTrim());

      String importacionXML = resultado.element("importacion").asXML();
      ImportacionType importacion = (ImportacionType) modelo.crear(importacionXML, ImportacionType.class);

      String mes = importacion.getMes().toString();
      long inventarioInicial = importacion.getInventarioInicial();
      importacion.getBajaInventario();
      long inventarioFinal = importacion.getInventarioFinal();

      // **************************************** //
      // Crear Detalle De Ventas de importación //
      // **************************************** //

      String hashVenta = generarHash(CODIGO_OPERATIVO_ICE, informante, anio, periodo, mes, fechaCarga, codigoProducto
          + ORIGEN_PRODUCTO_IMPORTACION);
      
      gestorDetalleVentas.crear(hashVenta, // codigoInternoDetallesVentas
          fechaCarga, // fechaDeCarga
          informante, // identificacion
          periodo, // periodo
          CODIGO_OPERATIVO_ICE, // codigoOperativo
          codigoProducto, // codigoProducto
          anio, // anio
          mes, // mes
          0, // totalVentasConICE
          0, // totalVentasSinICE
          0, // totalVentasExportaciones
          0, // totalDevolucionesConICE
          0, // totalDevolucionesSinICE
          0, // totalDevolucionesExportaciones
          ESTADO_ACTUAL, // estado
          ORIGEN_PRODUCTO_IMPORTACION, // origenProducto
          secuencial); // numeroSecuencialCarga
      
      numeroRegistrosCargados++; // Detalle De Ventas 1

      // ********************************************** //
      // Extrae todos los nodos detalle de ventas de importación //
      // ********************************************** //

      StringBuffer xquery2 = new StringBuffer();
      xquery2.append("let $ice := doc('DOCUMENTO')\n");
      xquery2.append("for $detalleDeVentas in $ice//impuestoImportacion[codigoImpuesto=\"");
      xquery2.append(escaparXQuery(codigoImpuesto));
      xquery2.append("\"]/productoImportacion[codigoProducto=\"");
      xquery2.append(escaparXQuery(codigoProducto));
      xquery2.append("\"]/importacion[mes=");
      xquery2.append(mes);
      xquery2.append("]/detalleDeVentas\n");
      xquery2.append("return\n");
      xquery2.append("<resultado>\n");
      xquery2.append(" {$detalleDeVentas}\n");
      xquery2.append("</resultado>");

      Iterator it2 = temporal.ejecutarXQuery(anexo, xquery2.toString());
      // A fresh accumulator per importacion element keeps each month's totals separate.
      AcumuladorDetalleVentas acumulador = new AcumuladorDetalleVentas();

      while (it2.hasNext())
      {
    	regVentasImp++;
        String xml2 = (String) it2.next();
        Document document2 = DocumentHelper.parseText(xml2);
        Element resultado2 = document2.getRootElement();

        String detalleVentasXML = resultado2.element("detalleDeVentas").asXML();
        DetalleDeVentasType detalleVentas = (DetalleDeVentasType) modelo.crear(detalleVentasXML,
            DetalleDeVentasType.class);
        
        // campos del detalle de ventas
        String numeroIdentificacion = detalleVentas.getIdCliente();
        String tipoVenta = detalleVentas.getTipoVenta().toString();
        String tipoIdentificacion = detalleVentas.getTipoDocumento().toString();
        long cantidad = detalleVentas.getCantidad();
        long devolucion = detalleVentas.getDevoluciones();
        float precioUnitario = (float) detalleVentas.getPrecioUnitarioVenta();
        float precioDevolucion = (float) detalleVentas.getPrecioUnitarioDevolucion();

        gestorDetalleCliente.crear(hashVenta, numeroIdentificacion, tipoVenta, tipoIdentificacion, cantidad, devolucion,
            precioUnitario, precioDevolucion);
        
        numeroRegistrosCargados++; // Detalle De Ventas

        acumulador.agregarDetalleVentas(detalleVentas);
      }

      long totalVentasNetas = acumulador.getTotalVentasNetas();
      
      gestorDetalleVentas.actualizarTotales(hashVenta, acumulador.getTotalVentasConICE(), acumulador
          .getTotalVentasSinICE(), acumulador.getTotalVentasExportaciones(), acumulador.getTotalDevolucionesConICE(),
          acumulador.getTotalDevolucionesSinICE(), acumulador.getTotalDevolucionesExportaciones());
      
      // ********************************************************** //
      // Crear una Importación por cada grupo de igual cod imp y prod //
      // ********************************************************** //

      String hashImportacion = generarHash(CODIGO_OPERATIVO_ICE, informante, anio, periodo, mes, fechaCarga,
          codigoProducto);
     
      // Written after the sales loop so it carries the net total, and before its details, whose
      // rows link to it through hashImportacion.
      gestorImportacion.crear(hashImportacion, // codigoInternoImportacion
          fechaCarga, // fechaDeCarga
          informante, // identificacion
          CODIGO_OPERATIVO_ICE, // codigoOperativo
          codigoProducto, // codigoProducto
          anio, // anio
          periodo, // periodo
          mes, // mes
          inventarioInicial, // inventarioInicial
          inventarioFinal, // inventarioFinal
          cantidadImportada, // totalImportaciones
          totalVentasNetas, // ventasNetasTotales
          ESTADO_ACTUAL, // estado
          secuencial); // numeroSecuencialCarga
      
        numeroRegistrosCargados++; // Importación 1

      // ********************************************************** //
      // Extrae todos los nodos detalle de importaciones de importacion //
      // ********************************************************** //

      StringBuffer xquery3 = new StringBuffer();
      xquery3.append("let $ice := doc('DOCUMENTO')\n");
      xquery3.append("for $detalleDeImportaciones in $ice//impuestoImportacion[codigoImpuesto=\"");
      xquery3.append(escaparXQuery(codigoImpuesto));
      xquery3.append("\"]/productoImportacion[codigoProducto=\"");
      xquery3.append(escaparXQuery(codigoProducto));
      xquery3.append("\"]/importacion[mes=");
      xquery3.append(mes);
      xquery3.append("]/detalleDeImportaciones\n");
      xquery3.append("return\n");
      xquery3.append("<resultado>\n");
      xquery3.append(" {$detalleDeImportaciones}\n");
      xquery3.append("</resultado>");

      Iterator detalles = temporal.ejecutarXQuery(anexo, xquery3.toString());

      // Each import detail stores only cantidad and referendo against hashImportacion.
      while (detalles.hasNext())
      {
    	  regImportacionesImp++;
        String xml3 = (String) detalles.next();
        Document document3 = DocumentHelper.parseText(xml3);
        Element resultado3 = document3.getRootElement();

        String detalleDeImportacionesXML = resultado3.element("detalleDeImportaciones").asXML();
        DetalleDeImportacionesType detalleDeImportaciones = (DetalleDeImportacionesType) modelo.crear(
            detalleDeImportacionesXML, DetalleDeImportacionesType.class);
        
        // campos del detalle de importacion
        long cantidad = detalleDeImportaciones.getCantidad();
        // toLong turns an empty or NaN referendo into 0. Any other non-numeric text throws
        // NumberFormatException, which intentarPersistir does not catch.
        Long referendo = new Long(toLong(detalleDeImportaciones.getReferendo()));
        detalleDeImportaciones.getDevoluciones();

        gestorDetalleImportacion.crear(hashImportacion, // codigoInternoImportacion,
            referendo, // referendo
            cantidad); // cantidad

        
        numeroRegistrosCargados++; // Detalle De Importaciones
      }
    }
  }

  /**
   * Returns the number of rows a full load should write, counted from the stored document in one
   * XQuery. materiaPrima, produccion and importacion are each counted twice because each such
   * element yields its own row plus a sales summary. Example: one raw material with 2 purchases
   * and 3 sales, one production with 4 sales, and one import with 1 sale and 2 details give 2+2+3
   * + 2+4 + 2+1+2 = 18, the same 7 + 6 + 5 the three persist methods add.
   */
  private long getNumeroRegistrosArchivo(Anexo anexo) throws NamingException, CreateException, DocumentException
  {
    StringBuffer xquery = new StringBuffer();

    xquery.append("let $ice := doc('DOCUMENTO')\n");
    xquery.append("let $registrosMateriaPrima := count($ice//materiaPrima)\n");
    xquery.append("let $registrosMateriaPrimaCompras := count($ice//materiaPrima/detalleDeCompras)\n");
    xquery.append("let $registrosMateriaPrimaVentas := count($ice//materiaPrima/detalleDeVentas)\n");
    xquery.append("let $registrosProduccion := count($ice//produccion)\n");
    xquery.append("let $registrosProduccionVentas := count($ice//produccion/detalleDeVentas)\n");
    xquery.append("let $registrosImportacion := count($ice//importacion)\n");
    xquery.append("let $registrosImportacionVentas := count($ice//importacion/detalleDeVentas)\n");
    xquery.append("let $registrosImportacionImportaciones := count($ice//importacion/detalleDeImportaciones)\n");

    xquery.append("return\n");
    xquery.append("<totalRegistros>\n");
    xquery.append(" { $registrosMateriaPrima + $registrosMateriaPrima + $registrosMateriaPrimaCompras + ");
    xquery.append("   $registrosMateriaPrimaVentas + $registrosProduccion + $registrosProduccion + ");
    xquery.append("   $registrosProduccionVentas + $registrosImportacion + $registrosImportacion + ");
    xquery.append("   $registrosImportacionVentas + $registrosImportacionImportaciones }\n");
    xquery.append("</totalRegistros>");

    GestorPersistenciaTemporalLocal temporal = GestorPersistenciaTemporalUtil.getLocalHome().create();

    Iterator it = temporal.ejecutarXQuery(anexo, xquery.toString());

    // asumiendo que solo habra un resultado de total registros
    String xml = (String) it.next();
    // The single result is read without hasNext, so an empty result makes it.next() throw
    // NoSuchElementException.
    Document document = DocumentHelper.parseText(xml);
    Element root = document.getRootElement();

    // The root text is the computed total, e.g. "18" parses to 18.
    return Long.parseLong(root.getText());
  }

  private void guardarEnBitacoraComoNCAR(Anexo anexo, UsuarioDto usuario, Date fechaCarga) throws NamingException,
      ExcepcionPersistenciaDefinitiva
  {
    try
    {
      GestorBitacoraLocal bitacora = GestorBitacoraUtil.getLocalHome().create();
      bitacora.crearConError(anexo, usuario, fechaCarga, Constantes.ESTADO_NO_CARGADO);
    } catch (CreateException e)
    {
      throw new ExcepcionPersistenciaDefinitiva("Error al generar la bitacora como NCAR");
    }
  }

  /**
   * Concatenates the parts with no separator, appending fechaCarga through Date.toString, and
   * hashes the string with Hash.hash. Equal inputs give equal keys, so callers vary the last
   * argument (origin marker, raw-material code, random int) to keep keys of different row kinds
   * apart.
   */
  private String generarHash(String codigoOperativo, String informante, int anio, int periodo, String mes,
      Date fechaCarga, String codigoProducto)
  {
    StringBuffer cadena = new StringBuffer();
    cadena.append(codigoOperativo).append(informante).append(anio).append(periodo).append(mes)
        .append(fechaCarga).append(codigoProducto);
    return Hash.hash(cadena.toString());
  }

  /**
   * @ejb.interface-method
   * @ejb.permission role-name="${role.system}"
   */
  public void setSessionContext(SessionContext context)
  {
    // The container calls this before business methods; the stored context is what rollBack uses.
    this.context = context;
  }

  /**
   * @ejb.interface-method
   * @ejb.permission role-name="${role.system}"
   */
  public void unsetSessionContext()
  {
    this.context = null;    
  }

  /**
   * Marks the current container transaction rollback-only without throwing, so each caller throws
   * right after to stop the load.
   */
  private void rollBack()
  {
    this.context.setRollbackOnly();    
  }
  
  /**
   * Empty text and the literal NaN become 0, and anything else goes to Long.parseLong. So "7"
   * gives 7, while "7.5" or null throws NumberFormatException.
   */
  private long toLong(String number)
  {
    if (!"".equals(number) && !"NaN".equals(number))
    {
      return Long.parseLong(number);
    }
    else
    {
      return 0;
    }
  }

  /**
   * Same guard as toLong. A NaN sum maps to 0 here rather than to Float.NaN, and "2.5" gives 2.5.
   */
  private float toFloat(String number)
  {
    if (!"".equals(number) && !"NaN".equals(number))
    {
      return Float.parseFloat(number);
    }
    else
    {
      return 0;
    }
  }

  // Escapa un valor para usarlo dentro de un literal de cadena XQuery delimitado por comillas dobles
  private String escaparXQuery(String valor)
  {
    // A null value is returned as null, which StringBuffer.append writes into the query as the
    // text null.
    if (valor == null)
    {
      return null;
    }
    // Ampersands become &amp; and each double quote is doubled, which is how XQuery writes a quote
    // inside a double-quoted literal; e.g. A"B&C becomes A""B&amp;C.
    return valor.replaceAll("&", "&amp;").replaceAll("\"", "\"\"");
  }

  
  
  /**
   * Utilidad para controlar la suma de las ventas de una importación o producción
   * 
   */
  private class AcumuladorDetalleVentas
  {
    /**
     * These hold running sums per sale type: ConICE for type C, SinICE for S and Exportaciones for
     * E, each with a matching returns total. The class is a non-static inner class so its add
     * methods can call the bean's rollBack.
     */
    long totalVentasConICE;
    long totalVentasSinICE;
    long totalVentasExportaciones;
    long totalDevolucionesConICE;
    long totalDevolucionesSinICE;
    long totalDevolucionesExportaciones;

    /**
     * All totals start at zero, so an accumulator that receives no details reports 0 net sales.
     */
    public AcumuladorDetalleVentas()
    {
      totalVentasConICE = 0;
      totalVentasSinICE = 0;
      totalVentasExportaciones = 0;
      totalDevolucionesConICE = 0;
      totalDevolucionesSinICE = 0;
      totalDevolucionesExportaciones = 0;
    }

    /**
     * Adds cantidad to the sales total and devoluciones to the returns total for the detail's sale
     * type. Any type other than C, S or E marks the transaction rollback-only and throws
     * CreateException, which ends the whole load through intentarPersistir's catch.
     */
    public void agregarDetalleVentas(DetalleDeVentasType detalleVentas) throws LtException, CreateException
    {
      TipoVentaType tipoVenta = detalleVentas.getTipoVenta();

      if (tipoVenta.equals(TipoVentaType.C))
      {
        totalVentasConICE += detalleVentas.getCantidad();
        totalDevolucionesConICE += detalleVentas.getDevoluciones();
      } else if (tipoVenta.equals(TipoVentaType.S))
      {
        totalVentasSinICE += detalleVentas.getCantidad();
        totalDevolucionesSinICE += detalleVentas.getDevoluciones();
      } else if (tipoVenta.equals(TipoVentaType.E))
      {
        totalVentasExportaciones += detalleVentas.getCantidad();
        totalDevolucionesExportaciones += detalleVentas.getDevoluciones();
      } else
      {
        // Todos los tipos de ventas estan cubiertos, esto no deberia pasar nunca
        rollBack();
        throw new CreateException("Tipo de detalle de ventas desconocido!");
      }
    }

    /**
     * Applies the same classification and rollback rule to raw-material sales details, which
     * arrive as DetalleDeVentasMateriaPrimaType.
     */
    public void agregarDetalleVentasMateriaPrima(DetalleDeVentasMateriaPrimaType detalleVentas) throws LtException, CreateException
    {
      TipoVentaType tipoVenta = detalleVentas.getTipoVenta();

      if (tipoVenta.equals(TipoVentaType.C))
      {
        totalVentasConICE += detalleVentas.getCantidad();
        totalDevolucionesConICE += detalleVentas.getDevoluciones();
      } else if (tipoVenta.equals(TipoVentaType.S))
      {
        totalVentasSinICE += detalleVentas.getCantidad();
        totalDevolucionesSinICE += detalleVentas.getDevoluciones();
      } else if (tipoVenta.equals(TipoVentaType.E))
      {
        totalVentasExportaciones += detalleVentas.getCantidad();
        totalDevolucionesExportaciones += detalleVentas.getDevoluciones();
      } else
      {
        // Todos los tipos de ventas estan cubiertos, esto no deberia pasar nunca
    	rollBack();
        throw new CreateException("Tipo de detalle de ventas desconocido!");
      }
    }
    
    public long getTotalVentasConICE()
    {
      return totalVentasConICE;
    }

    public long getTotalVentasSinICE()
    {
      return totalVentasSinICE;
    }

    public long getTotalVentasExportaciones()
    {
      return totalVentasExportaciones;
    }

    public long getTotalDevolucionesConICE()
    {
      return totalDevolucionesConICE;
    }

    public long getTotalDevolucionesSinICE()
    {
      return totalDevolucionesSinICE;
    }

    public long getTotalDevolucionesExportaciones()
    {
      return totalDevolucionesExportaciones;
    }

    /**
     * Net sales are the sales of all three types minus the returns of all three; e.g. C 10 with 2
     * returned, S 5 with none and E 3 with 1 returned give 18 - 3 = 15. The result is negative
     * when returns exceed sales.
     */
    public long getTotalVentasNetas()
    {
      return (totalVentasConICE + totalVentasSinICE + totalVentasExportaciones - totalDevolucionesConICE
          - totalDevolucionesSinICE - totalDevolucionesExportaciones );
    }
  }
}
