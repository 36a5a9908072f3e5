/*
 * Checks each employee's taxable base in an annex. It runs one query per field over the
 * datRetRelDep records, builds a Normativa for the annex year, and walks the iterators in step.
 * For each employee it refills one reused DatRetRelDepTyp and passes it to ValidadorBaseImponible
 * together with the supplied limites. Before the amounts are read,
 * validarValoresInicialesQueExistanEtiquetasYValores checks the Galápagos and catastrophic-illness
 * tags, and the first employee that fails ends the analysis with those findings. obtenerDato and
 * obtenerDatoDecimal pull the text out of each returned element, and any exception yields one
 * generic error critica.
 */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalUtil;
import ec.gov.sri.anexo.rdep.analisis.AnalistaPorConcepto;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.BenGalpgType;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatEmpTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatRetRelDepTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.EnfcatastroType;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.ValidadorBaseImponible;
import ec.gov.sri.anexo.rdep.dto.Normativa;

import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class AnalistaBaseImponible implements AnalistaPorConcepto {

	/**
	 * Marks where an element's text ends; obtenerDato cuts at its first occurrence.
	 */
	private static final String FIN_ETIQUETA = "</";
	private static final Logger log = Logger.getLogger(AnalistaBaseImponible.class);
	
	/**
	 * Message used when the Normativa requires the Galápagos tag but this employee's iterator has
	 * nothing. It is protected, so the package and subclasses can reuse it.
	 */
	protected static final String SIN_BENEFICIO_POSTERIOR_2016 = "Debe reportar si el empleado es o no beneficiario de la deducción de la provincia de Galápagos";

	/**
	 * limites is handed unchanged to ValidadorBaseImponible. The method returns the accumulated
	 * criticas, or stops early with the tag findings of the first employee that fails them.
	 */
	@Override
    public Collection<Critica> analizar(Anexo anexo, String version, Map<String, List<AbstractMap.SimpleEntry<String, BigDecimal>>> limites, List<?> rango) {

		Collection<Critica> criticas = new ArrayList<Critica>();
		// Holds one employee's tag findings and is replaced on every pass.
		Collection<Critica> criticasIniciales = new ArrayList<Critica>();

		try {

			// las etiquetas opcionales se consultan por empleado: su elemento, o '' si el empleado no la reporta
			Iterator<?> itBeneficioGalapagos = getGestorPersistenciaTemporal()
					.ejecutarXQuery(anexo,
							"for $dato in doc('DOCUMENTO')//datRetRelDep \n"
									+ " return \n($dato//benGalpg, '')[1]");
			
			Iterator<?> itEnfermedadCatastrofica = getGestorPersistenciaTemporal()
					.ejecutarXQuery(anexo,
							"for $dato in doc('DOCUMENTO')//datRetRelDep \n"
									+ " return \n($dato//enfcatastro, '')[1]");

			// These query texts live in XQueryConstantes. The loop pairs their items by position,
			// so each one has to return one item per employee in the same order as the
			// base-imponible query.
			Iterator<?> itSueldosSalarios = getGestorPersistenciaTemporal()
					.ejecutarXQuery(anexo,
							XQueryConstantes.XQUERY_SUELDO_SALARIO);

			Iterator<?> itSobresueldoComision = getGestorPersistenciaTemporal()
					.ejecutarXQuery(
							anexo,
							XQueryConstantes.XQUERY_SOBRESUELDO_COMISION_REMUNERACION);

			Iterator<?> itParticipacionUtilidad = getGestorPersistenciaTemporal()
					.ejecutarXQuery(anexo,
							XQueryConstantes.XQUERY_PARTICIPACION_UTILIDAD);

			Iterator<?> itIngGravadosGeneradosOtroEmpl = getGestorPersistenciaTemporal()
					.ejecutarXQuery(anexo,
							XQueryConstantes.XQUERY_INGR_GRAB_GEN_EMP);

			Iterator<?> itImpRentaAsumidoEmpleador = getGestorPersistenciaTemporal()
					.ejecutarXQuery(anexo,
							XQueryConstantes.XQUERY_IMPUESTO_RENTA_ASUM_EMPLEADOR);


			Iterator<?> itDeducGastosPerVivienda = getGestorPersistenciaTemporal()
					.ejecutarXQuery(anexo,
							XQueryConstantes.XQUERY_DEC_GAST_PER_VIVIENDA);


			Iterator<?> itDeducGastosPerSalud = getGestorPersistenciaTemporal()
					.ejecutarXQuery(anexo,
							XQueryConstantes.XQUERY_DEC_GAST_PER_SALUD);

			Iterator<?> itDeducGastosPerEducacion = getGestorPersistenciaTemporal()
                    .ejecutarXQuery(anexo,
                            "for $dato in doc('DOCUMENTO')//datRetRelDep \n"
                                    + " return \n($dato//deducEduca, '')[1]");
			
			Iterator<?> itDeducGastosPerEducacionArteCultura = getGestorPersistenciaTemporal()
                    .ejecutarXQuery(anexo,
                            "for $dato in doc('DOCUMENTO')//datRetRelDep \n"
                                    + " return \n($dato//deducEducartcult, '')[1]");
			
			Iterator<?> itDeducGastosPerAlimentacion = getGestorPersistenciaTemporal()
                    .ejecutarXQuery(anexo,
                            XQueryConstantes.XQUERY_DEC_GAST_PER_ALIMENTACION);

			
			Iterator<?> itDeducGastosPerVestimenta = getGestorPersistenciaTemporal()
					.ejecutarXQuery(anexo,
							XQueryConstantes.XQUERY_DEC_GAST_PER_VESTIMENTA);

			Iterator<?> itDeducGastosPerArteCultura = getGestorPersistenciaTemporal()
                    .ejecutarXQuery(anexo,
                            "for $dato in doc('DOCUMENTO')//datRetRelDep \n"
                                    + " return \n($dato//deducArtycult, '')[1]");
			

			Iterator<?> itDeducGastosPerTerceraEdad = getGestorPersistenciaTemporal()
					.ejecutarXQuery(anexo,
							XQueryConstantes.XQUERY_DEC_GAST_PER_TERCERA);

			Iterator<?> itDeducGastosPerDiscapacidad = getGestorPersistenciaTemporal()
					.ejecutarXQuery(anexo,
							XQueryConstantes.XQUERY_DEC_GAST_PER_DISCAPACIDAD);

			Iterator<?> itBaseImponible = getGestorPersistenciaTemporal()
					.ejecutarXQuery(anexo,
							XQueryConstantes.XQUERY_BASE_IMP);

			Iterator<?> itApoPerIess = getGestorPersistenciaTemporal()
					.ejecutarXQuery(anexo,
							XQueryConstantes.XQUERY_APORTE_PERSONAL_IESS);

			Iterator<?> itIessOtros = getGestorPersistenciaTemporal()
					.ejecutarXQuery(anexo,
							XQueryConstantes.XQUERY_IESS_OTROS);

			Iterator<?> itDecimoTercero = getGestorPersistenciaTemporal()
					.ejecutarXQuery(anexo,
							XQueryConstantes.XQUERY_DECIMO_TERCER_SUELDO);

			Iterator<?> itDecimoCuarto = getGestorPersistenciaTemporal()
					.ejecutarXQuery(anexo,
							XQueryConstantes.XQUERY_DECIMO_CUARTO_SUELDO);

			Iterator<?> itIdEmpleado = getGestorPersistenciaTemporal()
					.ejecutarXQuery(anexo,
							XQueryConstantes.XQUERY_ID_EMPLEADO);

			int anioAnexo = anexo.getAnio();

			// One Normativa serves both the validator and the tag checks, so both apply the rules
			// of the same annex year.
			Normativa normativa = new Normativa(anioAnexo);
			ValidadorBaseImponible validadorBaseImponible = new ValidadorBaseImponible(
					normativa,
					limites);

			// Reused for every employee, so a field that is not reset keeps its last value until
			// it is overwritten.
			DatRetRelDepTyp dto = new DatRetRelDepTyp();
			DatEmpTyp empl = new DatEmpTyp();

			// The base-imponible iterator drives the loop, and the employee block below is what
			// advances it.
			while (itBaseImponible.hasNext()) {
				String dato;
				
				if (itIdEmpleado.hasNext()) {
					dato = (String) itIdEmpleado.next();
					dato = obtenerDato(dato);
					empl.setIdRet(dato);
					dto.setEmpleado(empl);

					// datoDelEmpleado is called on both optional-tag iterators for each employee.
					// The Iterator it returns is what the hasNext checks inside the tag validation
					// test.
					criticasIniciales = validarValoresInicialesQueExistanEtiquetasYValores(
							AnalistaHelper.datoDelEmpleado(itEnfermedadCatastrofica), dto, normativa, AnalistaHelper.datoDelEmpleado(itBeneficioGalapagos));
					if (!criticasIniciales.isEmpty()) {
						criticas.addAll(criticasIniciales);
						// Returns at once: no later employee is read, and the current one never
						// reaches validadorBaseImponible. Findings from earlier employees stay in
						// criticas.
						return criticas;
					}

					// These next() calls have no hasNext guard. A query that yields fewer items
					// than the base-imponible query throws NoSuchElementException, and the catch
					// turns that into the generic error.
					dato = (String) itDeducGastosPerVivienda.next();
					dto.setDeducVivienda(obtenerDatoDecimal(dato));

					dato = (String) itDeducGastosPerSalud.next();
					dto.setDeducSalud(obtenerDatoDecimal(dato));

					dato = (String) itDeducGastosPerAlimentacion.next();
					dto.setDeducAliement(obtenerDatoDecimal(dato));

					dato = (String) itDeducGastosPerVestimenta.next();
					dto.setDeducVestim(obtenerDatoDecimal(dato));

					dato = (String) itImpRentaAsumidoEmpleador.next();
					dto.setImpRentEmpl(obtenerDatoDecimal(dato));

					dato = (String) itSueldosSalarios.next();
					dto.setSuelSal(obtenerDatoDecimal(dato));

					dato = (String) itSobresueldoComision.next();
					dto.setSobSuelComRemu(obtenerDatoDecimal(dato));

					dato = (String) itParticipacionUtilidad.next();
					dto.setPartUtil(obtenerDatoDecimal(dato));

					dato = (String) itIngGravadosGeneradosOtroEmpl.next();
					dto.setIntGrabGen(obtenerDatoDecimal(dato));

					dato = (String) itDeducGastosPerDiscapacidad.next();
					dto.setExoDiscap(obtenerDatoDecimal(dato));

					dato = (String) itDeducGastosPerTerceraEdad.next();
					dto.setExoTerEd(obtenerDatoDecimal(dato));

					// The base imponible is read in the same pass as the other amounts, so the
					// value being checked and the amounts it is checked against belong to one
					// employee.
					dato = (String) itBaseImponible.next();
					dto.setBasImp(obtenerDatoDecimal(dato));

					dato = (String) itApoPerIess.next();
					dto.setApoPerIess(obtenerDatoDecimal(dato));

					dato = (String) itIessOtros.next();
					dto.setAporPerIessConOtrosEmpls(obtenerDatoDecimal(dato));

					dato = (String) itDecimoTercero.next();
					dto.setDecimTer(obtenerDatoDecimal(dato));

					dato = (String) itDecimoCuarto.next();
					dto.setDecimCuar(obtenerDatoDecimal(dato));
					
					// The education, education-arts-culture and arts-culture deductions go through
					// datoDelEmpleado like the optional tags, and default to zero when absent.
					obtenerDatosGastosPersonales(AnalistaHelper.datoDelEmpleado(itDeducGastosPerEducacion), AnalistaHelper.datoDelEmpleado(itDeducGastosPerEducacionArteCultura),
							AnalistaHelper.datoDelEmpleado(itDeducGastosPerArteCultura), dto);
				}
				// Adds this employee's findings to the shared criticas list that the method
				// returns.
				validadorBaseImponible.validar(dto, criticas);
			}

			return criticas;
		} catch (Exception e) {
			// Reached on lookup, query or parse failures. Earlier findings stay, and a single
			// error is appended.
			log.error("Error al traer datos de base imponible", e);
			criticas.add(CriticaUtil
					.crearCriticaError("Se produjo un error en la validación de Base Imponible"));
		}

		return criticas;
	}

	/**
	 * Because the DTO is reused, each deduction is first reset to zero and replaced only when its
	 * iterator has an item. For example, an employee without deducEduca gets 0 even if the
	 * previous employee reported 300.00.
	 */
	private void obtenerDatosGastosPersonales(Iterator<?> itDeducGastosPerEducacion,
			Iterator<?> itDeducGastosPerEducacionArteCultura, Iterator<?> itDeducGastosPerArteCultura,
			DatRetRelDepTyp dto) {
		String dato;
		dto.setDeducEduca(BigDecimal.ZERO);
		if (itDeducGastosPerEducacion.hasNext()) {
	        dato = (String) itDeducGastosPerEducacion.next();
	        dto.setDeducEduca(obtenerDatoDecimal(dato));
		}
		
		dto.setDeducEducartcult(BigDecimal.ZERO);
		if (itDeducGastosPerEducacionArteCultura.hasNext()) {
		    dato = (String) itDeducGastosPerEducacionArteCultura.next();
		    dto.setDeducEducartcult(obtenerDatoDecimal(dato));
		}
		
		dto.setDeducArtycult(BigDecimal.ZERO);
		if (itDeducGastosPerArteCultura.hasNext()) {
		    dato = (String) itDeducGastosPerArteCultura.next();
		    dto.setDeducArtycult(obtenerDatoDecimal(dato));
		}
	}

	/**
	 * Throws NumberFormatException when the text is not a decimal, which the catch in analizar
	 * handles.
	 */
	private BigDecimal obtenerDatoDecimal(String dato) {
		return new BigDecimal(obtenerDato(dato));
	}

	/**
	 * Returns the text between the first '>' and the first "</", so "<suelSal>850.00</suelSal>"
	 * gives "850.00". A self-closing element has no "</", so substring throws
	 * StringIndexOutOfBoundsException.
	 */
	private String obtenerDato(String dato) {
		return dato.substring(dato.indexOf('>') + 1, dato.indexOf(FIN_ETIQUETA));
	}
	
	/**
	 * Collects every tag finding for one employee, so the Galápagos and illness messages can come
	 * back together. It also sets benGalpg and enfcatastro on the employee when they are required
	 * and reported.
	 */
	private Collection<Critica> validarValoresInicialesQueExistanEtiquetasYValores(Iterator<?> itEnfermedadCatastrofica, DatRetRelDepTyp dto, Normativa normativa, Iterator<?> itBeneficioGalapagos) {
		Collection<Critica> criticas = new ArrayList<Critica>();
		// The Galápagos tag is checked only when this Normativa test is true; otherwise it is
		// neither read nor set.
		if (normativa.isAnexoEnPeriodoDeLimitesDiferenciadosGalapagos()) {
			String dato = ""; 
			if (itBeneficioGalapagos.hasNext()) {
				dato = (String) itBeneficioGalapagos.next();
				dto.getEmpleado().setBenGalpg(BenGalpgType.fromValue(obtenerDato(dato)));
			} else {
				criticas.add(CriticaUtil.crearCriticaError(SIN_BENEFICIO_POSTERIOR_2016));
			}
		}
		
		// When this test is true, a missing illness tag is an error. When it is false, the tag may
		// still be present: SI adds an error, and any other value is accepted but not stored.
		if (normativa.isSeIncluyeEnfermedadCatastroficaDesde2018()) {
			String dato = "";
			if (itEnfermedadCatastrofica.hasNext()) {
				dato = (String) itEnfermedadCatastrofica.next();
				dto.getEmpleado().setEnfcatastro(EnfcatastroType.fromValue(obtenerDato(dato)));
			}  else {
				criticas.add(CriticaUtil.crearCriticaError("Debe reportar si el empleado tiene o no una enfermedad catastrófica"));
			}
		} else {
			if (itEnfermedadCatastrofica.hasNext()) {
				String dato = (String) itEnfermedadCatastrofica.next();
				EnfcatastroType enfermedadCatastrofica = EnfcatastroType.fromValue(obtenerDato(dato));
				if (EnfcatastroType.SI.equals(enfermedadCatastrofica)) {
					criticas.add(CriticaUtil.crearCriticaError("No debe reportar si el empleado tiene una enfermedad catastrófica"));
				}
			} 	
		}
		
		return criticas;
	}

	/**
	 * Looks up the local home and creates a new session bean on each call, so every query above
	 * uses its own instance. Being protected, it can be overridden by a subclass.
	 */
	protected GestorPersistenciaTemporalLocal getGestorPersistenciaTemporal()
			throws NamingException, CreateException {
		return GestorPersistenciaTemporalUtil.getLocalHome().create();
	}

    @Override
    public Collection<Critica> analizar(Anexo anexo, String version) {
        return null;
    }

    @Override
    public Collection<Critica> analizar(Anexo anexo, String version, List<?> limites) {
        return null;
    }

}
