/*
 * Checks one employee record of a dependent-employment withholding report and returns every rule
 * violation it finds as Critica errors, without stopping at the first one. The public validar
 * method runs the identification, year, name, establishment, residency and disability checks in
 * turn. Each check either adds to the criticas collection passed down to it or returns its own
 * list, which is then merged in. Most rules depend on the reporting year: up to 2012 the newer
 * fields must hold fixed placeholder values, and from 2013 they must hold real codes that agree
 * with each other. Every error message starts with a line break and the worker's idRet in
 * parentheses, so the findings for many records can be listed together.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ConvImposTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatEmpTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatRetRelDepTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.TipIdDiscapTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.TipIdRetTyp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no mutable state, only constants, so one instance can check many records one after
 * another. All results flow through the returned collections or the ones passed in.
 */
public class ValidadorEmpleado implements IValidadorRdp {

	/**
	 * Last year of the placeholder rules. Years up to and including 2012 take the legacy branch in
	 * validar, validarDiscapacidad, validarDiscapacidadId and validarDiscapacidadTipoId.
	 */
	private static final int ANIO_2012 = 2012;
	private static final String TIPO_TRABAJO_DISCAP_04 = "04";
	private static final String TIPO_TRABAJO_DISCAP_03 = "03";
	private static final String RESIDENCIA_TRAB_02 = "02";
	private static final String RESIDENCIA_TRAB_01 = "01";

	private static final int ANIO_2004 = 2004;
	
	
	/**
	 * getEstab, getApellidoTrab, getNombreTrab, getTipoTrabajDiscap, getIdDiscap and
	 * getTipIdDiscap are dereferenced directly, so they must be non-null. getPaisResidencia must
	 * also be non-null on the paths that read it. paises is consulted only for years after 2012
	 * with residency 02.
	 */
	public Collection<Critica> validar(DatEmpTyp datosEmpleado,int anio, List<String> paises  ){
		
		Collection<Critica> criticas = new ArrayList<Critica>();
		// Shared placeholder code for "no value". It is used for the establishment here and passed
		// to the helpers for the country checks.
		String sinCodigo = "000";
		
		//Debe validar que la identificacion del empleado sea valida
		criticas.addAll(validarIdentificacion(datosEmpleado));
		
		//Valida el anio dentro de los parametros requeridos
		if( anio < ANIO_2004 ){
			// A year before 2004 only adds an error. The remaining checks still run for that year.
			criticas.add(  CriticaUtil.crearCriticaError( "\r\n ("+ datosEmpleado.getIdRet()+ 
					") El a\u00F1o debe corresponder a per\u00EDodos del 2004 en adelante" )  ); 
		}
		
		//Validar datos personales del empleado
		criticas.addAll(validarDatosPersonales(datosEmpleado));
		
		
		//validando datos del establecimiento
		String descripcionPeriodoInformado = obtenerDescripcionPeriodoInformado(anio);
		// The establishment rule switches between 2011 and 2012, one year earlier than the other
		// rules. For example, year 2011 with estab 001 gives the first error, year 2012 with 000
		// gives the second, and year 2012 with 001 passes.
		if(  ! datosEmpleado.getEstab().equals(sinCodigo)  && anio <= 2011 ){
			criticas.add(  CriticaUtil.crearCriticaError( 
					new StringBuilder()
					.append( "\r\n (" )
					.append(datosEmpleado.getIdRet() )
					.append( descripcionPeriodoInformado )
					.append( " el c\u00F3digo del " )
					.append( "establecimiento debe ser 000. Este dato es requerido a partir del per\u00EDodo 2012" )
					.toString() ) );
			
		}else if( datosEmpleado.getEstab().equals( sinCodigo ) && anio > 2011 ){
			criticas.add(  CriticaUtil.crearCriticaError( 
					new StringBuilder()
					.append( "\r\n (" )
					.append( datosEmpleado.getIdRet() )
					.append( descripcionPeriodoInformado )
					.append( " el dato C\u00F3digo " )
					.append( "del establecimiento no es v\u00E1lido, debe ser distinto de 000, con una longitud m\u00E1xima de 3 caracteres. " )
					.toString()));
		}
		
		// Exactly one of the two residency branches runs for each record, and both append to the
		// same criticas.
		if( anio <= ANIO_2012 ){		
			
			validarAniosMenoresOIgualesA2012(datosEmpleado, criticas, sinCodigo, descripcionPeriodoInformado);
			
		}else{
			
			validarAniosMayoresA2012( datosEmpleado, paises, criticas, sinCodigo,descripcionPeriodoInformado);
		}
		
		//Validar discapacidad
		criticas.addAll(validarDiscapacidad(datosEmpleado,anio));
				
		return criticas;
	}

