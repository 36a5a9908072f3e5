/*
 * Gets a talon for an annex by creating a local session bean through the home from GestorTalonUtil
 * and passing the annex to it. Naming, creation and finder failures are rethrown as
 * ExcepcionServicio, with the caught exception's type name as the message.
 */
package ec.gov.sri.anexo.ice.recepcion.servicio;

import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.dto.Talon;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorTalonLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorTalonUtil;
import ec.gov.sri.rig.exception.ExcepcionServicio;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

public class ServicioTalon {
	public Talon generarTalon(Anexo anexo) throws ExcepcionServicio {

		try {
			// A new session bean is looked up and created on every call, and nothing is kept
			// between calls.
			GestorTalonLocal gestorTalon = GestorTalonUtil.getLocalHome().create();
			return gestorTalon.generarTalon(anexo);
		} catch (NamingException e) {
			throw new ExcepcionServicio("NamingException", e);
		} catch (CreateException e) {
			throw new ExcepcionServicio("CreateException", e);
		} catch (FinderException e) {
			throw new ExcepcionServicio("FinderException", e);
		}
	}
}
