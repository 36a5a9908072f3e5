/*
 * Checks an annex's product codes and raw-material entries against catalogue entity beans and
 * returns the problems found as a collection of error criticisms. criticar runs the product-code
 * pass first and then the raw-material pass, and both results go into one list. Input values come
 * from XQuery queries run through a temporary persistence session bean, which yields iterators of
 * strings: distinct product codes, or small serialized <materiaPrima> fragments that are parsed
 * with dom4j. A catalogue miss (FinderException) or an INACTIVO state becomes one error entry, and
 * checking goes on. Naming and bean-creation failures propagate to the caller, and an unparsable
 * fragment aborts the call as an EJBException.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.adm.ejb.entity.interfaces.PaisUtil;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.Constantes;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.ClasificacionLocal;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.ClasificacionPK;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.ClasificacionUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.CodigoProductoLocalHome;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.CodigoProductoUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.ImpuestoPresentacionLocal;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.ImpuestoPresentacionPK;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.ImpuestoPresentacionUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.MarcaLocal;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.MarcaPK;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.MarcaUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.MateriaPrimaImpuestoLocal;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.MateriaPrimaImpuestoLocalHome;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.MateriaPrimaImpuestoPK;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.MateriaPrimaImpuestoUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.MateriaPrimaLocal;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.MateriaPrimaUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.MedidaLocal;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.MedidaUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.PresentacionLocal;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.PresentacionUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.UnidadLocal;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.UnidadUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.VehiculoMarcaUtil;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.VehiculoModeloPK;
import ec.gov.sri.anexo.ice.administracion.ejb.entity.VehiculoModeloUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.naming.NamingException;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Bean implementation class for Enterprise Bean: GestorValidacion3
 */

/**
 * CAPA 3 de validacion: codigos de productos, materias primas e impuestos a la produccion.
 */
public abstract class GestorValidacion3Bean implements SessionBean
{
	private static Logger log = Logger.getLogger(GestorValidacion3Bean.class);
	
	public GestorValidacion3Bean() {}

	/**
	 * The list returned by criticarCodigosProductos is a fresh ArrayList, so the raw-material
	 * errors can be appended to it in place. Product-code errors always come before raw-material
	 * errors in the result.
	 */
	public Collection criticar(Anexo anexo) 
	throws NamingException, CreateException
	{
		Collection criticas = this.criticarCodigosProductos(anexo);
		criticas.addAll(this.criticarMateriasPrimas(anexo));
		return criticas;
	}
	
	private Collection criticarCodigosProductos(Anexo anexo)
	throws NamingException, CreateException
	{
		// Errors from every distinct code are collected here in query order. A code can contribute
		// several entries, because each catalogue check reports on its own.
		Collection criticas = new ArrayList();
		
		// The home is looked up once, outside the loop, and reused for every code.
		CodigoProductoLocalHome codigoProductoHome = CodigoProductoUtil.getLocalHome();
		
		Iterator codigosProducto = this.extraerCodigosProductos(anexo);
		while (codigosProducto.hasNext())
		{
			String codigoProducto = (String) codigosProducto.next();
			try
			{
				// The found bean is discarded. A code missing from the product catalogue is only
				// logged, and verificarCodigoProducto still runs for it, so any reported error
				// comes from the part-by-part checks.
				codigoProductoHome.findByPrimaryKey(codigoProducto);
			}
			catch (FinderException e)
			{
				log.info("Codigo producto " + codigoProducto + " no encontrado!");
			}
			
			Collection criticasCodigoProducto = this.verificarCodigoProducto(codigoProducto);
			criticas.addAll(criticasCodigoProducto);
		}
		log.debug("criticas: " + criticas);
		return criticas;
	}

	/**
	 * distinct-values collapses repeated codes, so a code that appears in many lines of the annex
	 * is verified and reported only once.
	 */
	private Iterator extraerCodigosProductos(Anexo anexo)
	throws NamingException, CreateException
	{
		final String xquery =
			"let $ice := doc('DOCUMENTO')\n" +
			"for $codigoProducto in distinct-values($ice//codigoProducto/text())\n" +
			"return $codigoProducto";
		
		// The result is an iterator of code strings, which the caller casts to String one at a
		// time.
		return this.getGestorPersistenciaTemporal().ejecutarXQuery(anexo, xquery);
	}

