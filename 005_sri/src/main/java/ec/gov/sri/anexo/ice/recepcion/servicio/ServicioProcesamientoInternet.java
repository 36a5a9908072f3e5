package ec.gov.sri.anexo.ice.recepcion.servicio;

import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.AnexoICE;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorProcesamientoInternetLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorProcesamientoInternetUtil;
import ec.gov.sri.notificaciones.buzon.servicio.ServicioNotificacionBuzon;
import ec.gov.sri.notificaciones.buzon.servicio.impl.ServicioNotificacionBuzonImpl;
import ec.gov.sri.rig.administracion.ejb.entity.PeriodoPK;
import ec.gov.sri.rig.administracion.ejb.entity.PeriodoValue;
import ec.gov.sri.rig.administracion.ejb.entity.RigBitacoraInternetLocal;
import ec.gov.sri.rig.administracion.ejb.entity.RigBitacoraInternetUtil;
import ec.gov.sri.rig.administracion.ejb.entity.RigBitacoraInternetValue;
import ec.gov.sri.rig.administracion.ejb.session.GestorPeriodoLocal;
import ec.gov.sri.rig.administracion.ejb.session.GestorPeriodoUtil;
import ec.gov.sri.rig.exception.ExcepcionInformanteInconsistente;
import ec.gov.sri.rig.exception.ExcepcionPeriodoInvalido;
import ec.gov.sri.rig.util.PDFUtils;
import ec.gov.sri.ruc.ejb.session.GestorRucContribuyenteLocal;
import ec.gov.sri.ruc.ejb.session.GestorRucContribuyenteUtil;
import ec.gov.sri.util.mail.EmailConAttachment;
import ec.gov.sri.util.mail.Mailer;

import java.io.File;
import java.io.IOException;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.mail.MessagingException;
import javax.naming.NamingException;
import javax.xml.transform.TransformerException;

import org.apache.log4j.Logger;
import org.dom4j.DocumentException;

/**
 * Receives ICE annexes uploaded over the internet, processes each one and tells the informant the
 * result by e-mail and by a mailbox notification.
 */
public class ServicioProcesamientoInternet {
	
	private static Logger log = Logger.getLogger(ServicioProcesamientoInternet.class);
	
	//Constantes para el texto del mail
	private final String INFORMANTE = "INFORMANTE";
	private final String RAZON_SOCIAL = "RAZON_SOCIAL";
	private final String FECHA_CARGA = "FECHA_CARGA";
	private final String PERIODO = "PERIODO";
	private final String ESTADO_CARGA = "ESTADO_CARGA";
	/**
	 * These two fields are set as a side effect of completarMensaje and read later when the
	 * mailbox XML is built. They live on the instance, so they carry over from one annex to the
	 * next.
	 */
	private String periodoBuzon = "";
	private String estadoCargaBuzon = "";
	
	/**
	 * Returns false both when the import reports failure and when the manager cannot be looked up
	 * or created. The three lookup errors are only logged.
	 */
	public boolean importarAnexosDesdeInter(){
		boolean correcto = false;
		try {
			//obtenemos el gestor de procesamiento de anexos ICE
			GestorProcesamientoInternetLocal gestor = this.getGestorProcesamientoInternet();
			correcto = gestor.importarAnexosDesdeInter();
		} catch (NamingException e) {
			log.error("NamingException en importarAnexosDesdeInter" + e.getMessage());
		} catch (RemoteException e) {
			log.error("RemoteException en importarAnexosDesdeInter" + e.getMessage());
		} catch (CreateException e) {
			log.error("CreateException en importarAnexosDesdeInter" + e.getMessage());
		}
		return correcto;
	}
	
