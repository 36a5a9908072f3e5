/*
 * Wraps one Anexo as an asynchronous Tarea, so that when ejecutar runs it validates that anexo
 * semantically and returns the analysis.
 */
package ec.gov.sri.rig.validacion.asincronico;

import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorValidacionUtil;
import ec.gov.sri.util.asincronico.Tarea;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * Tarea que valida semanticamente un anexo; su resultado es el Analisis.
 */
public class TareaValidacionAnexo implements Tarea {

    private Anexo anexo;

    public TareaValidacionAnexo(Anexo anexo) {
        this.anexo = anexo;
    }

    public Object ejecutar() throws NamingException, CreateException, ExcepcionAnalisis {
        // The local home lookup and the bean creation happen on every run, not at construction, so
        // naming and create failures come out of ejecutar.
        return GestorValidacionUtil.getLocalHome().create().validarSemanticamente(anexo);
    }
}