	/**
	 * Routing depends only on length. A 25-character code takes the vehicle rules, and any other
	 * length, such as 24 or 26, takes the general rules. Both paths expect at least five
	 * dash-separated numeric parts.
	 */
	private Collection verificarCodigoProducto(String codigoProducto)
	throws NamingException, CreateException
	{
		// Los codigos de producto de 25 caracteres corresponden a vehiculos
		if (codigoProducto.length() == 25)
		{
			log.info("Verificando codigo producto " + codigoProducto + " como vehiculo");
			return this.verificarCodigoProductoVehiculo(codigoProducto);
		}
		else
		{
			log.info("Verificando codigo producto " + codigoProducto);
			return this.verificarCodigoProductoNoVehiculo(codigoProducto);
		}
	}
	
	/**
	 * Checks a non-vehicle code as tax-classification-brand-presentation-measure. Each of the five
	 * catalogue checks runs even when an earlier one failed, so one product can yield up to six
	 * errors (brand can yield two).
	 */
	private Collection verificarCodigoProductoNoVehiculo(String codigoProducto)
	throws NamingException, CreateException
	{
		log.info("Verificando codigo producto " + codigoProducto);
		Collection criticas = new ArrayList();

		// Parts after the fifth are ignored: "1-2-3-4-5-9" parses the same as "1-2-3-4-5".
		String[] partesCodigo = codigoProducto.split("-");
		
		Integer codigoImpuesto = null;
		String codigoClasificacion = null;
		String codigoMarca = null;
		String codigoPresentacion = null;
		String codigoMedida = null;
		try
		{
			codigoImpuesto = Integer.valueOf(partesCodigo[0]);
			// The parseInt round trip normalizes each part before lookup, for example "007"
			// becomes "7". Lookups therefore use the unpadded number, and a non-numeric part such
			// as "A7" fails here.
			codigoClasificacion = "" + Integer.parseInt(partesCodigo[1]);
			codigoMarca = "" + Integer.parseInt(partesCodigo[2]);
			codigoPresentacion = "" + Integer.parseInt(partesCodigo[3]);
			codigoMedida = "" + Integer.parseInt(partesCodigo[4]);
		}
		catch (IndexOutOfBoundsException | NumberFormatException e)
		{
			criticas.add
			(
				CriticaUtil.crearCriticaError
				(
					"El código producto " + codigoProducto + " tiene un formato inválido"
				)
			);
			return criticas;
		}
		
		// Verificar que la clasificacion exista y este activa
		try 
		{
			// The classification key pairs the classification code with the tax code, so a
			// classification that exists only under another tax is reported as missing.
			ClasificacionLocal clasificacion = ClasificacionUtil.getLocalHome().findByPrimaryKey
				(
					new ClasificacionPK(codigoClasificacion, codigoImpuesto)
				);
			
			if (this.estaInactivo(clasificacion.getEstado()))
			{
				criticas.add
					(
						CriticaUtil.crearCriticaError
							(
								"Para el producto " + codigoProducto + " el código de clasificación " +
								codigoClasificacion + " está en estado INACTIVO."
							)
					);
			}
		}
		catch (FinderException e)
		{
			criticas.add
				(
					CriticaUtil.crearCriticaError
						(
							"Para el producto " + codigoProducto + " no existe el código de" +
							" clasificación " + codigoClasificacion + " relacionado con el" +
							" impuesto " + codigoImpuesto + "."
						)
				);
		}
		
		// Verificar que la Marca exista y este activa
		try
		{
			MarcaPK marcaPk = new MarcaPK(codigoMarca, codigoImpuesto);
			MarcaLocal marca = MarcaUtil.getLocalHome().findByPrimaryKey(marcaPk);
			if (this.estaInactivo(marca.getEstado()))
			{
				criticas.add
					(
						CriticaUtil.crearCriticaError
							(
								"Para el producto " + codigoProducto + " el código de" +
								" marca " + codigoMarca + " está en estado INACTIVO."
							)
					);
			}
			// The brand-classification rule applies only when the brand is linked to a
			// classification. A brand with no classification passes, and a linked one must match
			// the normalized code exactly, for example "7".
			if ((marca.getClasificacion() != null) &&
				(!marca.getClasificacion().getCodigo().equals(codigoClasificacion)))
			{
				criticas.add
					(
						CriticaUtil.crearCriticaError
							(
								"Para el producto " + codigoProducto + " el código de" +
								" marca " + codigoMarca + " no pertenece a la clasificacion con código " + codigoClasificacion
							)
					);
			}
		}
		catch (FinderException e)
		{
			criticas.add
				(
					CriticaUtil.crearCriticaError
						(
							"Para el producto " + codigoProducto + " no existe el código de" +
							" marca " + codigoMarca + " relacionado con el impuesto " +
							codigoImpuesto + "."
						)
				);
		}
		
		// Verificar que la Presentacion exista y este activa
		try
		{
			// Presentation is looked up by its code alone. Its link to the tax is checked
			// separately below, so a code can pass here and still fail the pair check.
			PresentacionLocal presentacion =
				PresentacionUtil.getLocalHome().findByPrimaryKey
				(
					codigoPresentacion
				);
			if (this.estaInactivo(presentacion.getEstado()))
			{
				criticas.add
					(
						CriticaUtil.crearCriticaError
							(
								"Para el producto " + codigoProducto + " el código de" +
								" presentacion " + codigoPresentacion + " está en estado INACTIVO."
							)
					);
				log.info("***** Presentacion Inactivo *********");
			}
		}
		catch (FinderException e)
		{
			criticas.add
				(
					CriticaUtil.crearCriticaError
						(
							"Para el producto " + codigoProducto + " no existe el código de" +
							" presentación " + codigoPresentacion + "."
						)
				);
		}
		
		// Verificar que la relacion Impuesto-Presentacion exista y este activa
		try
		{
			// This runs even if the presentation itself was missing, which yields both the
			// missing-presentation error and this pair error.
			ImpuestoPresentacionLocal impuestoPresentacion =
				ImpuestoPresentacionUtil.getLocalHome().findByPrimaryKey
				(
					new ImpuestoPresentacionPK(codigoImpuesto, codigoPresentacion)
				);
			if (this.estaInactivo(impuestoPresentacion.getEstado()))
			{
				criticas.add
					(
						CriticaUtil.crearCriticaError
							(
								"Para el producto " + codigoProducto + " el código de" +
								" presentación " + codigoPresentacion + " relacionado con el" +
								" impuesto " + codigoImpuesto + " está en estado INACTIVO."
							)
					);
			}
		}
		catch (FinderException e)
		{
			criticas.add
				(
					CriticaUtil.crearCriticaError
						(
							"Para el producto " + codigoProducto + " no existe el código de" +
							" presentación " + codigoPresentacion + " relacionado con el" +
							" impuesto " + codigoImpuesto + "."
						)
				);
		}
		
		// Verificar que la Medida exista y este activa
		try
		{
			// Measure is looked up by code alone, without the tax.
			MedidaLocal medida =
				MedidaUtil.getLocalHome().findByPrimaryKey(codigoMedida);
			if (this.estaInactivo(medida.getEstado()))
			{
				criticas.add
					(
						CriticaUtil.crearCriticaError
							(
								"Para el producto " + codigoProducto + " el código de" +
								" medida " + codigoMedida + " esta en estado INACTIVO."
							)
					);
			}
		}
		catch (FinderException e)
		{
			criticas.add
				(
					CriticaUtil.crearCriticaError
						(
							"Para el producto " + codigoProducto + " no existe el código de medida " +
							codigoMedida + "."
						)
				);
		}
		
		return criticas;
	}
	