	public void procesarNuevosAnexos(String codigoOperativo){
		String from = this.getElementoMail("remitente");
		try {
			//obtenemos el gestor de procesamiento de anexos ICE
			GestorProcesamientoInternetLocal gestor = this.getGestorProcesamientoInternet();
			log.info("Inicia busqueda de nuevo anexo");
			Collection anexosNuevos = gestor.getNuevosAnexos(codigoOperativo);
			// The loop ends only when getNuevosAnexos returns an empty collection. Each pass takes
			// just the first entry and queries again, so processing an annex must keep it out of
			// the next query.
			while(anexosNuevos.size() > 0){
				Iterator iter = anexosNuevos.iterator();
				if (iter.hasNext()){
					log.info("Se procesaran " + anexosNuevos.size() + " anexos de internet ICE");
					Map informacionProceso = new HashMap();
					RigBitacoraInternetValue anexoInternet = (RigBitacoraInternetValue)iter.next();
					String operativo = anexoInternet.getCodigoOperativo(); //DATOS DEL ANEXO ORIGEN
					//obtenemos el gestor de importar anexos ICE
					gestor = this.getGestorProcesamientoInternet();
					String informante = anexoInternet.getInformante(); //DATOS DEL ANEXO ORIGEN
					StringBuffer talonXML = new StringBuffer(); //para enviar el talon en string "texto"
					String[] to = {anexoInternet.getEmail()};
				
					String subject = null;
					String message = null;
					try
					{
						informacionProceso = gestor.procesarAnexo(anexoInternet, talonXML);
						log.debug("Paso procesar anexo... va a obtener del mapa");
						boolean correcto = ((Boolean)informacionProceso.get("correcto")).booleanValue();
						log.debug("Obtuvo el booleano del mapa " + correcto);
						Anexo anexo = (AnexoICE)informacionProceso.get("anexo");
						Date fechaCarga = (Date)informacionProceso.get("fechaCarga");
						
						// The PDF name joins the RUC with the upload time in milliseconds, so each
						// upload gets its own file. For example, informant "X" and time
						// 1130000000000 give "X1130000000000.pdf".
						String pdf = informante+anexoInternet.getFechaCarga().getTime()+".pdf";
						String xsl = "disenioTalon.xsl";
						String attachName = null;
						//Si el proceso de carga fue exitoso se envia el talon adjunto
						if(correcto){
							attachName = "talonResumen.pdf";
						// Si no hubo mensaje de error, se envía el e-mail indicando que hubo éxito
							subject = this.getElementoMail("email.confirmacion.asunto.exito");
							// completarMensaje must run before the XML below is built, because it
							// sets periodoBuzon and estadoCargaBuzon. periodoBuzon is only
							// assigned when both year and period are nonzero; otherwise it keeps
							// what an earlier call left, or "" at the start.
							message = this.completarMensaje("email.confirmacion.mensaje.exito", anexo, fechaCarga, correcto);
							//mandamos la notificacion al buzon, producto 4
							try{
								// The dates here use the current time, not the load date. For
								// example, "05-03-2005" for the date and "14:07" for the time.
								String xmlStr = "<notificacion>"
								                    +"<RAZON_SOCIAL><![CDATA["+this.getRazonSocial(informante)+"]]></RAZON_SOCIAL>"
								                    +"<NUMERO_RUC><![CDATA["+informante+"]]></NUMERO_RUC>"
								                    +"<FECHA_CARGA><![CDATA["+new SimpleDateFormat("dd-MM-yyyy").format(new Date())+"]]></FECHA_CARGA>"
								                    +"<HORA_CARGA><![CDATA["+new SimpleDateFormat("HH:mm").format(new Date())+"]]></HORA_CARGA>"
								                    +"<PERIODO_FISCAL><![CDATA["+periodoBuzon+"]]></PERIODO_FISCAL>"
								                    +"<ESTADO_CARGA><![CDATA["+estadoCargaBuzon+"]]></ESTADO_CARGA>"
								             +"</notificacion>";
								log.info("ENVIANDO MENSAJE A BUZON 4");
								ServicioNotificacionBuzon servicioNotificacionBuzon = new ServicioNotificacionBuzonImpl();
								// A failure to notify the mailbox is logged and does not stop the
								// confirmation e-mail.
								boolean resultado = servicioNotificacionBuzon.registrarDocumentoEnBuzon(anexoInternet.getInformante(), fechaCarga, "0", xmlStr, 4l, null, 59l);
								log.info("se logro enviar buzon  4 "+resultado);
							}catch(Exception ex){
								log.error("ERROR NOTIFICACION BUZON"+ex.getMessage());
							}
						}else{
							//Si se produjo un error al procesar el anexo, se toma la fecha actual como fecha de carga
							fechaCarga = new Date();
							// Si hubo mensaje de error, se envía el e-mail indicando que no hubo éxito
							if(anexo == null){
								// This placeholder has year and period 0, so completarMensaje
								// writes "No disponible" in place of the period.
								anexo = new AnexoICE(null, informante, 0, 0, false);
							}
							attachName = "errores.pdf";
							subject = this.getElementoMail("email.confirmacion.asunto.error");
							message = this.completarMensaje("email.confirmacion.mensaje.error", anexo, fechaCarga, correcto);
							//mandamos la notificacion al buzon, producto 34
							try{
								String xmlStr = "<notificacion>"
								                  +"<RAZON_SOCIAL><![CDATA["+this.getRazonSocial(informante)+"]]></RAZON_SOCIAL>"
								                  +"<NUMERO_RUC><![CDATA["+informante+"]]></NUMERO_RUC>"
								                  +"<FECHA_CARGA><![CDATA["+new SimpleDateFormat("dd-MM-yyyy").format(new Date())+"]]></FECHA_CARGA>"
								                  +"<HORA_CARGA><![CDATA["+new SimpleDateFormat("HH:mm").format(new Date())+"]]></HORA_CARGA>"
								               +"</notificacion>";
								log.info("ENVIANDO MENSAJE A BUZON 34");
								ServicioNotificacionBuzon servicioNotificacionBuzon = new ServicioNotificacionBuzonImpl();
								boolean resultado = servicioNotificacionBuzon.registrarDocumentoEnBuzon(anexoInternet.getInformante(), fechaCarga, "0", xmlStr, 34l, null, 59l);
								log.info("se logro enviar buzon  34 "+resultado);
							}catch(Exception ex){
								log.error("ERROR NOTIFICACION BUZON"+ex.getMessage());
							}
						}
					      
						// The e-mail with the receipt is sent only if the PDF was generated. If
						// generation fails, a notice without an attachment goes out instead,
						// worded by the value of correcto.
						try{
							log.info("Inicia generacion del PDF");
							generarTalonPDF(xsl, talonXML.toString(), pdf);
							this.enviarMailConAttachment(from, to, subject, message, pdf, attachName);
						}catch(DocumentException e1){
							log.info("Fallo generacion del PDF");
							this.enviarMailDeErrorDeCreacionDeTalon(from, to, anexo, correcto);
							e1.printStackTrace();
						}catch(TransformerException e1){
							log.info("Fallo generacion del PDF");
							this.enviarMailDeErrorDeCreacionDeTalon(from, to, anexo, correcto);
							e1.printStackTrace();
						}catch(IOException e){
							log.info("Fallo generacion del PDF");
							this.enviarMailDeErrorDeCreacionDeTalon(from, to, anexo, correcto);
							e.printStackTrace();
						}
					
						// Runs after both the successful send and the notice, so the generated
						// file does not stay on disk.
						this.eliminarArchivo(pdf);
					}catch(ExcepcionInformanteInconsistente e){
						try{
							// The notification for an inconsistent informant has no period or load
							// status, because no annex data was produced.
							String xmlStr = "<notificacion>"
									+"<RAZON_SOCIAL><![CDATA["+this.getRazonSocial(informante)+"]]></RAZON_SOCIAL>"
                                  +"<NUMERO_RUC><![CDATA["+informante+"]]></NUMERO_RUC>"
                                  +"<FECHA_CARGA><![CDATA["+new SimpleDateFormat("dd-MM-yyyy").format(new Date())+"]]></FECHA_CARGA>"
                                  +"<HORA_CARGA><![CDATA["+new SimpleDateFormat("HH:mm").format(new Date())+"]]></HORA_CARGA>"
                               +"</notificacion>";
							 
							log.info("ENVIANDO MENSAJE A BUZON 11");
							ServicioNotificacionBuzon servicioNotificacionBuzon = new ServicioNotificacionBuzonImpl();
							boolean resultado = servicioNotificacionBuzon.registrarDocumentoEnBuzon(anexoInternet.getInformante(), new Date(), "0", xmlStr, 11l, null, 59l);
							log.info("se envio mensaje buzon 11 "+resultado);
						}catch(Exception ex){
							log.error("ERROR BUZON "+ex.getMessage());
						}
						// The e-mail is sent even when the mailbox registration failed.
						this.enviarMailInconsistenciaInformante(from, to, anexoInternet.getInformante());
					}catch (EJBException e) {
						
						// In this case no mail is sent to the informant. The loop goes on to the
						// next query.
						e.printStackTrace();
					}catch(ExcepcionPeriodoInvalido e){
						this.enviarMailPeriodoInvalido(from, to, anexoInternet.getInformante());
					}catch(UTFDataFormatException e){
						this.enviarMailArchivoInvalido(from, to, anexoInternet.getInformante());
					}catch(CreateException | FinderException | NamingException e){
						// un anexo que falla no detiene el procesamiento de los demas
						log.error("Error al procesar el anexo de " + informante, e);
					}
                    // The query runs again after each annex, whatever the outcome, so entries
                    // added during processing are also picked up.
                    anexosNuevos = gestor.getNuevosAnexos(codigoOperativo);
				}
			}
		} catch (CreateException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (NamingException e) {
			e.printStackTrace();
		} catch (FinderException e) {
			e.printStackTrace();
		} catch (RemoveException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Envía un correo electrónico, en formato MIME, con un archivo adjunto.
	 * 
	 * @param pFrom La dirección del que envía el email
	 * @param pTo El destinatario del mensaje
	 * @param pSubject El asunto del e-mail
	 * @param pMessage Mensaje del e-mail
	 * @param pLocalFile Nombre del archivo que adjuntará
	 * @param pAttachName Nombre con el que se verá el archivo en el email
	 */
	public void enviarMailConAttachment(String pFrom, String[] pTo, String pSubject, String pMessage, String pLocalFile, String pAttachName) {
		this.enviarMailConAttachment(pFrom, pTo, null, pSubject, pMessage, pLocalFile, pAttachName);
	}

	/**
	 * Envía un correo electrónico, en formato MIME, con un archivo adjunto.
	 * 
	 * @param pFrom La dirección del que envía el email
	 * @param pTo El destinatario del mensaje
	 * @param pBCC Destinatarios con copia oculta, puede ser null
	 * @param pSubject El asunto del e-mail
	 * @param pMessage Mensaje del e-mail
	 * @param pLocalFile Nombre del archivo que adjuntará
	 * @param pAttachName Nombre con el que se verá el archivo en el email
	 */
	public void enviarMailConAttachment(String pFrom, String[] pTo, String[] pBCC, String pSubject, String pMessage, String pLocalFile, String pAttachName) {
		EmailConAttachment email = new EmailConAttachment();

		email.setFrom(pFrom);
		email.setTo(pTo);

		// Recipients in copy are only set when given. Callers that pass null send to pTo only.
		if (pBCC != null)
			email.setBCC(pBCC);

		email.setSubject(pSubject);
		email.setMessage(pMessage);
		email.setLocalFile(pLocalFile);
		email.setAttachName(pAttachName);
		
		this.enviarMail(email);
		
		//Antes de diciembre de 2005 se envía además el comunicado de anexos ICE
		Calendar fechaMaxima = new GregorianCalendar();
		// clear() leaves the day at 1 and the time at 00:00:00 in the default time zone. The
		// cutoff is therefore the start of the month set below.
		fechaMaxima.clear();
		fechaMaxima.set(Calendar.YEAR, 2005);
		fechaMaxima.set(Calendar.MONTH, Calendar.DECEMBER);
		Date hoy = new Date();
		
		if (hoy.before(fechaMaxima.getTime())) {
			log.info("Enviando mail de comunicado de anexos de ice");
			String asunto = this.getElementoMail("email.comunicado.asunto");
			String mensaje = this.getElementoMail("email.comunicado.mensaje");
			// The same message object is reused for the second mail, so it goes to the same To and
			// BCC. The attachment is cleared so the notice goes out without the PDF.
			email.setSubject(asunto);
			email.setMessage(mensaje);
			email.setLocalFile(null);
			email.setAttachName(null);
			
			//Enviar correo con el comunicado
			this.enviarMail(email);
		}
	}

	/**
	 * Obtiene un mensaje de un resourcebundle (email) que da información para el asunto
	 * y cuerpo de un e-mail
	 * 
	 * @param pKey Constante que se encuentra en el "resourcebundle"
	 * @return Contenido del e-mail asociado a la constante
	 */
	private String getElementoMail(String pKey) {
		String BASE_NAME = "email";
        String contenido = "";
		try {
			// getString also throws MissingResourceException for an absent key. Both a missing
			// bundle and a missing key therefore give "", which leaves an empty subject or body.
			ResourceBundle rb = ResourceBundle.getBundle(BASE_NAME);
			contenido = rb.getString(pKey);
		} catch (MissingResourceException e) {
			log.info("No existe resource bundle para email");
		}

		return contenido;
	}

	/**
	 * Envía un e-mail con la información dada
	 * 
	 * @param pEmail Datos del e-mail
	 */
	private void enviarMail(EmailConAttachment pEmail) {
		try {
			// Only the first recipient is logged. An empty pTo array fails here, before sending.
			log.info("Enviando e-mail:" + pEmail.getTo()[0]);
			Mailer mailer = new Mailer();
			mailer.enviarMail(pEmail);
		} catch (MessagingException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Envía un correo indicando que ocurrió un error al crear el talón de recepción y se le 
	 * indica que recargue el ICE
	 * 
	 * @param pFrom constante de resourcebundle (email) que identifica al que envia el correo
	 * @param pTo El destinatario del mail
	 * @param anexo Información general del anexo ICE 
	 * @param correcto si la carga del anexo fue correcta
	 */
	public void enviarMailDeErrorDeCreacionDeTalon(String pFrom, String[] pTo, Anexo anexo, boolean correcto) throws CreateException, FinderException, NamingException {
		String subject, message;

		// The time used is the time of the notice, not the time of the load.
		Date fechaCarga = new Date();
		subject = this.getElementoMail("email.confirmacion.asunto.errorTalon");
		
		if (correcto)
			message = this.completarMensaje("email.confirmacion.mensaje.errorTalon.exito", anexo, fechaCarga, correcto);
		else
			message = this.completarMensaje("email.confirmacion.mensaje.errorTalon.error", anexo, fechaCarga, correcto);
		
		this.enviarMailConAttachment(pFrom, pTo, subject, message, null, null);
	}
	
	/**
	 * Envía un correo indicando que hay inconsistencia en los datos del informante y le indica
	 * el error para que pueda corregirlo
	 * 
	 * @param pFrom constante de resourcebundle (email) que identifica al que envia el correo
	 * @param pTo El destinatario del mail
	 * @param informante Ruc que se encuentra inconsistente
	 */
	private void enviarMailInconsistenciaInformante(String pFrom, String [] pTo, String informante) throws CreateException, FinderException, NamingException{
		String subject, message;
		subject = this.getElementoMail("email.confirmacion.asunto.errorInformante");
		message = this.completarCabeceraMensaje("email.confirmacion.mensaje.errorInformante", informante, new Date());
		this.enviarMailConAttachment(pFrom, pTo, subject, message, null, null);
	}
	
	/**
	 * Envía un correo indicando que el período escogido es inválido para el informante dado 
	 * @param pFrom constante de resourcebundle (email) que identifica al que envia el correo
	 * @param pTo El destinatario del mail
	 * @param informante Ruc del informante al que se le envía el mail 
	 */
	private void enviarMailPeriodoInvalido(String pFrom, String [] pTo, String informante) throws CreateException, FinderException, NamingException{
		String subject, message;
		subject = this.getElementoMail("email.confirmacion.asunto.periodoInvalido");
		message = this.completarCabeceraMensaje("email.confirmacion.mensaje.periodoInvalido", informante, new Date());
		this.enviarMailConAttachment(pFrom, pTo, subject, message, null, null);
	}
	
	/**
	 * Envía un correo indicando el archivo enviado no es procesable porque tiene caracteres en un mal formato y le pide
	 * que utilice la codificación UTF-8 para que el archivo pueda ser procesado
	 * 
	 * @param pFrom constante de resourcebundle (email) que identifica al que envia el correo
	 * @param pTo El destinatario del mail
	 * @param informante Ruc del informante al que se le envía el correo
	 */
	private void enviarMailArchivoInvalido(String pFrom, String[] pTo, String informante) throws CreateException, FinderException, NamingException{
		String subject;
		String message;
		subject = this.getElementoMail("email.confirmacion.asunto.archivoInvalido");
		message = this.completarCabeceraMensaje("email.confirmacion.mensaje.archivoInvalido", informante, new Date());
		// The sender is added as a hidden copy, so it also receives the invalid-file notice.
		String [] bcc = {pFrom};
		this.enviarMailConAttachment(pFrom, pTo, bcc, subject, message, null, null);
	}
	
	/**
	 * Carga el mensaje desde el resourcebundle (email) y reemplaza los textos requeridos
	 * @param keyMensaje Texto con el que se relaciona el mensaje en el resourcebundle (email)
	 * @param anexo Información general del anexo ICE
	 * @param fechaCarga Fecha de cargado
	 * @param correcto Es true si fue exitosa la carga
	 * @return Un String que contiene información del resourcebundle y la información general del ICE
	 */
	private String completarMensaje(String keyMensaje, Anexo anexo, Date fechaCarga, boolean correcto) throws CreateException, FinderException, NamingException{
		
		String mensaje, estadoCarga;
		// Each placeholder in the template is replaced once; later occurrences stay as written.
		mensaje = this.completarCabeceraMensaje(keyMensaje, anexo.getInformante(), fechaCarga);
		//Reemplaza el período solo si el anexo tiene año y período
		if (anexo.getAnio() != 0 && anexo.getPeriodo() != 0) {
			GestorPeriodoLocal periodoLocal = GestorPeriodoUtil.getLocalHome().create();
			PeriodoValue periodoValue = periodoLocal.getPeriodo(new PeriodoPK(anexo.getOperativo(), new Integer(anexo.getAnio()), new Integer(anexo.getPeriodo())));
			String periodo = periodoValue.getDescripcion();
			periodoBuzon = periodo;
			mensaje = mensaje.replaceFirst(PERIODO, periodo);
		} else {
			mensaje = mensaje.replaceFirst(PERIODO, "No disponible");
		}
		//apunta a los mensajes para saber si estuvo correcto o no
		if (correcto) {
			if (anexo.isRecarga()) {
				estadoCarga = "RECARGA CORRECTA SIN ERRORES";
				estadoCargaBuzon = estadoCarga;
			} else {
				estadoCarga = "CARGA CORRECTA SIN ERRORES";
				estadoCargaBuzon = estadoCarga;
			}
		} else {
			// The status text carries HTML entities for the accented letters. The same text also
			// goes into the mailbox notification.
			estadoCarga = "NO SE REALIZ&Oacute; LA CARGA PORQUE LA INFORMACI&Oacute;N CONTIENE ERRORES";
			estadoCargaBuzon = estadoCarga;
		}
		
		mensaje = mensaje.replaceFirst(ESTADO_CARGA, estadoCarga);
		return mensaje;
	}
	
	/**
	 * Carga el mensaje y reemplaza el informante, la razón social y la fecha de carga
	 * 
	 * @param keyMensaje Clave del mensaje en el resourcebundle (email)
	 * @param informante Ruc del informante
	 * @param fechaCarga Fecha de carga
	 * @return El mensaje con la cabecera completada
	 */
	private String completarCabeceraMensaje(String keyMensaje, String informante, Date fechaCarga) throws CreateException, FinderException, NamingException{
		// For example, "05/03/2005 14:07:09".
		DateFormat formato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String mensaje, razonSocial, fecha;
		mensaje = this.getElementoMail(keyMensaje);
		razonSocial = this.getRazonSocial(informante);
		fecha = formato.format(fechaCarga);
		
		// replaceFirst treats its first argument as a regex and the second as a replacement
		// pattern.
		mensaje = mensaje.replaceFirst(INFORMANTE, informante);
		// The company name is quoted because it may contain $ or \, which replaceFirst would
		// otherwise treat as group references or escapes.
		mensaje = mensaje.replaceFirst(RAZON_SOCIAL, Matcher.quoteReplacement(razonSocial));
		mensaje = mensaje.replaceFirst(FECHA_CARGA, fecha);
		
		return mensaje;
	}

	/**
	 * Genera el talón en formato PDF, usando la especificación dada y se guarda con
	 * el nombre especificado de archivo
	 * 
	 * @param xsl Nombre de la especificación XSL del talón
	 * @param origenXML Origen XML, este es el texto. No es el nombre de archivo XML 
	 * @param nombreArchivoPDF Nombre del archivo PDF generado
	 */
	private void generarTalonPDF(String xsl, String origenXML, String nombreArchivoPDF) throws TransformerException, DocumentException, IOException {
		PDFUtils.generarPDF(xsl, origenXML, nombreArchivoPDF);
	}

	/**
	 * Elimina el archivo con el nombre recibido
	 * 
	 * @param nombreArchivo Nombre del archivo a eliminar
	 */
	private void eliminarArchivo(String nombreArchivo) {
		log.info("Eliminando el archivo generado ");
		(new File(nombreArchivo)).delete();
	}
	
	/**
	 * Obtiene la razón social del contribuyente
	 * 
	 * @param informante Ruc del informante
	 * @return La razón social registrada en el RUC
	 */
	private String getRazonSocial(String informante) throws CreateException, FinderException, NamingException {
		GestorRucContribuyenteLocal rucContribuyente = GestorRucContribuyenteUtil.getLocalHome().create();
		return rucContribuyente.getRucRazonSocial(informante).getRazonSocial();
	}
	
	
	/**
	 * Busca los anexos nuevos del operativo en la bitácora de internet
	 * 
	 * @param codigoOperativo Código del operativo
	 * @return Colección de entidades locales de la bitácora
	 */
	private Collection getNuevosAnexosLocal(String codigoOperativo)
	throws FinderException, NamingException {
		return RigBitacoraInternetUtil.getLocalHome().findNuevos(codigoOperativo);
	}

    /**
     * Turns the local bitácora entities into value objects. On a lookup or finder error it returns
     * an empty list, so an empty result can mean either no new annexes or a failed lookup.
     */
    public Collection obtenerNuevosAnexos(String codigoOperativo)
	{
    	
		Collection anexosValue = new ArrayList();
    	try
		{
			Collection anexosLocal = this.getNuevosAnexosLocal(codigoOperativo);
			Iterator iter = anexosLocal.iterator();
			
			while(iter.hasNext())
			{
				RigBitacoraInternetLocal element = (RigBitacoraInternetLocal) iter.next();
                anexosValue.add(element.getRigBitacoraInternetValue());
			}
		
		}
		catch (NamingException e)
		{
			e.printStackTrace();
		}
		catch (FinderException e)
		{
			e.printStackTrace();
		}
		
		return anexosValue;
	}
	
	private GestorProcesamientoInternetLocal getGestorProcesamientoInternet()
	throws RemoteException, CreateException, NamingException {
	    return GestorProcesamientoInternetUtil.getLocalHome().create();
	}
}
