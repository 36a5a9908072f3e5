/*
 * Checks each employee's personal IESS contribution in an annex. It queries the temporary store
 * for ten fields of every datRetRelDep record and walks the result iterators in step. On each pass
 * it copies the next value from every iterator into one reused DatRetRelDepTyp. It then hands that
 * DTO to a ValidadorAportePersonalIESS built for the annex year, which works on a shared list of
 * criticas. Any exception stops the walk and appends one generic error critica to whatever has
 * already been collected.
 */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalUtil;
import ec.gov.sri.anexo.rdep.analisis.AnalistaPorConcepto;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatEmpTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatRetRelDepTyp;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.ValidadorAportePersonalIESS;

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

public class AnalistaAportePersonalIESS implements AnalistaPorConcepto {
	private static final Logger log = Logger.getLogger(AnalistaAportePersonalIESS.class);

	public Collection<Critica> analizar(Anexo anexo, String version) {

		Collection<Critica> criticas = new ArrayList<Critica>();

		try {

			// Built once from the annex year and reused for every employee record.
			ValidadorAportePersonalIESS validadorAportePersonalIESS = new ValidadorAportePersonalIESS(
			    anexo.getAnio());

			// A single DTO is refilled for each employee. A field is replaced only when its
			// iterator still has an item, so if one query yields fewer results than the salary-net
			// query, that field keeps the previous employee's value.
			DatRetRelDepTyp dto = new DatRetRelDepTyp();
			
			// un resultado por empleado (0 si no reporta la etiqueta), para que cada valor quede con su empleado
			Iterator<?> itSistemaSalarioNeto = 
			    getGestorPersistenciaTemporal().ejecutarXQuery(
			        anexo,
			        "let $sisSalNet := doc('DOCUMENTO')//datRetRelDep ! (sisSalNet, <sisSalNet>0</sisSalNet>)[1] \n" +
			        " return \n$sisSalNet");
			
			// Every query here follows the same pattern, so each iterator yields one element per
			// datRetRelDep in document order, and position n in each belongs to the same employee.
			// When a record has a tag more than once, only the first is taken.
			Iterator<?> itAportePersonalIess = 
				getGestorPersistenciaTemporal().ejecutarXQuery(
					anexo,
					"let $apoPerIess := doc('DOCUMENTO')//datRetRelDep ! (apoPerIess, <apoPerIess>0</apoPerIess>)[1] \n" +
							" return \n$apoPerIess");
			
			Iterator<?> itIngGravadosOtrosEmple = 
				getGestorPersistenciaTemporal().ejecutarXQuery(
					anexo,
					"let $intGrabGen := doc('DOCUMENTO')//datRetRelDep ! (intGrabGen, <intGrabGen>0</intGrabGen>)[1] \n" +
							" return \n$intGrabGen");
			
			Iterator<?> itAportePersonalIessOtrosEmpl = 
				getGestorPersistenciaTemporal().ejecutarXQuery(
					anexo,
					"let $aporPerIessConOtrosEmpls := doc('DOCUMENTO')//datRetRelDep ! (aporPerIessConOtrosEmpls, <aporPerIessConOtrosEmpls>0</aporPerIessConOtrosEmpls>)[1] \n" +
							" return \n$aporPerIessConOtrosEmpls");
			
			Iterator<?> itSueldoSalarios = 
				getGestorPersistenciaTemporal().ejecutarXQuery(
					anexo,
					"let $suelSal := doc('DOCUMENTO')//datRetRelDep ! (suelSal, <suelSal>0</suelSal>)[1] \n" +
							" return \n$suelSal");
			
			Iterator<?> itSobreSueldo = 
				getGestorPersistenciaTemporal().ejecutarXQuery(
					anexo,
					"let $sobSuelComRemu := doc('DOCUMENTO')//datRetRelDep ! (sobSuelComRemu, <sobSuelComRemu>0</sobSuelComRemu>)[1] \n" +
							" return \n$sobSuelComRemu");
			
			Iterator<?> itParticipacionUtilidad = 
                getGestorPersistenciaTemporal().ejecutarXQuery(
                    anexo,
                    "let $partUtil := doc('DOCUMENTO')//datRetRelDep ! (partUtil, <partUtil>0</partUtil>)[1] \n" +
                            " return \n$partUtil");
			
			Iterator<?> itDecimoTercero = 
                getGestorPersistenciaTemporal().ejecutarXQuery(
                    anexo,
                    "let $decimTer := doc('DOCUMENTO')//datRetRelDep ! (decimTer, <decimTer>0</decimTer>)[1] \n" +
                            " return \n$decimTer");
			
			Iterator<?> itDecimoCuarto = 
                getGestorPersistenciaTemporal().ejecutarXQuery(
                    anexo,
                    "let $decimCuar := doc('DOCUMENTO')//datRetRelDep ! (decimCuar, <decimCuar>0</decimCuar>)[1] \n" +
                            " return \n$decimCuar");
			// This query's text lives in XQueryConstantes. Pairing by position relies on it
			// returning items in the same order and count as the queries above.
			Iterator<?> itIdEmpleado = 
                getGestorPersistenciaTemporal().ejecutarXQuery(
                    anexo,
                    XQueryConstantes.XQUERY_ID_EMPLEADO);
			
			 // One DatEmpTyp is reused as well; only its idRet is set below before it is attached
			 // to the DTO.
			 DatEmpTyp empl = new DatEmpTyp();
			
			// The salary-net iterator drives the loop, so there is one validation per datRetRelDep
			// record.
			while (itSistemaSalarioNeto.hasNext()) {
				
				String dato;
				
				if (itSistemaSalarioNeto.hasNext()) {
					dato = (String) itSistemaSalarioNeto.next();
					// Strips the tags by keeping the text between the first '>' and the first
					// "</", so "<sisSalNet>1</sisSalNet>" gives "1". A self-closing element has no
					// "</", so substring throws and the catch below reports the error.
					dato = dato.substring(dato.indexOf('>') + 1,
							dato.indexOf("</"));
					// Parsed as Integer, so a decimal such as "1.0" throws NumberFormatException
					// and ends the analysis through the catch.
					dto.setSisSalNet(new Integer(dato));
				}
				
				if(itAportePersonalIess.hasNext()){
					dato = (String) itAportePersonalIess.next();
					dato = dato.substring(dato.indexOf('>') + 1,
							dato.indexOf("</"));
					// Amounts are parsed as BigDecimal and keep the scale written in the document:
					// "<apoPerIess>45.60</apoPerIess>" becomes 45.60, and the default element
					// gives 0.
					dto.setApoPerIess(new BigDecimal(dato));
				}
				
				if(itIngGravadosOtrosEmple.hasNext()){
					dato = (String) itIngGravadosOtrosEmple.next();
					dato = dato.substring(dato.indexOf('>') + 1,
							dato.indexOf("</"));
					dto.setIntGrabGen(new BigDecimal(dato));
				}
				
				if(itAportePersonalIessOtrosEmpl.hasNext()){
					dato = (String) itAportePersonalIessOtrosEmpl.next();
					dato = dato.substring(dato.indexOf('>') + 1,
							dato.indexOf("</"));
					dto.setAporPerIessConOtrosEmpls(new BigDecimal(dato));
				}
				
				if(itSueldoSalarios.hasNext()){
					dato = (String) itSueldoSalarios.next();
					dato = dato.substring(dato.indexOf('>') + 1,
							dato.indexOf("</"));
					dto.setSuelSal(new BigDecimal(dato));
				}
				
				if(itSobreSueldo.hasNext()){
					dato = (String) itSobreSueldo.next();
					dato = dato.substring(dato.indexOf('>') + 1,
							dato.indexOf("</"));
					dto.setSobSuelComRemu(new BigDecimal(dato));
				}
				
				if(itParticipacionUtilidad.hasNext()){
                    dato = (String) itParticipacionUtilidad.next();
                    dato = dato.substring(dato.indexOf('>') + 1,
                            dato.indexOf("</"));
                    dto.setPartUtil(new BigDecimal(dato));
                }
				if(itDecimoTercero.hasNext()){
                    dato = (String) itDecimoTercero.next();
                    dato = dato.substring(dato.indexOf('>') + 1,
                            dato.indexOf("</"));
                    dto.setDecimTer(new BigDecimal(dato));
                }
				if(itDecimoCuarto.hasNext()){
                    dato = (String) itDecimoCuarto.next();
                    dato = dato.substring(dato.indexOf('>') + 1,
                            dato.indexOf("</"));
                    dto.setDecimCuar(new BigDecimal(dato));
                }
				if(itIdEmpleado.hasNext()){
                    dato = (String) itIdEmpleado.next();
                    dato = dato.substring(dato.indexOf('>') + 1,
                            dato.indexOf("</"));
                    empl.setIdRet(dato);
                    // Attaching the same empl object each time means the DTO carries the current
                    // employee's ID once this step has run.
                    dto.setEmpleado(empl);
                }
				// The shared criticas list is passed in, so findings for every employee build up
				// in the collection this method returns.
				validadorAportePersonalIESS.validar(dto, criticas);
			}
		} catch (Exception e) {
			// Any failure in the lookup, the queries or the parsing ends processing. Findings
			// added before it stay in the list, and one generic error is appended.
			log.error("Error al traer datos", e);
			criticas.add(CriticaUtil
					.crearCriticaError("Se produjo un error en la validación de Aportes IESS"));
		}

		return criticas;
	}

	/**
	 * Looks up the local home and creates a new session bean on each call, so every query above
	 * uses its own instance. Because the method is protected, a subclass can override it to supply
	 * another gestor.
	 */
	protected GestorPersistenciaTemporalLocal getGestorPersistenciaTemporal()
	    throws NamingException, CreateException {
		return GestorPersistenciaTemporalUtil.getLocalHome().create();
	}

    @Override
    public Collection<Critica> analizar(Anexo anexo, String version, Map<String, List<AbstractMap.SimpleEntry<String, BigDecimal>>> limites, List<?> rango) {
       return null;
    }

    @Override
    public Collection<Critica> analizar(Anexo anexo, String version, List<?> limites) {
        return null;
    }
}
