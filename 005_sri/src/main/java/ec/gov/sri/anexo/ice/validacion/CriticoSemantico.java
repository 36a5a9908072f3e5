package ec.gov.sri.anexo.ice.validacion;

import ec.gov.sri.analisis.Critico;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorValidacionSemanticaUtil;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * Critico de las reglas semanticas (conceptos y rutinas de la ficha tecnica) del operativo del anexo.
 */
public class CriticoSemantico implements Critico {

    public Collection criticar(Object anexo) throws ExcepcionAnalisis {
        try {
            return GestorValidacionSemanticaUtil.getLocalHome().create().criticar((Anexo) anexo);
        } catch (NamingException e) {
            throw new ExcepcionAnalisis(e);
        } catch (CreateException e) {
            throw new ExcepcionAnalisis(e);
        }
    }
}
