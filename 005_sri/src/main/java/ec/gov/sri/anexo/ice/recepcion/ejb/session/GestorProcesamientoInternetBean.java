package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.analisis.Analisis;
import ec.gov.sri.analisis.AnalisisUtils;
import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.analisis.Severidad;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.Constantes;
import ec.gov.sri.anexo.ice.AnexoICE;
import ec.gov.sri.anexo.ice.dto.Talon;
import ec.gov.sri.anexo.ice.dto.UsuarioDto;
import ec.gov.sri.anexo.ice.recepcion.servicio.ServicioPersistenciaTemporal;
import ec.gov.sri.anexo.ice.recepcion.servicio.ServicioValidacionSintacticaICE;
import ec.gov.sri.rig.administracion.ejb.entity.AdmUsuarioUtil;
import ec.gov.sri.rig.administracion.ejb.entity.RigBitacoraInternetLocal;
import ec.gov.sri.rig.administracion.ejb.entity.RigBitacoraInternetPK;
import ec.gov.sri.rig.administracion.ejb.entity.RigBitacoraInternetUtil;
import ec.gov.sri.rig.administracion.ejb.entity.RigBitacoraInternetValue;
import ec.gov.sri.rig.administracion.ejb.session.GestorBitacoraLocal;
import ec.gov.sri.rig.administracion.ejb.session.GestorBitacoraUtil;
import ec.gov.sri.rig.administracion.ejb.session.GestorInformanteOperativoLocal;
import ec.gov.sri.rig.administracion.ejb.session.GestorInformanteOperativoUtil;
import ec.gov.sri.rig.administracion.ejb.session.GestorPeriodoLocal;
import ec.gov.sri.rig.administracion.ejb.session.GestorPeriodoUtil;
import ec.gov.sri.rig.administracion.jdbc.RigBitacoraInternetJDBCUtil;
import ec.gov.sri.rig.exception.ExcepcionInformanteInconsistente;
import ec.gov.sri.rig.exception.ExcepcionPeriodoInvalido;
import ec.gov.sri.rig.exception.ExcepcionPersistenciaDefinitiva;
import ec.gov.sri.ruc.ejb.session.GestorRucContribuyenteUtil;
import ec.gov.sri.xml.xmldb.XMLDatabaseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.UTFDataFormatException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * <p>
 * Gestor que permite interactuar con la bitacora de recepcion por internet<br>
 * busca nuevos elementos a ser procesados y actualiza su estado
 * </p>
 * 
 * 
 */