	/**
	 * Checks a vehicle code as classification-brand-model-country-year. As in the general path,
	 * every check runs independently and adds its own error.
	 */
	private Collection verificarCodigoProductoVehiculo(String codigoProducto)
	throws NamingException, CreateException
	{
		log.info("Verificando codigo producto " + codigoProducto + " como vehiculo.");
		Collection criticas = new ArrayList();
		
		String[] partesCodigo = codigoProducto.split("-");
		
		Integer codigoClasificacion = null;
		String codigoMarca = null;
		String codigoModelo = null;
		String codigoPais = null;
		String anio = null;
		// The flag is assigned inside the try so the compiler sees it definitely assigned; the
		// catch block returns, so later code only runs after that assignment.
		boolean existeClasificacion3071;
		try
		{
			codigoClasificacion = Integer.valueOf(partesCodigo[0]);
			codigoMarca = "" + Integer.parseInt(partesCodigo[1]);
			codigoModelo = "" + Integer.parseInt(partesCodigo[2]);
			codigoPais = "" + Integer.parseInt(partesCodigo[3]);
			// The year is parsed only to prove it is numeric and is never looked up.
			anio = "" + Integer.parseInt(partesCodigo[4]);
			
			existeClasificacion3071 = false;
		}
		catch (IndexOutOfBoundsException | NumberFormatException e)
		{
			criticas.add
			(
				CriticaUtil.crearCriticaError
				(
					"El código producto " + codigoProducto + " tiene un formato inválido"
				)
			);
			return criticas;
		}
		
		// Verificar que exista la clasificacion 3071.
		try
		{
			// The classification is first sought under tax code 3071. If it is found there, 3081
			// is never tried, even when the 3071 entry is INACTIVO and would produce an error.
			ClasificacionLocal clasificacion3071 = ClasificacionUtil.getLocalHome().findByPrimaryKey
				(
					new ClasificacionPK(codigoClasificacion.toString(), new Integer(3071))
				);
			
			existeClasificacion3071 = true;
			if (this.estaInactivo(clasificacion3071.getEstado()))
			{
				criticas.add
					(
						CriticaUtil.crearCriticaError
							(
								"Para el producto " + codigoProducto + " el código de clasificacion " + codigoClasificacion + " está en estado INACTIVO."
							)
					);
			}
		}
		catch (FinderException e)
		{
			// Not finding 3071 is not an error by itself. It only sends control to the 3081 lookup
			// below.
			existeClasificacion3071 = false;
		}
		
		// Si no existe la clasificacion 3071, verificar que exista la clasificacion 3081.
		if (!existeClasificacion3071)
		{
			try
			{
				ClasificacionLocal clasificacion3081 =
					ClasificacionUtil.getLocalHome().findByPrimaryKey
					(
						new ClasificacionPK(codigoClasificacion.toString(), new Integer(3081))
					);
				if (this.estaInactivo(clasificacion3081.getEstado()))
				{
					criticas.add
						(
							CriticaUtil.crearCriticaError
								(
									"Para el producto " + codigoProducto + " el código de clasificacion " + codigoClasificacion + " está en estado INACTIVO."
								)
						);
				}
			}
			catch (FinderException e)
			{
				// An error is reported only when the classification exists under neither tax code.
				criticas.add
					(
						CriticaUtil.crearCriticaError
							(
								"Para el producto " + codigoProducto + " el código de clasificación " + codigoClasificacion + " no corresponde a vehiculos ni bienes suntuarios."
							)
					);
			}
		}
		
		//Verificar que la Marca este registrada
		try
		{
			// new Integer cannot fail here, because codigoMarca is the string form of an int
			// parsed earlier. The brand check runs whatever the classification checks found.
			VehiculoMarcaUtil.getLocalHome().findByPrimaryKey(new Integer(codigoMarca));
		}
		catch (FinderException e)
		{
			criticas.add
				(
					CriticaUtil.crearCriticaError
					(
						"Para el producto " + codigoProducto + " no existe el código de marca de vehículo " + codigoMarca + "."
					)
				);
		}
		
		//Verificar que el modelo pertenezca a la marca
		try
		{
			// The model key combines model and brand, so a model that exists under another brand
			// is reported as missing for this one.
			VehiculoModeloUtil.getLocalHome().findByPrimaryKey
			(
				new VehiculoModeloPK(new Integer(codigoModelo), new Integer(codigoMarca))
			);
		}
		catch (FinderException e)
		{
			criticas.add
			(
				CriticaUtil.crearCriticaError
				(
					"Para el producto " + codigoProducto + " no existe el código de modelo de vehículo " + codigoModelo + ", para el código de marca " + codigoMarca + "."
				)
			);
		}
		
		try
		{
			// The country is looked up by its normalized string, for example "042" becomes "42".
			PaisUtil.getLocalHome().findByPrimaryKey(codigoPais);
		}
		catch (FinderException e)
		{
			criticas.add
				(
					CriticaUtil.crearCriticaError
					(
						"Para el producto " + codigoProducto + " el código de país " + codigoPais + " es inválido."
					)
				);
		}
		
		return criticas;
	}
	
