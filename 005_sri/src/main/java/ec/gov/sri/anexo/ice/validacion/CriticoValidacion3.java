package ec.gov.sri.anexo.ice.validacion;

import ec.gov.sri.analisis.Critico;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorValidacion3Util;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * Critico de la capa 3 del anexo ICE: codigos de productos, materias primas e impuestos en los catalogos.
 */
public class CriticoValidacion3 implements Critico {

    public Collection criticar(Object anexo) throws ExcepcionAnalisis {
        try {
            return GestorValidacion3Util.getLocalHome().create().criticar((Anexo) anexo);
        } catch (NamingException e) {
            throw new ExcepcionAnalisis(e);
        } catch (CreateException e) {
            throw new ExcepcionAnalisis(e);
        }
    }
}
