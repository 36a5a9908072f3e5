package ec.gov.sri.rig.administracion.ejb.session;

import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.Constantes;
import ec.gov.sri.anexo.ice.dto.UsuarioDto;

import java.io.InputStream;
import java.util.Date;

import javax.ejb.CreateException;

/**
 * <p>Bitacora de las cargas de anexos (tabla RIG_BITACORA): una fila por cada intento de carga, con su
 * estado (CDEF carga definitiva, RDEF recarga definitiva, NCAR no cargado, RECH rechazado en la validacion)
 * y, si se cargo, el secuencial que identifica la carga.</p>
 *
 * @ejb.bean name="GestorBitacora" type="Stateless" view-type="local"
 *           local-jndi-name="rig/GestorBitacoraLocal"
 * @ejb.resource-ref res-ref-name="java:/RigDS" res-type="javax.sql.DataSource"
 * @ejb.transaction type="Required"
 */
public class GestorBitacoraBean extends GestorJDBCBean {

    /**
     * Public so callers can recognise the rows written by guardarErrorEnBitacora.
     */
    public static final String ESTADO_RECHAZADO = "RECH";

    /**
     * Sixteen placeholders, bound in exactly this order by the private crear. Any change to the
     * column list must also change that array.
     */
    private static final String SQL_CREAR = "INSERT INTO RIG_BITACORA (CODIGO_OPERATIVO, INFORMANTE, FECHA_CARGA, ANIO,"
            + " PERIODO, SECUENCIAL, ESTADO_CARGA, NUMERO_REGISTROS, CIUDAD, USUARIO, CERRADO, ARCHIVO, TALON, MD5,"
            + " ES_INTERNET, ID_ANEXO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Registra una carga y devuelve su secuencial (nulo para las cargas con error, que no lo reciben).
     *
     * @ejb.interface-method
     */
    public String crear(Long numeroRegistros, Integer anio, Integer periodo, String informante, String codigoOperativo,
            Date fechaCarga, String estadoCarga, String ciudad, String usuario, String cerrado, InputStream archivo,
            String talon, String md5, boolean esInternet, boolean conError) throws CreateException {
        // The public entry point has no annex id, so these rows keep ID_ANEXO null.
        return crear(numeroRegistros, anio, periodo, informante, codigoOperativo, fechaCarga, estadoCarga, ciudad,
                usuario, cerrado, archivo, talon, md5, esInternet, conError, null);
    }

    /**
     * @ejb.interface-method
     */
    public void crearConError(Anexo anexo, UsuarioDto usuario, Date fechaCarga, String estadoCarga)
            throws CreateException {
        // Defaults the closed state to not closed.
        crearConError(anexo, usuario, fechaCarga, estadoCarga, Constantes.ESTADO_CIERRE_NO_CERRADO);
    }

    /**
     * @ejb.interface-method
     */
    public void crearConError(Anexo anexo, UsuarioDto usuario, Date fechaCarga, String estadoCarga, String cerrado)
            throws CreateException {
        // Error rows record zero registers, no file, talon or MD5, and esInternet false. conError
        // true means no secuencial is drawn.
        crear(Long.valueOf(0), Integer.valueOf(anexo.getAnio()), Integer.valueOf(anexo.getPeriodo()),
                anexo.getInformante(), anexo.getOperativo(), fechaCarga, estadoCarga, usuario.getCiudad(),
                usuario.getUsuario(), cerrado, null, null, null, false, true, null);
    }

    /**
     * Numero de cargas definitivas (cargas y recargas) previas del informante en el periodo.
     *
     * @ejb.interface-method
     */
    public int numeroCargasPrevias(String codigoOperativo, String informante, Integer anio, Integer periodo) {
        // Only CDEF and RDEF rows count. NCAR, RECH and any other state are ignored, and so are
        // rows of other periods.
        return (int) consultarNumero("SELECT COUNT(*) FROM RIG_BITACORA WHERE CODIGO_OPERATIVO = ? AND INFORMANTE = ?"
                + " AND ANIO = ? AND PERIODO = ? AND ESTADO_CARGA IN ('CDEF', 'RDEF')",
                new Object[] {codigoOperativo, informante, anio, periodo});
    }

    /**
     * Registra un anexo rechazado en la validacion, con el id con el que sigue en el almacen temporal.
     *
     * @ejb.interface-method
     */
    public void guardarErrorEnBitacora(Anexo anexo, String usuario, String cerrado) throws CreateException {
        // The date is the current moment and ciudad is null. Only this path stores
        // ESTADO_RECHAZADO.
        crear(Long.valueOf(0), Integer.valueOf(anexo.getAnio()), Integer.valueOf(anexo.getPeriodo()),
                anexo.getInformante(), anexo.getOperativo(), new Date(), ESTADO_RECHAZADO, null, usuario, cerrado,
                null, null, null, false, true, anexo.getId());
    }

    /**
     * Shared by every public entry point. When conError is true the row is still inserted, but
     * with SECUENCIAL null.
     */
    private String crear(Long numeroRegistros, Integer anio, Integer periodo, String informante,
            String codigoOperativo, Date fechaCarga, String estadoCarga, String ciudad, String usuario, String cerrado,
            InputStream archivo, String talon, String md5, boolean esInternet, boolean conError, String idAnexo)
            throws CreateException {
        // Error rows never draw from RIG_SEQ_BITACORA. Any other row takes the next value, turned
        // into text.
        String secuencial = conError ? null
                : String.valueOf(consultarNumero("SELECT RIG_SEQ_BITACORA.NEXTVAL FROM DUAL", new Object[0]));
        // esInternet is stored as 'S' or 'N'. The stream in archivo is passed to insertar as the
        // ARCHIVO value.
        insertar(SQL_CREAR, new Object[] {codigoOperativo, informante, fechaCarga, anio, periodo, secuencial,
            estadoCarga, numeroRegistros, ciudad, usuario, cerrado, archivo, talon, md5, esInternet ? "S" : "N",
            idAnexo});
        return secuencial;
    }
}
