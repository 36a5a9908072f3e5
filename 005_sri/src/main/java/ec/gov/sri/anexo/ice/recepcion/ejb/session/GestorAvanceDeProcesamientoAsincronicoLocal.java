/*
 * Local view of the bean that records progress percentages by id and links message ids to those
 * ids.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for GestorAvanceDeProcesamientoAsincronico.
 */
public interface GestorAvanceDeProcesamientoAsincronicoLocal extends EJBLocalObject {

    public void setPorcentaje(double porcentaje, String id);

    /**
     * Yields 0 for an id with no recorded progress.
     */
    public double getPorcentaje(String id);

    public void asociar(String messageID, String id);
}
