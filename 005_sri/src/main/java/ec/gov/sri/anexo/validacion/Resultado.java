package ec.gov.sri.anexo.validacion;

import com.liquid_technologies.ltxmllib3.exceptions.LtException;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Resultado de una rutina de validacion: las criticas que hallo.
 */
@XmlRootElement(name = "resultado")
@XmlAccessorType(XmlAccessType.FIELD)
public class Resultado {

    private List<CriticasType> criticas = new ArrayList<CriticasType>();

    public List<CriticasType> getCriticas() throws LtException {
        return criticas;
    }
}
