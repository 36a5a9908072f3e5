package ec.gov.sri.anexo.ice.recepcion.servicio;

import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.AnexoDAO;
import ec.gov.sri.anexo.ice.recepcion.dao.xml.AnexoICEXmlDbDAO;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalUtil;
import ec.gov.sri.anexo.rdep.recepcion.dao.xml.AnexoRdepXmlDbDAO;
import ec.gov.sri.rig.exception.ExcepcionServicio;

import java.io.File;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * Contiene la fachada sobre las operaciones para guardar archivos Anexo de manera temporal en su forma XML;
 * estos archivos podrian posteriormente ser procesados para generar persistencia definitiva.
 *
 */
public class ServicioPersistenciaTemporal {

	public static final String CODIGO_ICE="ICE";
	
    private static final AnexoDAO dao = new AnexoICEXmlDbDAO();
    private static final AnexoDAO daoRdep = new AnexoRdepXmlDbDAO();

    /**
     * Genera un ID unico para operar sobre esa base
     * @return Un ID unico
     */
    public String generarId(){
        return dao.generarId();
    }
    
    /**
     * Genera un ID unico para operar sobre esa base
     * @return Un ID unico
     */
    public String generarIdRdep(){
        return daoRdep.generarId();
    }
    
	/**
	 * Dado un ID retorna un anexo
	 * @param id
	 * @return
	 */
	public Anexo crearAnexoDadoID(String id){
		try {
			GestorPersistenciaTemporalLocal persistencia = GestorPersistenciaTemporalUtil.getLocalHome().create();
			return persistencia.crearAnexo(id);
		} catch(NamingException e){
			throw new ExcepcionServicio("NamingException", e);
		} catch(CreateException e){
			throw new ExcepcionServicio("CreateException", e);
		}
	}
	
	/**
	 * Dado un ID retorna un anexo
	 * @param id
	 * @return
	 */
	public Anexo crearAnexoRentaDadoID(String id){
		try {
			GestorPersistenciaTemporalLocal persistencia = GestorPersistenciaTemporalUtil.getLocalHome().create();
			return persistencia.crearAnexoRenta(id);
		} catch(NamingException e){
			throw new ExcepcionServicio("NamingException", e);
		} catch(CreateException e){
			throw new ExcepcionServicio("CreateException", e);
		}
	}

	/**
	 * Dado un ID retorna un anexo IVA
	 * @param id
	 * @return
	 */
	public Anexo crearAnexoIVADadoID(String id){
		try {
			GestorPersistenciaTemporalLocal persistencia = GestorPersistenciaTemporalUtil.getLocalHome().create();
			return persistencia.crearAnexoIVA(id);
		} catch(NamingException e){
			throw new ExcepcionServicio("NamingException", e);
		} catch(CreateException e){
			throw new ExcepcionServicio("CreateException", e);
		}
	}
	
	/**
	 * Dado un ID retorna un anexo ICE PTF
	 * @param id
	 * @return
	 */
	public Anexo crearAnexoPtfDadoID(String id){
		try {
			GestorPersistenciaTemporalLocal persistencia = GestorPersistenciaTemporalUtil.getLocalHome().create();
			return persistencia.crearAnexoPtf(id);
		} catch(NamingException e){
			throw new ExcepcionServicio("NamingException", e);
		} catch(CreateException e){
			throw new ExcepcionServicio("CreateException", e);
		}
	}
	
	/**
	 * Dado un ID retorna un anexo ICE REOC
	 * @param id
	 * @return
	 */
	public Anexo crearAnexoReocDadoID(String id){
		try {
			GestorPersistenciaTemporalLocal persistencia = GestorPersistenciaTemporalUtil.getLocalHome().create();
			return persistencia.crearAnexoReoc(id);
		} catch(NamingException e){
			throw new ExcepcionServicio("NamingException", e);
		} catch(CreateException e){
			throw new ExcepcionServicio("CreateException", e);
		}
	}
	
	/**
	 * Dado un ID retorna un anexo RDEP
	 * @param id
	 * @return
	 */
	public Anexo crearAnexoRdepDadoID(String id){
		try {
			GestorPersistenciaTemporalLocal persistencia = GestorPersistenciaTemporalUtil.getLocalHome().create();
			return persistencia.crearAnexoRdep(id);
		} catch(NamingException e){
			throw new ExcepcionServicio("NamingException", e);
		} catch(CreateException e){
			throw new ExcepcionServicio("CreateException", e);
		}
	}
	
	/**
	 * Ejecuta un XQuery sobre un Anexo
	 * @param anexo
	 * @param xquery
	 * @return
	 */
	public Iterator ejecutarXQuery(Anexo anexo, String xquery) throws ExcepcionServicio{
		try {
			GestorPersistenciaTemporalLocal persistencia = GestorPersistenciaTemporalUtil.getLocalHome().create();
			return persistencia.ejecutarXQuery(anexo, xquery);
		} catch(NamingException e){
			throw new ExcepcionServicio("NamingException", e);
		} catch(CreateException e){
			throw new ExcepcionServicio("CreateException", e);
		}
	}

	
	/**
	 * Guarda en la base el anexo.
	 * @param anexo Archivo que se debe almacenar en esta base de datos XML
	 */
	public void guardarAnexoId(final String id, File anexo){
		dao.guardar(id, anexo);
		
	}
	
	/**
	 * Borra el anexo reservado bajo un ID
	 * @param id
	 */
	public void borrarId(String id){
		dao.boorar(id);
	}
	
}
