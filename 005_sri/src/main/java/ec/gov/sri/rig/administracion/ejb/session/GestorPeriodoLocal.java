/*
 * Local view of GestorPeriodo: reads one stored period as a PeriodoValue, and checks that an
 * anexo's quarter is at most one quarter after today's.
 */
package ec.gov.sri.rig.administracion.ejb.session;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * Local interface for GestorPeriodo.
 */
public interface GestorPeriodoLocal extends EJBLocalObject {

    public ec.gov.sri.rig.administracion.ejb.entity.PeriodoValue getPeriodo(
            ec.gov.sri.rig.administracion.ejb.entity.PeriodoPK pk) throws FinderException, NamingException;

    public boolean esHastaUnTrimestreAnticipado(ec.gov.sri.anexo.Anexo anexo);
}
