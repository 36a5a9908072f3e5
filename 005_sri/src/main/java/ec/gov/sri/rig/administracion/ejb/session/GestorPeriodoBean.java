package ec.gov.sri.rig.administracion.ejb.session;

import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.rig.administracion.ejb.entity.PeriodoLocal;
import ec.gov.sri.rig.administracion.ejb.entity.PeriodoPK;
import ec.gov.sri.rig.administracion.ejb.entity.PeriodoUtil;
import ec.gov.sri.rig.administracion.ejb.entity.PeriodoValue;

import java.util.Calendar;

import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

/**
 * <p>Gestor de los periodos de los operativos de RIG.</p>
 *
 * @ejb.bean name="GestorPeriodo" type="Stateless" view-type="local"
 *           local-jndi-name="rig/GestorPeriodoLocal"
 */
public class GestorPeriodoBean implements SessionBean {

    private static final long serialVersionUID = 1L;

    /**
     * Devuelve el periodo de un operativo
     *
     * @ejb.interface-method
     */
    public PeriodoValue getPeriodo(PeriodoPK pk) throws FinderException, NamingException {
        PeriodoLocal periodo = PeriodoUtil.getLocalHome().findByPrimaryKey(pk);
        PeriodoValue valor = new PeriodoValue();
        valor.setAnio(pk.anio);
        valor.setPeriodo(pk.periodo);
        valor.setDescripcion(periodo.getDescripcion());
        return valor;
    }

    /**
     * Indica si el periodo (trimestre) del anexo no pasa del trimestre siguiente al actual
     *
     * @ejb.interface-method
     */
    public boolean esHastaUnTrimestreAnticipado(Anexo anexo) {
        Calendar hoy = Calendar.getInstance();
        int trimestreActual = hoy.get(Calendar.YEAR) * 4 + hoy.get(Calendar.MONTH) / 3;
        int trimestreAnexo = anexo.getAnio() * 4 + anexo.getPeriodo() - 1;
        return trimestreAnexo <= trimestreActual + 1;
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