	/**
	 * Se realizan validaciones para los periodos posteriores al 2012
	 * 
	 * @param datosEmpleado
	 * @param paises
	 * @param criticas
	 * @param sinCodigo
	 * @param descripcionPeriodoInformado
	 */
	private void validarAniosMayoresA2012(
			DatEmpTyp datosEmpleado, List<String> paises,
			Collection<Critica> criticas, String sinCodigo, String descripcionPeriodoInformado) {
		
		//Validando la residencia del trabajador
		if( datosEmpleado.getResidenciaTrab() == null 
				||  (!datosEmpleado.getResidenciaTrab().equals( RESIDENCIA_TRAB_01)
					&&
					!datosEmpleado.getResidenciaTrab().equals( RESIDENCIA_TRAB_02)) ){
			
			// Null or any code other than 01 and 02 is reported here. validarResidenciaTrabajo
			// then matches no branch, so such a record gets no country or convention findings.
			criticas.add( CriticaUtil.crearCriticaError( "\r\n (" +
					datosEmpleado.getIdRet()+descripcionPeriodoInformado +
					" el dato" +
					" Residencia del trabajador no es v\u00E1lido, debe ser uno de los c\u00F3digos 01 o 02.  " ));
		}		
				
		validarResidenciaTrabajo(datosEmpleado, paises, criticas, sinCodigo);
	}

	/**
	 * Se realizan estas validaciones para los periodos hasta el 2012 inclusive
	 * 
	 * @param datosEmpleado
	 * @param criticas
	 * @param sinCodigo
	 * @param descripcionPeriodoInformado
	 */
	private void validarAniosMenoresOIgualesA2012(DatEmpTyp datosEmpleado,
			Collection<Critica> criticas, String sinCodigo, String descripcionPeriodoInformado) {
		
		// For 2012 and earlier, the country, the convention and the residency must all hold their
		// placeholder values. Each mismatch is reported separately.
		if( !datosEmpleado.getPaisResidencia().equals( sinCodigo )  ){
			criticas.add( CriticaUtil.crearCriticaError( "\r\n (" +   
					datosEmpleado.getIdRet()+ 
					descripcionPeriodoInformado + 
					" el pa\u00EDs de" +
					" residencia del trabajador debe ser 000. Este dato es requerido a partir del per\u00EDodo 2013."));
		}
		
		// This compares enum references, so a null convention also differs from SD and is
		// reported.
		if( datosEmpleado.getAplicaConvenio() !=  ConvImposTyp.SD){
			criticas.add( CriticaUtil.crearCriticaError(  
					new StringBuilder()
					.append( "\r\n (" )
					.append( datosEmpleado.getIdRet() )
					.append( descripcionPeriodoInformado )
					.append( " el campo Aplica " )
					.append ( "convenio para evitar doble imposici\u00F3n informaci\u00F3n debe ser SD. Este dato es requerido a partir del per\u00EDodo 2013." )
					.toString()));
		}
		
		// The short-circuit null test means a null residency is reported rather than dereferenced.
		if( datosEmpleado.getResidenciaTrab() == null 
				|| ( !datosEmpleado.getResidenciaTrab().equals( "00" ) 
					 ) ){
			
			criticas.add( CriticaUtil.crearCriticaError( "\r\n (" +
					datosEmpleado.getIdRet()+descripcionPeriodoInformado +
					" la" +
					" residencia del trabajador debe ser 00. Este dato es requerido a partir del per\u00EDodo 2013."));
			
		}		
	}
	
	/**
	 * Se realizan las validaciones para el elemento residencia de trabajo
	 * 
	 * @param datosEmpleado
	 * @param paises
	 * @param criticas
	 * @param sinCodigo
	 */
	private void validarResidenciaTrabajo(DatEmpTyp datosEmpleado,
			List<String> paises, Collection<Critica> criticas,
			String sinCodigo) {
		
		// Calling equals on the constant keeps a null residency from throwing; null matches
		// neither branch.
		if( RESIDENCIA_TRAB_01.equals( datosEmpleado.getResidenciaTrab() ) ){
			
			validarResidenciaTrabajo01(datosEmpleado, criticas);
			
		}else if( RESIDENCIA_TRAB_02.equals( datosEmpleado.getResidenciaTrab() ) ){
			
			validarResidenciaTrabajo02(datosEmpleado, paises, criticas, sinCodigo);
		}		
	}

