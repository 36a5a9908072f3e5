package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * <p>Porcentaje de avance de cada procesamiento asincronico, por identificador.</p>
 *
 * @ejb.bean name="GestorAvanceDeProcesamientoAsincronico" type="Stateless" view-type="local"
 *           local-jndi-name="ice/GestorAvanceDeProcesamientoAsincronicoLocal"
 */
public class GestorAvanceDeProcesamientoAsincronicoBean implements SessionBean {

    /** Compartido por todas las instancias del pool. */
    private static final Map avances = Collections.synchronizedMap(new HashMap());

    /** Identificador del procesamiento de cada mensaje JMS (messageID). */
    private static final Map asociaciones = Collections.synchronizedMap(new HashMap());

    /**
     * @ejb.interface-method
     */
    public void setPorcentaje(double porcentaje, String id) {
        avances.put(id, new Double(porcentaje));
    }

    /**
     * @ejb.interface-method
     */
    public double getPorcentaje(String id) {
        Object asociado = asociaciones.get(id);
        Double porcentaje = (Double) avances.get(asociado != null ? asociado : id);
        return porcentaje == null ? 0 : porcentaje.doubleValue();
    }

    /**
     * El avance del procesamiento id se consulta tambien con el messageID de su mensaje; empieza en 0.
     *
     * @ejb.interface-method
     */
    public void asociar(String messageID, String id) {
        asociaciones.put(messageID, id);
        avances.put(id, new Double(0));
    }

    public void ejbCreate() {
    }

    public void setSessionContext(SessionContext ctx) {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }
}
