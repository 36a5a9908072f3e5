package ec.gob.sri.anexo.catalogo.api.carga;

import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;
import ec.gob.sri.anexo.catalogo.modelo.RigDetalleCatalogo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.Map;

/**
 * AdministradorCatalogos define operaciones para administrar la carga de
 * catalogos para su utilización.
 *
 */
public interface AdministradorCatalogos {

    /**
     * Inicializa los catalogos con sus valores y cabeceras.
     *
     * @param conn Conexión a la BD
     * @param fuente Fuente desde donde se cargarán los catálogos, se podrán
     * cargar desde la base de datos o desde un recurso local.
     * @return <code>true</code> si el proceso se ejecutó correctamente.
     */
    boolean inicializarCatalogos(Connection conn, FuenteEnum fuente) throws SQLException;

    /**
     * Inicializa los catalogos con sus valores y cabeceras de un determinado
     * Anexo.
     *
     * @param conn Conexión a la BD
     * @param anexo Anexo para el cual se desea cargar los catálogos.
     * @param fuente Fuente desde donde se cargarán los catálogos, se podrán
     * cargar desde la base de datos o desde un recurso local.
     * @return <code>true</code> si el proceso se ejecutó correctamente.
     */
    boolean inicializarCatalogosPorAnexo(Connection conn, String anexo, FuenteEnum fuente) throws SQLException;

    /**
     * Obtiene un Objeto <code>RigDetalleCatalogo</code> a partir de su
     * nombreCatalogo y codigo.
     *
     * @param nombreCatalogo Nombre del Catalogo a consultar
     * @param codigo Codigo del Detalle a consultar
     * @return Objeto <code>RigDetalleCatalogo</code> si el codigo existe y se
     * encuentra activo.
     */
    RigDetalleCatalogo getValor(String nombreCatalogo, String codigo);

    /**
     * Obtiene un Objeto <code>RigDetalleCatalogo</code> a partir de su
     * nombreCatalogo, codigo y una fecha.
     *
     * @param nombreCatalogo Nombre del Catalogo a consultar
     * @param codigo Codigo del Detalle a consultar
     * @param fecha fecha a verificar contra la vigencia del detalleCatalogo
     * @return Objeto <code>RigDetalleCatalogo</code> si existe un detalle
     * catalogo con ese codigo, con la fecha en su vigencia y el estado del
     * detalleCatalogo sea ACTIVO.
     */
    RigDetalleCatalogo getValor(String nombreCatalogo, String codigo, Date fecha);

    /**
     * Verifica si un DetalleCatalogo es valido a partir de su nombreCatalogo y
     * codigo.
     *
     * @param nombreCatalogo Nombre del Catalogo a consultar
     * @param codigo Codigo del Detalle a consultar
     * @return <code>true</code> si el codigo existe y se encuentra activo.
     */
    boolean verificarValorDetalle(String nombreCatalogo, String codigo);

    /**
     * Verifica si un DetalleCatalogo es valido a partir de su nombreCatalogo,
     * codigo y una fecha.
     *
     * @param nombreCatalogo Nombre del Catalogo a consultar
     * @param codigo Codigo del Detalle a consultar
     * @param fecha fecha a verificar contra la vigencia del detalleCatalogo
     * @return <code>true</code> si existe un detalle catalogo con ese codigo,
     * con la fecha en su vigencia y el estado del detalleCatalogo sea ACTIVO.
     */
    boolean verificarValorDetalle(String nombreCatalogo, String codigo, Date fecha);

    /**
     * Devuelve un Mapa Strings a Objetos <code>RigDetalleCatalogo</code> con
     * todos los valores de nombreCatalogo, codigo, cabecera y detalle de un
     * catalogo.
     *
     * @param nombreCatalogo Nombre del Catalogo a consultar
     * @return Mapa de Strings a Objetos <code>RigDetalleCatalogo</code> con
     * todos los valores de nombreCatalogo, codigo, cabecera y detalle de un
     * catalogo
     */
    Map<String, RigDetalleCatalogo> getValoresCatalogo(String nombreCatalogo);

}
