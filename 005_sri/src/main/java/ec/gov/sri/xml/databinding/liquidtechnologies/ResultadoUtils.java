/*
 * Maps each CriticasType of a validation Resultado to a Critica with the same code and
 * description. The results are kept in iteration order in a new list. An LtException from the
 * data-binding library is rethrown as ExcepcionDataBinding.
 */
package ec.gov.sri.xml.databinding.liquidtechnologies;

import com.liquid_technologies.ltxmllib3.exceptions.LtException;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.Severidad;
import ec.gov.sri.anexo.validacion.CriticasType;
import ec.gov.sri.anexo.validacion.Resultado;
import ec.gov.sri.xml.databinding.ExcepcionDataBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Convierte el Resultado de una rutina en Criticas del analisis.
 */
public class ResultadoUtils {

    public static Collection transformar(Resultado resultado) throws ExcepcionDataBinding {
        // Stays empty when the Resultado has no criticas.
        Collection criticas = new ArrayList();
        try {
            for (Iterator it = resultado.getCriticas().iterator(); it.hasNext();) {
                CriticasType criticaType = (CriticasType) it.next();
                Critica critica = new Critica();
                critica.setCodigoError(criticaType.getCodigo());
                critica.setDescripcion(criticaType.getDescripcion());
                // Only the exact strings ADVERTENCIA and COMENTARIO select those severities.
                // Anything else, including null or a different case such as advertencia, becomes
                // ERROR. Calling equals on the literal means a null severity does not throw.
                if ("ADVERTENCIA".equals(criticaType.getSeveridad())) {
                    critica.setSeveridad(Severidad.ADVERTENCIA);
                } else if ("COMENTARIO".equals(criticaType.getSeveridad())) {
                    critica.setSeveridad(Severidad.COMENTARIO);
                } else {
                    critica.setSeveridad(Severidad.ERROR);
                }
                criticas.add(critica);
            }
        } catch (LtException e) {
            throw new ExcepcionDataBinding(e);
        }
        return criticas;
    }
}