	/**
	 * Se validan los datos cuando el elemento residencia de trabajo es igual a 02
	 * 
	 * @param datosEmpleado
	 * @param paises
	 * @param criticas
	 * @param sinCodigo
	 */
	private void validarResidenciaTrabajo02(DatEmpTyp datosEmpleado,
			List<String> paises, Collection<Critica> criticas,
			String sinCodigo) {
		
		// Codes 593 and 000 are rejected at once and the list lookup is skipped, so such a value
		// yields exactly one country error. Any other code must appear in paises, matched by exact
		// string equality.
		if( datosEmpleado.getPaisResidencia().equals( "593" ) 
				|| datosEmpleado.getPaisResidencia().equals( sinCodigo) ){
			
			criticas.add( CriticaUtil.crearCriticaError( "\r\n (" + datosEmpleado.getIdRet()+
					") El campo Pa\u00EDs de residencia del trabajador " +
					" debe contener uno de los c\u00F3digos descritos en la tabla Pa\u00EDs, a" +
					" excepci\u00F3n de los c\u00F3digos 593 y 000." ));
			
		}else{
			
			if( ! paises.contains(datosEmpleado.getPaisResidencia() ) ){
				criticas.add( CriticaUtil.crearCriticaError( "\r\n (" + datosEmpleado.getIdRet()+
						") El elemento Pa\u00EDs de residencia del trabajador contiene un c\u00F3digo Pa\u00EDs no v\u00E1lido." ));
			}
		}
				
		// Passes only for SI or NO. SD, NA and null each produce this error.
		if( datosEmpleado.getAplicaConvenio() !=  ConvImposTyp.SI && datosEmpleado.getAplicaConvenio() !=  ConvImposTyp.NO){
			criticas.add( CriticaUtil.crearCriticaError(  
					new StringBuilder()
					.append( "\r\n (" )
					.append( datosEmpleado.getIdRet() )
					.append( ") El campo Aplica convenio para evitar doble imposici\u00F3n " )
					.append ( "no debe ser SD ni NA, solo puede ser SI o NO." )
					.toString()));
		}		
	}

	/**
	 * Se validan los datos cuando el elemento residencia de trabajo es igual a 01
	 * 
	 * @param datosEmpleado
	 * @param criticas
	 */
	private void validarResidenciaTrabajo01(DatEmpTyp datosEmpleado, Collection<Critica> criticas) {
		
		// Local residency requires country 593. equals is called on the field value, so the
		// country must be non-null here.
		if( !datosEmpleado.getPaisResidencia().equals( "593" ) ){
			criticas.add( CriticaUtil.crearCriticaError( "\r\n (" +
					datosEmpleado.getIdRet()+ 
					") El campo Pa\u00EDs de residencia del trabajador " +
					" debe ser el c\u00F3digo 593 (Ecuador) ya que la" +
					" residencia del trabajador es Local.  " ));
		}
		
		// Any convention other than NA, null included, is an error when residency is local.
		if( datosEmpleado.getAplicaConvenio() !=  ConvImposTyp.NA){
			criticas.add( CriticaUtil.crearCriticaError(  
					new StringBuilder()
					.append( "\r\n (" )
					.append( datosEmpleado.getIdRet() )
					.append( ") El campo Aplica convenio para evitar doble imposici\u00F3n " )
					.append( "debe ser NA ya que la residencia del trabajador es Local." )
					.toString() ) );
		}
		
	}

	/**
	 * Obtiene la descripcion del periodo informado
	 * 
	 * @param anio
	 * @return la descripcion del periodo informado
	 */
	private String obtenerDescripcionPeriodoInformado(int anio) {
		// Begins with ")" to close the parenthesis opened before idRet. Callers therefore build
		// "\r\n (" + idRet + this text + the rest; for anio 2013 the text reads ") Para el período
		// informado 2013".
		return ") Para el per\u00EDodo informado " + anio;
	}
	
