package ec.gov.sri.anexo.ice.recepcion.servicio;

import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorAvanceDeProcesamientoAsincronicoLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorAvanceDeProcesamientoAsincronicoUtil;
import ec.gov.sri.rig.exception.ExcepcionServicio;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * Consulta el avance del procesamiento asincronico.
 */
public class ServicioAvanceDeProcesamiento {

	/**
	 * Obtiene el porcentaje de avance del procesamiento identificado por el messageID.
	 * @param messageID
	 * @return
	 */
	public double obtenerPorcentajeAvance(String messageID) {
		try{
			return getGestorAvanceProcesamiento().getPorcentaje(messageID);
		}catch(NamingException e){
			throw new ExcepcionServicio("NamingException",e);
		}catch(CreateException e){
			throw new ExcepcionServicio("CreateException",e);
		}
	}

	private GestorAvanceDeProcesamientoAsincronicoLocal getGestorAvanceProcesamiento() throws NamingException, CreateException {
		return GestorAvanceDeProcesamientoAsincronicoUtil.getLocalHome().create();
	}
}