	/**
	 * Validates each raw-material entry built by extraerMateriasPrimas. Entries are not
	 * deduplicated, so a repeated entry repeats its errors.
	 */
	private Collection criticarMateriasPrimas(Anexo anexo)
	throws NamingException, CreateException
	{
		Collection criticas = new ArrayList();
		
		MateriaPrimaImpuestoLocalHome materiaPrimaImpuestoHome = MateriaPrimaImpuestoUtil.getLocalHome();
		
		// These variables live outside the loop and are overwritten in each iteration before use.
		String materiaPrimaXML = null;
		Document materiaPrimaDoc = null;
		Element materiaPrima = null;
		String codigoImpuestoString = null;
		Integer codigoImpuesto = null;
		String codigoMateriaPrima = null;
		String codigoUnidad = null;
		
		Iterator materiasPrimas = this.extraerMateriasPrimas(anexo);
		while (materiasPrimas.hasNext())
		{
			materiaPrimaXML = (String) materiasPrimas.next();
			
			try
			{
				// A fragment that cannot be parsed aborts the whole validation, and the errors
				// gathered so far in this call are lost.
				materiaPrimaDoc = DocumentHelper.parseText(materiaPrimaXML);
			}
			catch (DocumentException e)
			{
				log.error("DocumentException al extraer Materia Prima del documento XML");
				throw new EJBException(e);
			}
			
			try
			{
				materiaPrima = materiaPrimaDoc.getRootElement();
				// The query always emits all three child elements, so element() finds them, though
				// their text may be empty.
				codigoImpuestoString = materiaPrima.element("codigoImpuesto").getTextTrim();
				codigoImpuesto = new Integer(codigoImpuestoString);
				codigoMateriaPrima = materiaPrima.element("codigoMateriaPrima").getTextTrim();
				codigoUnidad = materiaPrima.element("unidadDeMedida").getTextTrim();
			}
			catch (NumberFormatException e)
			{
				criticas.add(CriticaUtil.crearCriticaError("Código de impuesto " + codigoImpuestoString + " inválido."));
				continue;
			}
			
			/* Verificar que la materiaPrima exista y este activa */
			boolean materiaPrimaActiva = false, unidadActiva = false;
			try 
			{
				// The raw material is looked up by its own code alone, even though the message
				// names the tax.
				MateriaPrimaLocal mp = MateriaPrimaUtil.getLocalHome().
					findByPrimaryKey(codigoMateriaPrima);
				
				if (this.estaInactivo(mp.getEstado()))
				{
					criticas.add(CriticaUtil.crearCriticaError(
								"La materia prima " + codigoMateriaPrima + " para el impuesto" + codigoImpuesto + " se encuentra en estado INACTIVO"));
				}
				else
					materiaPrimaActiva = true;
				
			} 
			catch (FinderException e) 
			{
				criticas.add(CriticaUtil.crearCriticaError(
						"Para el impuesto " + codigoImpuesto +
						" no existe un código de materia prima " + codigoMateriaPrima +
						"."
					));
			}
			
			/* verificar que la unidad exista y este activa */
			try
			{
				// The unit is checked independently of the raw-material result, so both can report
				// for the same entry.
				UnidadLocal unidad = UnidadUtil.getLocalHome().findByPrimaryKey(codigoUnidad);
				if (this.estaInactivo(unidad.getEstado()))
				{
					criticas.add(CriticaUtil.crearCriticaError("La unidad " + codigoUnidad + 
													" de la materia prima " + codigoMateriaPrima + 
													" para el impuesto" + codigoImpuesto + 
													" se encuentra en estado INACTIVO"));
				}
			}
			catch(FinderException e)
			{
				criticas.add(CriticaUtil.crearCriticaError(
						"Para el impuesto " + codigoImpuesto +
						" no existe un código de unidad " + codigoUnidad +
						"."
					));
			}
				
			/* verificar que la combinacion materiaPrima-unidad exista y este activa */
			try 
			{
				// The key order is unit, raw material, tax. The combination is checked even when
				// its parts were already reported missing or inactive.
				MateriaPrimaImpuestoLocal materiaPrimaImpuesto = materiaPrimaImpuestoHome.findByPrimaryKey(new MateriaPrimaImpuestoPK(codigoUnidad,codigoMateriaPrima,codigoImpuesto));
				if(this.estaInactivo(materiaPrimaImpuesto.getEstado())){
					criticas.add(CriticaUtil.crearCriticaError("La unidad " + codigoUnidad + 
													" de la materia prima " + codigoMateriaPrima + 
													" para el impuesto " + codigoImpuesto + 
													" se encuentra en estado INACTIVO"));
				}
			} 
			catch (FinderException e) 
			{
				criticas.add(CriticaUtil.crearCriticaError(
						"No existe un código de materia prima " + codigoMateriaPrima +
						" con código de unidad " + codigoUnidad +
						" para el código de impuesto " + codigoImpuesto +
						"."
					));
			}
		}
		
		return criticas;
	}
	