	/**
	 * Package-private and takes no year, because these rules apply to every period. A type outside
	 * C, E and P, or a null type, gets one error that prints the type (a null prints as "null").
	 * Otherwise the number is checked by ValidadorIdentificaciones, using the character that
	 * obtenerIdentificacion derives from the type's value().
	 */
	Collection<Critica> validarIdentificacion(DatEmpTyp datosEmpleado){
		
		Collection<Critica> criticas = new ArrayList<Critica>();
		// Computed only when a type is present. It is used only inside the C/E/P branch below.
		Character tipoIdentificacionRet = datosEmpleado.getTipIdRet() != null
				? obtenerIdentificacion( datosEmpleado.getTipIdRet().value() ) : null;
		if( datosEmpleado.getTipIdRet() != null 
				&& (datosEmpleado.getTipIdRet() == TipIdRetTyp.C 
						|| datosEmpleado.getTipIdRet() == TipIdRetTyp.E
						|| datosEmpleado.getTipIdRet() == TipIdRetTyp.P) ){
			
			if( !ValidadorIdentificaciones.validaIdentificacion(tipoIdentificacionRet, datosEmpleado.getIdRet() )){
				criticas.add(  CriticaUtil.crearCriticaError( "\r\n (" +   
						datosEmpleado.getIdRet()+ ") La identificaci\u00F3n ingresada no es v\u00E1lida." ));
			}
			
		}else{
			criticas.add(  CriticaUtil.crearCriticaError( "\r\n (" +   
					datosEmpleado.getIdRet()+ 
					") El elemento " +   datosEmpleado.getTipIdRet()+ 
					" no es una opci\u00F3n v\u00E1lida opciones permitidas '[C,P y E]' " ));
		}
		return criticas;
	}
	
	
	private Collection<Critica> validarDatosPersonales(DatEmpTyp datosEmpleado) {
		
		Collection<Critica> criticas = new ArrayList<Critica>();
		// Matches any run of characters that are not ASCII letters or whitespace. Digits,
		// punctuation and accented letters such as ñ therefore all trigger the error.
		Pattern p = Pattern.compile("[^A-Za-z\\s]+");
		CharSequence dobleEspacio = "  ";
		
		// Surnames shorter than 2 or longer than 100 characters skip both checks and produce no
		// finding from this method. Two adjacent spaces anywhere, including at either end, count
		// as doubled spacing.
		if( datosEmpleado.getApellidoTrab().length() >=2 && 
				datosEmpleado.getApellidoTrab().length() <=100 ){
			
			Matcher m = p.matcher(datosEmpleado.getApellidoTrab() );
		    if( m.find( ) ){
		    	criticas.add(CriticaUtil.crearCriticaError( "\r\n (" + datosEmpleado.getIdRet() + 
						") El elemento 'apellidoTrab' contiene caracteres no v\u00E1lidos: " + 
						datosEmpleado.getApellidoTrab() ));
		    }
		    
		    if( datosEmpleado.getApellidoTrab().contains(dobleEspacio )){
		    	criticas.add(CriticaUtil.crearCriticaError( "\r\n (" + datosEmpleado.getIdRet() + 
						") El campo Apellidos del trabajador contiene m\u00E1s de un espacio entre letras." ));
		    }
		}
		
		// The same two checks are applied to the given names. The bad-character message here is
		// generic and does not repeat the value.
		if( datosEmpleado.getNombreTrab().length() >=2 && datosEmpleado.getNombreTrab().length() <=100 ){
			
			Matcher m = p.matcher( datosEmpleado.getNombreTrab() );
		    if ( m.find() ) {
		    	criticas.add(CriticaUtil.crearCriticaError( 
		    	"\r\n (" + datosEmpleado.getIdRet() + ") Existe caracteres especiales elemento(s) no v\u00E1lidos." ));
		    }
		    
		    if( datosEmpleado.getNombreTrab().contains(dobleEspacio ) ){
		    	criticas.add(CriticaUtil.crearCriticaError( "\r\n (" + 
	    	datosEmpleado.getIdRet() + ") El campo Nombres del trabajador contiene m\u00E1s de un espacio entre letras." ));
		    }
		}
		return criticas;
	}
	
	
	/**
	 * Runs the year-dependent condition and percentage checks, then validarDiscapacidadId, which
	 * itself appends validarDiscapacidadTipoId. One call therefore covers the condition,
	 * percentage, id number and id type.
	 */
	public Collection<Critica> validarDiscapacidad(DatEmpTyp datosEmpleado, int anio){
		
		Collection<Critica> criticas = new ArrayList<Critica>();
		
		if( anio <= ANIO_2012){
			validarDiscapacidadPorTipo00(datosEmpleado, anio, criticas);
		}else{		    
			validarDiscapacidadPorTipo(datosEmpleado, criticas);
		}
		criticas.addAll(validarDiscapacidadId(datosEmpleado,anio));
		
		return criticas;		
	}

