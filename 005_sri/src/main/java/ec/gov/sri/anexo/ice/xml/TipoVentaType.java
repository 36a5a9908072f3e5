package ec.gov.sri.anexo.ice.xml;

/**
 * Tipo de venta: C con ICE, S sin ICE, E exportaciones.
 */
public enum TipoVentaType {
    C, S, E
}