	/**
	 * Builds one <materiaPrima> fragment per materiaPrima element. The tax code is taken from its
	 * impuestoProduccionNacional ancestor, and an element without such an ancestor yields an empty
	 * codigoImpuesto.
	 */
	private Iterator extraerMateriasPrimas(Anexo anexo)
	throws NamingException, CreateException
	{
		final String xquery =
			"let $ice := doc('DOCUMENTO')\n" +
			"for $materiaPrima in $ice//materiaPrima\n" +
			"let $codigoImpuesto := $materiaPrima/ancestor::impuestoProduccionNacional/codigoImpuesto/text()\n" +
			"let $codigoMateriaPrima := $materiaPrima/codigoMateriaPrima/text()\n" +
			"let $unidadDeMedida := $materiaPrima/unidadDeMedida/text()\n" +
			"return\n" +
			"<materiaPrima>\n" +
			" <codigoImpuesto>{$codigoImpuesto}</codigoImpuesto>\n" +
			" <codigoMateriaPrima>{$codigoMateriaPrima}</codigoMateriaPrima>\n" +
			" <unidadDeMedida>{$unidadDeMedida}</unidadDeMedida>\n" +
			"</materiaPrima>";
		
		return this.getGestorPersistenciaTemporal().ejecutarXQuery(anexo, xquery);
	}
	
	/**
	 * A new session bean instance is created on every call, so each of the two queries gets its
	 * own.
	 */
	private GestorPersistenciaTemporalLocal getGestorPersistenciaTemporal()
	throws NamingException, CreateException
	{
		return GestorPersistenciaTemporalUtil.getLocalHome().create();
	}
	
	/**
	 * Calling equals on the constant means a null state is treated as not inactive. An entity with
	 * no state therefore passes every INACTIVO check.
	 */
	private boolean estaInactivo(String estado)
	{
		return Constantes.ESTADO_INACTIVO.equals(estado);
	}
}