	/**
	 * Se valida para los anios menores o iguales al 2012
	 * 
	 * @param datosEmpleado
	 * @param anio
	 * @param criticas
	 */
	private void validarDiscapacidadPorTipo00(DatEmpTyp datosEmpleado,
			int anio, Collection<Critica> criticas) {
		
		// Up to 2012 the condition must be 00 and the percentage exactly 0. Each mismatch is
		// reported separately.
		if( !datosEmpleado.getTipoTrabajDiscap().equals( "00" )  ){
			criticas.add(  CriticaUtil.crearCriticaError( 
					new StringBuilder()
					.append( "\r\n (" )
					.append( datosEmpleado.getIdRet() )
					.append( obtenerDescripcionPeriodoInformado(anio) )
					.append( " el campo " )
					.append( "Condici\u00F3n del trabajador respecto a discapacidades debe ser 00. Este dato es requerido a partir del per\u00EDodo 2013." )
					.toString() ));
				}
				
				if( datosEmpleado.getPorcentajeDiscap() != 0 ){
					criticas.add(CriticaUtil.crearCriticaError( 
							new StringBuilder()
							.append( "\r\n (" )
							.append( datosEmpleado.getIdRet() )
							.append( obtenerDescripcionPeriodoInformado(anio) )
							.append( " el porcentaje " )
							.append( "de discapacidad debe ser 0. Este valor es requerido a partir del per\u00EDodo 2013." )
							.toString()));
				}	
	}

	/**
	 * Se realiza la validacion para la Condicion del trabajador respecto a las discapacidades 
	 * 
	 * @param datosEmpleado
	 * @param criticas
	 */
	private void validarDiscapacidadPorTipo(DatEmpTyp datosEmpleado,
			Collection<Critica> criticas) {
		
		//Damos prioridad a validar si los datos estan compresos en las tablas
		validarDiscapacidadPorTipoTodos(datosEmpleado, criticas);
		
		//Verificamos que los numero de identificacion sean diferentes
		validarDiscapacidadPorTipo03O04(datosEmpleado, criticas);
		
		//Validacion para el porcentaje de discapacidades
		if( datosEmpleado.getPorcentajeDiscap() != 0 && datosEmpleado.getTipoTrabajDiscap().equals("01") ){
			// Percentage rules by condition: 01 requires 0, while 02, 03 and 04 require a value
			// above 0. For example, condition 02 with 0 reaches the second error. An unknown code
			// such as 05 matches neither branch and is reported only by
			// validarDiscapacidadPorTipoTodos.
			criticas.add(CriticaUtil.crearCriticaError( "\r\n (" +   
					datosEmpleado.getIdRet()+ ") El campo Porcentaje de discapacidad" +
							" debe ser 0." ));								
			
		}else if(    datosEmpleado.getPorcentajeDiscap() <=0 && (
					 datosEmpleado.getTipoTrabajDiscap().equals("02") || 
					 datosEmpleado.getTipoTrabajDiscap().equals(TIPO_TRABAJO_DISCAP_03) || 
					 datosEmpleado.getTipoTrabajDiscap().equals(TIPO_TRABAJO_DISCAP_04)) ){
			
			criticas.add(CriticaUtil.crearCriticaError( "\r\n (" + datosEmpleado.getIdRet()+ 
						") El campo Porcentaje de discapacidad debe contener un valor mayor a 0." ));
		}		
	}

