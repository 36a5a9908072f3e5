package ec.gov.sri.rig.administracion.ejb.session;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * <p>Informantes de cada operativo (tabla RIG_INFORMANTE_OPERATIVO), con la fecha de su primera carga.</p>
 *
 * @ejb.bean name="GestorInformanteOperativo" type="Stateless" view-type="local"
 *           local-jndi-name="rig/GestorInformanteOperativoLocal"
 * @ejb.resource-ref res-ref-name="java:/RigDS" res-type="javax.sql.DataSource"
 * @ejb.transaction type="Required"
 */
public class GestorInformanteOperativoBean extends GestorJDBCBean {

    /**
     * @ejb.interface-method
     */
    public void agregarCuandoNoExiste(String informante, String codigoOperativo, Date fecha) throws CreateException {
        Object[] clave = new Object[] {informante, codigoOperativo};
        if (consultarNumero("SELECT COUNT(*) FROM RIG_INFORMANTE_OPERATIVO"
                + " WHERE INFORMANTE = ? AND CODIGO_OPERATIVO = ?", clave) == 0) {
            insertar("INSERT INTO RIG_INFORMANTE_OPERATIVO (INFORMANTE, CODIGO_OPERATIVO, FECHA_REGISTRO)"
                    + " VALUES (?, ?, ?)", new Object[] {informante, codigoOperativo, fecha});
        }
    }
}
