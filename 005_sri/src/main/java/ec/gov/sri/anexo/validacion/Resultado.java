package ec.gov.sri.anexo.validacion;

import com.liquid_technologies.ltxmllib3.exceptions.LtException;

import java.util.ArrayList;
import java.util.List;

/**
 * Resultado de una rutina de validacion: las criticas que hallo.
 */
public class Resultado {

    private List<CriticasType> criticas = new ArrayList<CriticasType>();

    public List<CriticasType> getCriticas() throws LtException {
        return criticas;
    }
}