	/**
	 * For conditions 03 and 04, the id of the person with a disability must differ from the
	 * worker's own idRet; equal strings are reported.
	 */
	private void validarDiscapacidadPorTipo03O04(DatEmpTyp datosEmpleado,
			Collection<Critica> criticas) {
		
		if( (datosEmpleado.getTipoTrabajDiscap().equals( TIPO_TRABAJO_DISCAP_03 ) 
				|| datosEmpleado.getTipoTrabajDiscap().equals( TIPO_TRABAJO_DISCAP_04 ) )
				&& datosEmpleado.getIdDiscap().equals(datosEmpleado.getIdRet() )){

			criticas.add( CriticaUtil.crearCriticaError( 
					new StringBuilder()
					.append( "\r\n (" )
					.append(datosEmpleado.getIdRet() )
					.append( ") El N\u00FAmero de identificaci\u00F3n de la persona con" )
					.append( " discapacidad a quien sustituye o representa debe ser distinto al N\u00FAmero de identificaci\u00F3n del trabajador." )
					.toString() ));								
		}
	}

	/**
	 * Valida que la Condicion del trabajador respecto a discapacidades sea 01, 02, 03 o 04.
	 * 
	 * @param datosEmpleado
	 * @param criticas
	 */
	private void validarDiscapacidadPorTipoTodos(DatEmpTyp datosEmpleado,
			Collection<Critica> criticas) {
		// Rejects every code outside 01 to 04, including the legacy 00.
		if( !datosEmpleado.getTipoTrabajDiscap().equals( "01" ) 
				&& !datosEmpleado.getTipoTrabajDiscap().equals( "02" ) 
				&& !datosEmpleado.getTipoTrabajDiscap().equals( TIPO_TRABAJO_DISCAP_03 )
				&& !datosEmpleado.getTipoTrabajDiscap().equals( TIPO_TRABAJO_DISCAP_04 )   ){
			
			criticas.add( CriticaUtil.crearCriticaError( 
					new StringBuilder()
					.append( "\r\n (" )
					.append( datosEmpleado.getIdRet() )
					.append( ") El campo Condici\u00F3n del trabajador respecto a " )
					.append( "discapacidades debe contener uno de los c\u00F3digos descritos en la tabla correspondiente, a excepci\u00F3n del c\u00F3digo 00." )
					.toString()));
		}
	}
	
	public Collection<Critica> validarDiscapacidadId(DatEmpTyp datosEmpleado, int anio){
				
		// Evaluated before the year test, so getTipIdDiscap must be non-null for every year, not
		// only after 2012.
		Character tipoIdentificacionDiscap = obtenerIdentificacion( datosEmpleado.getTipIdDiscap().value() );
		
		Collection<Critica> criticas = new ArrayList<Critica>();
		
		if( anio > ANIO_2012 ){
			
			// After 2012, conditions 01 and 02 require the placeholder id 999. For 03 and 04 with
			// a type other than N, the id must pass ValidadorIdentificaciones for that type. A
			// 03/04 record with type N skips the id check here; validarDiscapacidadTipoId reports
			// it instead.
			if(    (datosEmpleado.getTipoTrabajDiscap().equals( "01" ) 
					|| datosEmpleado.getTipoTrabajDiscap().equals( "02" ) )
					&& !datosEmpleado.getIdDiscap().equals( "999" ) ){
				
					criticas.add( CriticaUtil.crearCriticaError( 
							new StringBuilder() 
							.append( "\r\n (" ) 
							.append( datosEmpleado.getIdRet() )
							.append( ") El campo N\u00FAmero de identificaci\u00F3n de la persona " )
							.append( "con discapacidad a quien sustituye o representa debe ser 999 (3 d\u00EDgitos)." )
							.toString()));				
			}else
			if(    (datosEmpleado.getTipoTrabajDiscap().equals(TIPO_TRABAJO_DISCAP_03) 
					|| datosEmpleado.getTipoTrabajDiscap().equals(TIPO_TRABAJO_DISCAP_04) )
					&& !datosEmpleado.getTipIdDiscap().equals( TipIdDiscapTyp.N )
					&& !ValidadorIdentificaciones.validaIdentificacion(tipoIdentificacionDiscap, datosEmpleado.getIdDiscap() ) ){
				
					criticas.add( CriticaUtil.crearCriticaError( 
							new StringBuilder()
							.append( "\r\n (" )
							.append( datosEmpleado.getIdRet() )
							.append( ") El campo N\u00FAmero de identificaci\u00F3n de la persona" )
							.append( " con discapacidad a quien sustituye o representa contiene un dato no v\u00E1lido para el tipo de identificaci\u00F3n seleccionado." )
							.toString()));					
			}			
		}		
		criticas.addAll( validarDiscapacidadTipoId(datosEmpleado,anio)); 		
		return criticas;
	}
	
