/*
 * Persists an Anexo for a user and talon through a local session bean and turns the outcome into a
 * response: a PersistenciaDefinitivaResponse over the returned String array on success, the domain
 * persistence exception, or any other exception. A new bean is looked up and created on every
 * call.
 */
package ec.gov.sri.anexo.ice.recepcion.async;

import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.dto.UsuarioDto;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaDefinitivaLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaDefinitivaUtil;
import ec.gov.sri.rig.exception.ExcepcionPersistenciaDefinitiva;

import javax.ejb.CreateException;
import javax.naming.NamingException;

public class PersistenciaDefinitivaRequest implements ProcessingRequest {
	
	private Anexo anexo;
	private UsuarioDto usuario;
	private String talon;
	
	public PersistenciaDefinitivaRequest(Anexo anexo,UsuarioDto usuario, String talon) {
		this.anexo = anexo;
		this.usuario = usuario;
		this.talon = talon;
	}
	
	
	/**
	 * The ExcepcionPersistenciaDefinitiva clause must come before the generic Exception clause,
	 * which also absorbs naming and bean creation failures, so checked exceptions never escape
	 * execute.
	 */
	public ProcessingResponse execute() {
		try {
			String[] procesados = persistir();
			return new PersistenciaDefinitivaResponse(procesados);
		} catch (ExcepcionPersistenciaDefinitiva ea) {
			return new ExcepcionPersistenciaDefinitivaResponse(ea);
		} catch (Exception e) {
			return new ExceptionResponse(e);
		}
	}
	
	private String[] persistir() throws NamingException, CreateException,ExcepcionPersistenciaDefinitiva {
		return getGestorPersistenciaDefinitivaLocal().persistir(this.anexo,this.usuario, this.talon,null, null, false);
	}

	private GestorPersistenciaDefinitivaLocal getGestorPersistenciaDefinitivaLocal() throws NamingException, CreateException {
		return GestorPersistenciaDefinitivaUtil.getLocalHome().create();
	}

}
