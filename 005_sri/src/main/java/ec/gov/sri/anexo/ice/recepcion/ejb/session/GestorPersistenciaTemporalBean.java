package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.AnexoDAO;
import ec.gov.sri.anexo.Constantes;
import ec.gov.sri.anexo.ice.recepcion.dao.xml.AnexoICEXmlDbDAO;
import ec.gov.sri.anexo.iva.recepcion.dao.xml.AnexoIVAXmlDbDAO;
import ec.gov.sri.anexo.ptf.recepcion.dao.xml.AnexoPtfXmlDbDAO;
import ec.gov.sri.anexo.rdep.recepcion.dao.xml.AnexoRdepXmlDbDAO;
import ec.gov.sri.anexo.renta.recepcion.dao.xml.AnexoRentaXmlDbDAO;
import ec.gov.sri.anexo.reoc.recepcion.dao.xml.AnexoReocXmlDbDAO;

import java.io.Writer;
import java.util.Iterator;

import javax.ejb.SessionBean;
import javax.naming.NamingException;

/**
 * Gestiona la persistencia temporal de los anexos, delegando en el DAO de cada operativo.
 * 
 */

public abstract class GestorPersistenciaTemporalBean
        implements SessionBean {

    /**
     * Referencia al DAO que persiste y recupera los anexos de la base de datos.
     */
    private static final AnexoDAO daoICE  = new AnexoICEXmlDbDAO();

    /**
     * Referencia al DAO que persiste y recupera los anexos de la base de datos.
     */
    private static final AnexoDAO daoRenta  = new AnexoRentaXmlDbDAO();

    /**
     * Referencia al DAO que persiste y recupera los anexos de la base de datos.
     */
    private static final AnexoDAO daoIVA  = new AnexoIVAXmlDbDAO();

    /**
     * Referencia al DAO que persiste y recupera los anexos de la base de datos.
     */
    private static final AnexoDAO daoPtf  = new AnexoPtfXmlDbDAO();

    /**
     * Referencia al DAO que persiste y recupera los anexos de la base de datos.
     */
    private static final AnexoDAO daoRdep  = new AnexoRdepXmlDbDAO();

    /**
     * Referencia al DAO que persiste y recupera los anexos de la base de datos.
     */
    private static final AnexoDAO daoReoc  = new AnexoReocXmlDbDAO();

    /**
     * Ejecuta una consulta usando el lenguaje XQuery sobre un documento.
     * 
     * @param anexo
     *        el anexo a consultar usando XQuery.
     * @param xquery
     *        la consulta que se va a ejecutar.
     * @return el resultado de aplicar la consulta sobre el documento.
     * @throws NamingException
     *         si hubo un problema al localizar recursos desde JNDI.
     */

    public Iterator ejecutarXQuery(Anexo anexo, String xquery) throws NamingException {
        // The anexo's operativo code picks the DAO. A null operativo throws NullPointerException
        // here, and a code matching none of the six operativos throws a RuntimeException with no
        // message.
        if (anexo.getOperativo().equals(Constantes.CODIGO_OPERATIVO_ICE)) {
            return daoICE.ejecutarXQuery(anexo.getId(), xquery);
        } else if (anexo.getOperativo().equals(Constantes.CODIGO_OPERATIVO_RENTA)) {
            return daoRenta.ejecutarXQuery(anexo.getId(), xquery);
        } else if (anexo.getOperativo().equals(Constantes.CODIGO_OPERATIVO_IVA)) {
            return daoIVA.ejecutarXQuery(anexo.getId(), xquery);
        } else if (anexo.getOperativo().equals(Constantes.CODIGO_OPERATIVO_PTF)) {
            return daoPtf.ejecutarXQuery(anexo.getId(), xquery);
        } else if (anexo.getOperativo().equals(Constantes.CODIGO_OPERATIVO_RDEP)) {
            return daoRdep.ejecutarXQuery(anexo.getId(), xquery);
        } else if (anexo.getOperativo().equals(Constantes.CODIGO_OPERATIVO_REOC)) {
            return daoReoc.ejecutarXQuery(anexo.getId(), xquery);
        }
        // This is reached only when the operativo is none of ICE, Renta, IVA, PTF, RDEP or REOC.
        throw new RuntimeException();
    }

    /**
     * Obtener un Documento desde la base de datos.
     * 
     * @param anexo
     *        el anexo a obtener.
     * @param writer
     *        para escribir el documento obtenido desde la base de datos.
     * @throws NamingException
     *         si hubo un problema al localizar recursos desde JNDI.
     */

    public void obtener(Anexo anexo, Writer writer) throws NamingException {
        // Only ICE, Renta and IVA are handled here. PTF, RDEP and REOC anexos fall through to the
        // RuntimeException, even though ejecutarXQuery accepts them.
        if (anexo.getOperativo().equals(Constantes.CODIGO_OPERATIVO_ICE)) {
            daoICE.obtenerConSAX(anexo.getId(), writer);
        } else if (anexo.getOperativo().equals(Constantes.CODIGO_OPERATIVO_RENTA)) {
            daoRenta.obtenerConSAX(anexo.getId(), writer);
        } else if (anexo.getOperativo().equals(Constantes.CODIGO_OPERATIVO_IVA)) {
            daoIVA.obtenerConSAX(anexo.getId(), writer);
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Obtiene el Anexo RDEP como un String.
     * 
     * @param id
     *        el identificador unico del Anexo, composicion de numero de informante + ejercicio fiscal.
     * @return el documento correspondiente al anexo.
     */

    public String obtenerAnexoRDEP(String id) {
        // This always reads through the RDEP DAO, so the id must belong to an RDEP anexo.
        return daoRdep.obtenerAnexoString(id);
    }

    /**
     * Obtener un Anexo por su identificador.
     * 
     * @param id
     *        el identificador unico del Anexo, composicion de numero de informante + ejercicio fiscal.
     * @return el documento correspondiente al anexo.
     */

    public Anexo crearAnexo(String id) {
        // This always goes through the ICE DAO, whatever operativo the id belongs to.
        return daoICE.extraerAnexo(id);
    }

    /**
     * Each crearAnexo variant uses the DAO of its own operativo. Nothing checks that the id
     * belongs to that operativo.
     */
    public Anexo crearAnexoRenta(String id) {
        return daoRenta.extraerAnexo(id);
    }

    public Anexo crearAnexoIVA(String id) {
        return daoIVA.extraerAnexo(id);
    }

    public Anexo crearAnexoPtf(String id) {
        return daoPtf.extraerAnexo(id);
    }

    public Anexo crearAnexoReoc(String id) {
        return daoReoc.extraerAnexo(id);
    }

    public Anexo crearAnexoRdep(String id) {
        return daoRdep.extraerAnexo(id);
    }

}
