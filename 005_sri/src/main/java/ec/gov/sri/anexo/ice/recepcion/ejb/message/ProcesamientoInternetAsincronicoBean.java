/*
 * Message-driven bean that runs one batch for each incoming message. It imports annexes from INTER
 * through the ICE service, then asks the ICE, renta and PTF services in turn to process their new
 * annexes. The message text is only logged and does not steer the work. The PTF service comes from
 * the Spring context, while the other two are created with new for every message. A failure in any
 * step skips the remaining steps and is rethrown to the container as EJBException.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.message;

import ec.gov.sri.anexo.Constantes;
import ec.gov.sri.anexo.ptf.UtilidadesSpring;
import ec.gov.sri.anexo.ice.recepcion.servicio.ServicioProcesamientoInternet;
import ec.gov.sri.anexo.ptf.servicios.ServicioProcesamientoInternetPtf;
import ec.gov.sri.anexo.renta.recepcion.servicio.ServicioProcesamientoInternetRenta;

import javax.ejb.EJBException;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

import org.apache.log4j.Logger;

/**
 * Bean implementation class for Enterprise Bean: ProcesamientoInternetAsincronico
 */
public class ProcesamientoInternetAsincronicoBean 
	implements MessageDrivenBean, MessageListener {

	private static final long serialVersionUID = 3142273373874152041L;
	private static Logger log = Logger.getLogger(ProcesamientoInternetAsincronicoBean.class);

	/**
	 * Set by the container and cleared in ejbRemove; onMessage does not use it.
	 */
	private MessageDrivenContext mdc;

	public void setMessageDrivenContext(MessageDrivenContext mdc) {
		this.mdc = mdc;
	}

	public void ejbCreate() {

	}

	public void ejbRemove() {
		mdc = null;
	}
	
	/**
	 * Procesa los nuevos anexos de renta y ptf al recibir un mensaje de texto.
	 */
	public void onMessage(Message message) {
	    
		log.info("ProcesamientoInternetAsincronicoBean.onMessage()");

	    try {
			TextMessage txtMessage = (TextMessage) message;
			
			log.info("Inicia proceso para mensaje :" + txtMessage.getText());
			
			ServicioProcesamientoInternet servicioIce = new ServicioProcesamientoInternet();
			ServicioProcesamientoInternetRenta servicioRenta = new ServicioProcesamientoInternetRenta();
			ServicioProcesamientoInternetPtf servicioPtf = (ServicioProcesamientoInternetPtf)UtilidadesSpring.getSpringBean("servicioProcesamientoInternetPtf");
			log.info("Importando informacion desde INTER");
			// The import runs first, so the processing steps below see the annexes it has just
			// brought in.
			servicioIce.importarAnexosDesdeInter();
			log.info("Se completo la importacion... va a procesar anexo");
			servicioIce.procesarNuevosAnexos(Constantes.CODIGO_OPERATIVO_ICE);
			servicioRenta.procesarNuevosAnexos(Constantes.CODIGO_OPERATIVO_RENTA);			
			// PTF processing takes no operative code, unlike the ICE and renta calls above.
			servicioPtf.procesarNuevosAnexos();
			
		} catch (JMSException e) {
			log.error("JMSException en onMessage()", e);
			throw new EJBException(e);
		} catch (RuntimeException e) {
			log.error("*** RuntimeException en onMessage()", e);
			throw new EJBException(e);
		}
	}

}