public abstract class GestorProcesamientoInternetBean implements
        SessionBean {

    private static Logger log = Logger
            .getLogger(GestorProcesamientoInternetBean.class);

    private static final String nombreDataSource = "java:/RigDS";

    /**
     * This is the fixed user recorded for every annex loaded through this bean.
     */
    private static final String USUARIO_CARGA = "ICE_INTERNET";

    
    /**
	 * Devuelve los registros nuevos en la bitacora
     * @param codigoOperativo 
	 * 
	 * @return Colection de Entidades de bitacora
	 * @throws FinderException
	 * @throws NamingException
	 */
    private Collection getNuevosAnexosLocal(String codigoOperativo)
            throws FinderException, NamingException {

        return RigBitacoraInternetUtil.getLocalHome()
                .findNuevos(codigoOperativo);
    }

    
    /**
     * Importa a la bitacora los anexos recibidos por internet
     * 
     * @return resultado de la importacion
     * @throws NamingException 
     */
    public boolean importarAnexosDesdeInter() throws NamingException{
        Context context = null;
        try{
            context = new InitialContext();
            DataSource dataSource = (DataSource) context.lookup(nombreDataSource);

            RigBitacoraInternetJDBCUtil utilJDBC = new RigBitacoraInternetJDBCUtil();
            return utilJDBC.importarAnexosDesdeInter(dataSource);
        }finally{
            // The naming context is closed even when the lookup or the import fails.
            if(context != null){
                context.close();
            }
        }
    }
    /**
	 * Devuelve los nuevos anexos y cambia su estado a _Procesando_
     * @param codigoOperativo 
	 * 
	 * @return Colection de valores de VMO de bitacora de internet
	 * @throws FinderException
	 * @throws NamingException
	 */
    public Collection getNuevosAnexos(String codigoOperativo) throws FinderException,
            NamingException {

        // The finder returns local entity references, so the state change to "P" below is made on
        // the entity itself.
        Collection anexosLocal = getNuevosAnexosLocal(codigoOperativo);
        Collection anexosValue = new ArrayList();
        RigBitacoraInternetLocal bitacoraInternet;
        Iterator iter = anexosLocal.iterator();
       
        // Solo 1 anexo a la vez
       while (iter.hasNext()) {
            bitacoraInternet = (RigBitacoraInternetLocal) iter.next();
            log.info("Se cambia el elemento al estado de procesando");
                
            bitacoraInternet.setEstado("P");
            anexosValue.add(bitacoraInternet.getRigBitacoraInternetValue());
            // Only the first entry from findNuevos is taken, marked "P" and returned, so the
            // result holds one value at most and is empty when the finder finds nothing. The
            // remaining entries keep their state and are left for later calls.
            break;                                            
        }

        return anexosValue;
    }
    
    /**
     * 
     * @param anexoInternet
     * @param talonInternetXML
     * @return
     * @throws CreateException
     * @throws EJBException
     * @throws RemoveException
     * @throws FinderException
     * @throws NamingException
     * @throws ExcepcionInformanteInconsistente 
     * @throws ExcepcionPeriodoInvalido 
     * @throws UTFDataFormatException 
     * 
     * @ejb.interface-method
     */
    public Map procesarAnexo(RigBitacoraInternetValue anexoInternet, 
            StringBuffer talonInternetXML)
    			throws CreateException, EJBException, RemoveException, 
                FinderException, NamingException, 
                ExcepcionInformanteInconsistente, 
                ExcepcionPeriodoInvalido, UTFDataFormatException{
        
        log.info("Inicia Proceso con anexos de internet");
        
        boolean procesoCorrecto = false;
        Map informacionProceso = new HashMap();
        Context context = null;
        Anexo anexo;
        InputStream archivoInputStream = null;
        
        try{
            context = new InitialContext();
            DataSource dataSource = (DataSource) context.lookup(nombreDataSource);
            /* 1. Generar ID temporal de Anexo
                ---------------------------------------*/
            /* 1.1 Obtiene el archivo
               --------------------------------------*/
            log.info(anexoInternet.getCodigoOperativo()+
                    anexoInternet.getInformante()+
                    anexoInternet.getFechaCarga());
            archivoInputStream = 
                obtenerStreamArchivo(dataSource, anexoInternet);
            
         // A null stream is raised as an unchecked exception, so nothing further is attempted for
         // this entry and its state is not changed here.
         if(archivoInputStream == null){
                throw new RuntimeException("El Stream del archivo es nulo");
            }
            
            log.info("Genera id en persistencia temporal");

            ServicioPersistenciaTemporal persistenciaTemporal =
                new ServicioPersistenciaTemporal();

            String id = persistenciaTemporal.generarId();

            log.info("Inicia analisis sintacticto");
            /* 2. Analizar el Anexo sintacticamente
              ---------------------------------------------------*/
            Analisis analisis = 
            	validarSintacticamente(id, archivoInputStream);

            /* 3. Si reprueba análisis sintactico devolver pantalla al cliente indicando por qué no cumple
              -------------------------------------------------------------------------------------------------*/
            if (AnalisisUtils.estaRechazado(analisis)) {

                // Se hace un Anexo para poder generar el Talon
                log.info("Reprobrado el analisis sintactico");
                // This AnexoICE exists only to carry the informant from the upload entry into the
                // error talon. Its period values are zero and the last flag is false because the
                // file could not be read into a real annex.
                anexo = new AnexoICE(
                            null, 
                            anexoInternet.getInformante(),
                            0,
                            0,
                            false);

                talonInternetXML.append(
                	generarTalonInternetConErrorXML(anexo, analisis.getCriticas()));
                eliminarElementoProcesado(anexoInternet);
                // On syntactic rejection the map holds only "correcto" set to false. There is no
                // "anexo" key, because nothing was persisted.
                informacionProceso.put("correcto", procesoCorrecto);
                return informacionProceso;
            }
                
            anexo = persistenciaTemporal.crearAnexoDadoID(id);
            
            agregarInformanteSiNoExiste(anexo);
            
            GestorPeriodoLocal periodo = GestorPeriodoUtil.getLocalHome().create();
            boolean esHastaUnTrimestreAnticipado = periodo.esHastaUnTrimestreAnticipado(anexo);            
            
            // The upload entry is removed before the exception is thrown, so a period outside the
            // allowed range ends processing of this file instead of leaving it queued.
            if(!esHastaUnTrimestreAnticipado ){
                eliminarElementoProcesado(anexoInternet);
                throw new ExcepcionPeriodoInvalido(
                		"Solo se puede recibir anexos hasta un trimestre por anticipado");
            }else{
	            log.info("Aprobado el analisis sintactico....analizando semanticamente");
	            // The informant inside the file must equal the informant recorded for the upload.
	            // On a mismatch the entry is removed and the annex is neither validated nor
	            // persisted.
	            if(!anexo.getInformante().equals(anexoInternet.getInformante())){
		        	log.info("El informante del archivo no es el mismo de quien cargo el archivo" );
		        	eliminarElementoProcesado(anexoInternet);
		        	throw new ExcepcionInformanteInconsistente(
		        			"El informante del archivo no es el mismo de quien cargo el archivo");
		        }
                // Recarga must be set before semantic validation, which receives the annex with
                // this flag already filled in.
                anexo.setRecarga(deducirRecarga(anexo));
                
                /* 5. Analizar el Anexo semánticamente
                  -----------------------------------------------------*/
                analisis = validarSemanticamente(anexo);
                
                String usuario = USUARIO_CARGA;
                
		        // Obtiene información del usuario
		        UsuarioDto infoUsuario = getInformacionUsuario(usuario);
                
                /* 6. Si reprueba análisis semantico devolver pantalla al cliente indicando por qué no cumple
                  -----------------------------------------------------------------------------------------------------*/
                if (AnalisisUtils.estaRechazado(analisis)) {
                    log.info("Reprobrado el analisis semantico");
	                // Se persiste el anexo, para recuperar en un futuro el Anexo
	                persistirComoError(anexo, usuario);
                    
                    talonInternetXML.append(
                    	generarTalonInternetConErrorXML(anexo, analisis.getCriticas()));
                    eliminarElementoProcesado(anexoInternet);
                    informacionProceso.put("correcto", procesoCorrecto);
                    informacionProceso.put("anexo", anexo);
                    return informacionProceso;
                }

                /* 7. Se obtiene Talón de talones
                  ---------------------------------------------*/
                log.info("Aprobrado el analisis semantico, obteniendo Talon...");
                Talon talon = generarTalon(anexo);
                try{
                    /* 8. Se persiste definitivamente
                    ---------------------------------------------*/
                    log.info("Talon generado..., se llama al proceso de persistencia definitiva");
                    // The stream handed to validarSintacticamente is not reused. A fresh stream is
                    // read from the database so the definitive persistence gets the file from its
                    // beginning. Only this second stream is closed in the finally block.
                    archivoInputStream = 
                        obtenerStreamArchivo(dataSource, anexoInternet);
                    String secuencial = persistirDefinitivamente(anexo, talon, infoUsuario, 
                                    archivoInputStream, anexoInternet.getMd5Archivo());
                    
                    // The load date is taken after definitive persistence succeeds and is returned
                    // to the caller under "fechaCarga".
                    Date fechaCarga = new Date();
                    eliminarElementoProcesado(anexoInternet);
                
                    log.info("Genera Talon para internet");
                    /**
                     * Si se llegó a este punto, el anexo sí fue procesado exitosamente
                     */
                    /* 9. Se devuelve Talón al cliente con el número correspondiente
                    ---------------------------------------------------------------*/
                    talonInternetXML.append(
                        generarTalonInternetXML(anexo, talon, secuencial));
                
                    procesoCorrecto = true;
                    informacionProceso.put("correcto", procesoCorrecto);
                    informacionProceso.put("fechaCarga", fechaCarga);
                    informacionProceso.put("anexo", anexo);
                    
                }catch(ExcepcionPersistenciaDefinitiva e){
                    log.debug("Registra en bitacora como no cargado");
                    // Se persiste el anexo, para recuperar en un futuro el Anexo
                    persistirComoNoCargado(anexo, infoUsuario);
                    eliminarElementoProcesado(anexoInternet);    
                    informacionProceso.put("correcto", procesoCorrecto);
                }
            }
        }catch(ExcepcionAnalisis e){
            log.error("Excepcion de analisis");
            log.info("************ \n Se cambio nuevamente el estado a actual para: " + anexoInternet.toString());
            cambiarProcesandoPorActual(anexoInternet.getCodigoOperativo()
                , anexoInternet.getInformante(), anexoInternet.getFechaCarga());
            throw new RuntimeException("Excepcion de Analisis... Se hace rollback", e);        
        }catch(XMLDatabaseException e){
            log.error("Se produjo un error en el archivo: " + e.getMessage());
            // A UTF encoding error in the file marks the entry "E" instead of returning it to "A",
            // and it is rethrown as the declared UTFDataFormatException. Any other XML database
            // error is rewrapped unchanged in kind.
            if(e.getCause() instanceof UTFDataFormatException){
                RigBitacoraInternetPK pk = new RigBitacoraInternetPK(
                        anexoInternet.getCodigoOperativo(),
                        anexoInternet.getInformante(),
                        anexoInternet.getFechaCarga()
                        );
                RigBitacoraInternetLocal registro = RigBitacoraInternetUtil.getLocalHome().findByPrimaryKey(pk);
                
                
                registro.setEstado("E");
                
                throw new UTFDataFormatException(e.getMessage());
                
            }else{
                throw new XMLDatabaseException(e);
            }
        }finally{
            // The stream closed here is the last one obtained: the second stream on the success
            // path, or the first one when processing stopped earlier. A failed close is only
            // printed and does not replace the outcome.
            try {
                if(archivoInputStream != null){
                    archivoInputStream.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if(context != null){
                context.close();
            }
        }
        
        // This point is reached after a successful load, with "correcto", "fechaCarga" and "anexo"
        // in the map, or after a definitive persistence failure, with only "correcto".
        return informacionProceso;
    }

    
    /**
     * 
     * @param analisis
     */
        private void verErroresAnalisis(Analisis analisis){
        // Only ERROR descriptions are logged. Warnings are collected but not written anywhere, and
        // any other severity is ignored.
        Collection advertencias = new ArrayList();
        Collection errores = new ArrayList();
        Iterator iter = analisis.getCriticas().iterator();
        Critica critica;
                            
                            while (iter.hasNext()) {
                                critica = (Critica) iter.next();
                            if (critica.getSeveridad().equals(Severidad.ADVERTENCIA)) {
                                    advertencias.add(critica);
                                
                            } else if (critica.getSeveridad().equals(Severidad.ERROR)) {
                                    errores.add(critica);
                                
                                log.info(critica.getDescripcion());
                            }
                            }
                        
        
        }
        
        
        /**
     * 
     * @param anexo
     * @return
     * @throws FinderException
     * @throws NamingException
     * @throws CreateException
     */
    private boolean deducirRecarga(Anexo anexo) 
    	throws FinderException, NamingException, CreateException{
        
        GestorBitacoraLocal gestorBitacora = GestorBitacoraUtil.getLocalHome().create();
        int numeroCargasPrevias = gestorBitacora.numeroCargasPrevias(anexo.getOperativo(), 
                                    anexo.getInformante(),
                                    new Integer(anexo.getAnio()), 
                                    new Integer(anexo.getPeriodo()));
        
        // Any earlier load for the same operativo, informant, year and period makes this a reload.
        // Zero previous loads gives false, and two give true.
        return numeroCargasPrevias > 0;
        
    }
        
        /**
     * Devuelve la Razon Social de la entidad dado su RUC
     * 
     * @param anexo
     * @return
     * @throws FinderException
     * @throws NamingException
     * @throws CreateException
     */
    private String obtenerRazonSocial(Anexo anexo) 
    	throws FinderException, NamingException, CreateException{
        
        return GestorRucContribuyenteUtil.getLocalHome().create().getRucRazonSocial(anexo.getInformante()).getRazonSocial();
        
    }
        
    /**
     * Genera el Talon 
     * @param anexo Anexo Para el que se quiere generar el Talon
     * @return 
     * @throws NamingException
     * @throws CreateException
     * @throws FinderException
     */
    private Talon generarTalon(Anexo anexo) throws NamingException, CreateException, FinderException{
        
    	GestorTalonLocal gestor = GestorTalonUtil.getLocalHome().create();
    	
    	return gestor.generarTalon(anexo);
    }

        
        
        /**
     * 
     * @param anexo
     * @param talon
     * @param secuencial
     * @return
     * @throws NamingException
     * @throws CreateException
     * @throws FinderException
     */
        private StringBuffer generarTalonInternetXML(Anexo anexo, Talon talon, String secuencial) 
        		throws NamingException, CreateException, FinderException{
            
        GestorTalonLocal gestor = GestorTalonUtil.getLocalHome().create();
        String razonSocial = obtenerRazonSocial(anexo);
        
        return gestor.generarTalonInternetXML(anexo, talon, secuencial, razonSocial);
    
        }


        /**
     * Genera un talón incompleto con los errores producidos durante el análisis
     * 
     * <p> Este método es utilizado cuando el anexo no se pudo procesar con éxito </p>
     * 
     * @param anexo
     * @param criticas
     * @return Documento XML con el talón
     * @throws NamingException
     * @throws CreateException
     * @throws FinderException
     */
    private StringBuffer generarTalonInternetConErrorXML(Anexo anexo, Collection criticas) 
    	throws CreateException, FinderException, NamingException{
    	
    	GestorTalonLocal gestor = GestorTalonUtil.getLocalHome().create();
    	String razonSocial;
        try {
            razonSocial = obtenerRazonSocial(anexo);
        } catch (FinderException e) {
            // When no taxpayer is found for the informant, the error talon still gets produced,
            // using "N/D" as the business name. Other failures are propagated.
            razonSocial = "N/D";
        }
        
    	return gestor.generarTalonInternetConErrorXML(anexo, criticas, razonSocial);
    	
    }
       
        /**
     * 
     * @param anexo
     * @param talon
     * @param infoUsuario
     * @param archivoStream
     * @param md5
     * @return secuencial generado para definitiva
     * @throws FinderException
     * @throws NamingException
     * @throws CreateException
     * @throws ExcepcionPersistenciaDefinitiva 
     */
        private String persistirDefinitivamente(Anexo anexo, Talon talon,
        		UsuarioDto infoUsuario, InputStream archivoStream, String md5) 
        	throws FinderException, NamingException, CreateException, ExcepcionPersistenciaDefinitiva{
                
        GestorPersistenciaDefinitivaLocal persistencia = GestorPersistenciaDefinitivaUtil.getLocalHome().create();
        String[] informacionPersistencia = persistencia.persistir(
                    anexo,
                    infoUsuario,
                    talon.getTalonXml(),
                    Constantes.ESTADO_CIERRE_CERRADO,
                    archivoStream,
                    md5, false);
        
        
        // The first element of the persistence result is the sequence number shown on the talon.
        // The annex is persisted with closing state CERRADO.
        return informacionPersistencia[0];
        }

        /**
         * 
         * @param id
         * @param archivoInputStream
         * @return
         * @throws ExcepcionAnalisis
         */
        private Analisis validarSintacticamente(String id, InputStream archivoInputStream) 
        		throws ExcepcionAnalisis{
            
            ServicioValidacionSintacticaICE validacion =
                ServicioValidacionSintacticaICE.getInstance();
            
            return validacion.guardar(id, archivoInputStream);
        }
        
        /**
         * 
         * @param anexo
         * @return
         * @throws NamingException
         * @throws CreateException
         * @throws ExcepcionAnalisis
         */
        private Analisis validarSemanticamente(Anexo anexo) 
        		throws NamingException, CreateException, ExcepcionAnalisis{

        GestorValidacionLocal validacion = GestorValidacionUtil.getLocalHome().create();
            return validacion.validarSemanticamente(anexo);
        
        }
        
        /**
     * 
     * @param usuario
     * @return
     * @throws CreateException
     * @throws FinderException
     * @throws NamingException
     */ 
        private UsuarioDto getInformacionUsuario(String usuario) throws CreateException, FinderException, NamingException{
        String ciudad = null;
        // Obtiene información del usuario
        String estructuraOrganizacional = AdmUsuarioUtil.getLocalHome()
            .findByPrimaryKey(USUARIO_CARGA.toUpperCase()).getEstructuraOrganizacional();
        
        // The city is the first five characters of the organizational structure. "ABCDEFG" gives
        // "ABCDE", while a value of four characters or fewer is kept whole. A five-character value
        // is also kept whole, because substring(0, 5) covers all of it.
        if(estructuraOrganizacional.length()>4){
                ciudad = estructuraOrganizacional.substring(0, 5);
        }else{
                ciudad = estructuraOrganizacional;
        }

        UsuarioDto infoUsuario = new UsuarioDto();
        infoUsuario.setUsuario(USUARIO_CARGA);
        infoUsuario.setCiudad(ciudad);
        
        return infoUsuario;
        }

    /**
     * Utilidad auxiliar
     * @param anexo
     * @param usuario
     * @throws NamingException
     * @throws FinderException
     * @throws CreateException
     */       
        private void persistirComoError(Anexo anexo, String usuario) 
    		throws NamingException, FinderException, CreateException{
    	
        GestorBitacoraLocal bitacora = getGestorBitacoraLocal();
        // The error is recorded under USUARIO_CARGA whatever usuario is passed in.
        bitacora.guardarErrorEnBitacora(anexo, USUARIO_CARGA, Constantes.ESTADO_CIERRE_CERRADO);
    }

        /**
     * Metodo auxiliar para persitir un anexo como no cargado
     * 
     * <p>El motivo al que se hace referencia es por que la persistencia definitiva 
     * no se pudo completar con exito
     * </p>
     * 
     * @param anexo el anexo a persistir
     * @param infoUsuario informacion del usuario que hace la carga
     * @throws CreateException Se produjo un error al obtener el gestor de bitacora
     * @throws NamingException Se produjo un error al obtener el gestor de bitacora
     */
        private void persistirComoNoCargado(Anexo anexo, UsuarioDto infoUsuario) 
    		throws CreateException, NamingException{
    	
                GestorBitacoraLocal bitacora = getGestorBitacoraLocal();
                bitacora.crearConError(anexo, infoUsuario, 
                            new Date(), Constantes.ESTADO_NO_CARGADO, Constantes.ESTADO_CIERRE_CERRADO);
    			
        }
        
        /**
     * Utilidad auxiliar para obtener el gestor de bitacora
     * 
     * @return el gestor de bitacora
     * @throws CreateException
     * @throws NamingException
     */
        private GestorBitacoraLocal getGestorBitacoraLocal() 
    		throws CreateException, NamingException{
            
    	return GestorBitacoraUtil.getLocalHome().create();
    }
        
        /**
     * Permite agregar un informante a la bitacora de informantes (si este no existe)
     * 
     * @param anexo Anexo que se está procesando
     * @throws CreateException Se produjo un error al obtener el gestor de informante operativo
     * @throws NamingException Se produjo un error al obtener el gestor de informante operativo
     */       
        private void agregarInformanteSiNoExiste(Anexo anexo) throws CreateException, NamingException{

    	GestorInformanteOperativoLocal informanteOperativo = GestorInformanteOperativoUtil.getLocalHome().create();
    	informanteOperativo.agregarCuandoNoExiste(anexo.getInformante(), anexo.getOperativo(), new Date());
    }
    
    /**
	 * Realiza cambio en un registro de estado de Actual a Procesando
     * 
     * @param codigoOperativo
     * @param informante
     * @param fechaCarga
	 * 
	 * @throws FinderException
	 * @throws NamingException
	 */
    public void cambiarActualPorProcesando(
            String codigoOperativo, String informante, Date fechaCarga) throws FinderException, NamingException {
        RigBitacoraInternetLocal bitacoraInternet = getRigBitacoraInternetLocal(codigoOperativo, informante, fechaCarga);

        // This is the reverse of cambiarProcesandoPorActual. It fails with a FinderException if
        // the entry no longer exists.
        bitacoraInternet.setEstado("P");
    }
    
    /**
	 * Realiza cambio en un registro de estado de Procesando a Actual
     * 
     * @param codigoOperativo
     * @param informante
     * @param fechaCarga
	 * 
	 * @throws FinderException
	 * @throws NamingException
	 */
    private void cambiarProcesandoPorActual(
            String codigoOperativo, String informante, Date fechaCarga) throws FinderException, NamingException {
        RigBitacoraInternetLocal bitacoraInternet = getRigBitacoraInternetLocal(codigoOperativo, informante, fechaCarga);

        bitacoraInternet.setEstado("A");
       
    }
  /**
   * Devuelve un registro de la bitacora
   * @param codigoOperativo
   * @param informante
   * @param fechaCarga
   * @return
   * @throws FinderException
   * @throws NamingException
   */
    private RigBitacoraInternetLocal getRigBitacoraInternetLocal(
            String codigoOperativo, String informante, Date fechaCarga) throws FinderException, NamingException {
        // findByPrimaryKey throws a FinderException when no entry matches the operativo, informant
        // and load date key.
        return RigBitacoraInternetUtil.getLocalHome()
            .findByPrimaryKey(new RigBitacoraInternetPK(codigoOperativo, 
                        informante, 
                        fechaCarga));
    }
    
    /**
     * 
     * @param dataSource
     * @param anexoInternet
     * @return
     * @throws FinderException
     * @throws NamingException
     */
    private InputStream obtenerStreamArchivo(DataSource dataSource, 
            RigBitacoraInternetValue anexoInternet) throws FinderException, NamingException{
        
        try {
            return new RigBitacoraInternetJDBCUtil()
                .getArchivo(dataSource, 
                        anexoInternet.getCodigoOperativo(), 
                        anexoInternet.getInformante(), 
                        anexoInternet.getFechaCarga());
            } catch (FinderException e) {
            	// When the file is not found, the entry is returned to "A" so it is not left stuck
            	// in "P". A new FinderException is thrown, which drops the original message.
            	log.info("************ \n Se cambio nuevamente el estado a actual para: " + anexoInternet.toString());
            cambiarProcesandoPorActual(
                    anexoInternet.getCodigoOperativo()
                    , anexoInternet.getInformante(), anexoInternet.getFechaCarga());
            throw new FinderException("No se obtuvo el archivo");
            
            }
        
    }
    
    /**
     * 
     * @param anexoInternet
     * @throws EJBException
     * @throws RemoveException
     * @throws FinderException
     * @throws NamingException
     */
    private void eliminarElementoProcesado(RigBitacoraInternetValue anexoInternet) 
    	throws EJBException, RemoveException, FinderException, NamingException{
        log.info("Eliminado elemento de la tabla RIG_BITACORA_INTERNET");
        // Removing the row is how a processed upload leaves the queue. Every path that finishes an
        // entry, including the rejection paths, ends here.
        getRigBitacoraInternetLocal(
            anexoInternet.getCodigoOperativo()
            , anexoInternet.getInformante()
            , anexoInternet.getFechaCarga()).remove();
    }

}