	/**
	 * Up to 2012, type N and id 999 are both required. After 2012 the type and the condition must
	 * agree: N goes with 01 or 02, and any other type goes with 03 or 04. For example, type N with
	 * condition 04 reaches the first error, and a non-N type with condition 01 reaches the last.
	 */
	public Collection<Critica> validarDiscapacidadTipoId(DatEmpTyp datosEmpleado, int anio){		
		
		Collection<Critica> criticas = new ArrayList<Critica>();
		
		if( anio <= ANIO_2012 ){
				
				if(  datosEmpleado.getTipIdDiscap() != TipIdDiscapTyp.N  ){
					criticas.add( CriticaUtil.crearCriticaError( 
							new StringBuilder()
							.append( "\r\n (" )
							.append( datosEmpleado.getIdRet() )
							.append( obtenerDescripcionPeriodoInformado(anio) )
							.append( "  el campo " ) 
							.append( "Tipo de identificaci\u00F3n de la persona con discapacidad a quien sustituye o representa informaci\u00F3n " )
							.append( "debe ser N. " )
							.append( "Este dato es requerido a partir del per\u00EDodo 2013." ).toString()));
				}					
				
				if( !datosEmpleado.getIdDiscap().equals( "999" ) ){
					criticas.add( CriticaUtil.crearCriticaError( 
							new StringBuilder()
							.append( "\r\n (" )
							.append( datosEmpleado.getIdRet() )
							.append( obtenerDescripcionPeriodoInformado(anio) )
							.append( " el n\u00FAmero de" )
							.append( " identificaci\u00F3n de la persona con discapacidad a quien sustituye o representa " )
							.append( "debe ser 999. Este dato se requiere a " )
							.append( "partir del per\u00EDodo 2013." ).toString()));
				}
			}else{
					
					if( datosEmpleado.getTipIdDiscap() == TipIdDiscapTyp.N ){

						if(   (datosEmpleado.getTipoTrabajDiscap().equals( TIPO_TRABAJO_DISCAP_03 ) 
								|| datosEmpleado.getTipoTrabajDiscap().equals( TIPO_TRABAJO_DISCAP_04 ) 
								) ){
							
							criticas.add( CriticaUtil.crearCriticaError( 
									new StringBuilder()
									.append( "\r\n (" )
									.append( datosEmpleado.getIdRet() )
									.append( ") El campo Tipo de identificaci\u00F3n de la persona " )
									.append( "con discapacidad a quien sustituye o representa debe ser C (C\u00E9dula), E (Identificaci\u00F3n Tributaria del " )
									.append( "Exterior), o P (Pasaporte)." )
									.toString()));
						}
					}else if(    (datosEmpleado.getTipoTrabajDiscap().equals( "01" ) 
								|| datosEmpleado.getTipoTrabajDiscap().equals( "02" ) 
								) ){
						criticas.add( CriticaUtil.crearCriticaError( 
								new StringBuilder()
								.append( "\r\n (" )
								.append( datosEmpleado.getIdRet() )
								.append( ") El campo Tipo de identificaci\u00F3n de la persona " )
								.append( "con discapacidad a quien sustituye o representa debe contener el c\u00F3digo N." )
								.toString() ));	
					}					
				}		
		return criticas;
	}
	
	

	/**
	 * Maps the one-letter strings P, C, E and N to the matching characters. Anything else,
	 * including null, yields null, because the constant-first equals never throws.
	 */
	private Character obtenerIdentificacion(String codigoTipoIdentificacion) {
		
		if( "P".equals( codigoTipoIdentificacion )  ){
			return 'P';
		}else if( "C".equals( codigoTipoIdentificacion )  ){
			return 'C';
		}else if( "E".equals( codigoTipoIdentificacion )  ){
			return 'E';
		}else if( "N".equals( codigoTipoIdentificacion )  ){
			return 'N';
		}
		return null;
	}

	@Override
	public void validar(DatRetRelDepTyp dto, Collection<Critica> criticas) {
		// Implements IValidadorRdp for the whole-report dto. It reads nothing from the dto and
		// always adds exactly one warning built from a constant message.
		criticas.add( CriticaUtil.crearCriticaAdvertencia( "" )); 
	}
	

}
