/*
 * Local EJB view of the talon generator. It builds a Talon DTO from an Anexo or from XML text, and
 * writes XML into a StringBuffer from an Anexo plus either a talon and sequence or a collection of
 * criticas.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * Local interface for GestorTalon.
 */
public interface GestorTalonLocal extends EJBLocalObject {
    /**
     * The Anexo variant may also throw CreateException, which the XML-string variant below does
     * not declare.
     */
    ec.gov.sri.anexo.ice.dto.Talon generarTalon(ec.gov.sri.anexo.Anexo anexo) throws NamingException, CreateException, FinderException;
    ec.gov.sri.anexo.ice.dto.Talon generarTalon(java.lang.String talonXml) throws NamingException, FinderException;
    java.lang.StringBuffer generarTalonInternetXML(ec.gov.sri.anexo.Anexo anexo, ec.gov.sri.anexo.ice.dto.Talon talon, java.lang.String secuencial, java.lang.String razonSocial) throws FinderException, NamingException;
    java.lang.StringBuffer generarTalonInternetConErrorXML(ec.gov.sri.anexo.Anexo anexo, java.util.Collection criticas, java.lang.String razonSocial) throws FinderException, NamingException;
}
