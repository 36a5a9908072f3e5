/*
 * Declares the calls that local clients may make on the GestorMateriasPrimas bean. Each matches a
 * public method of GestorMateriasPrimasBean with the same parameters and exceptions, so a change
 * on either side must be copied to the other.
 */
package ec.gov.sri.anexo.ice.administracion.ejb.session;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

/**
 * Local interface for GestorMateriasPrimas.
 */
public interface GestorMateriasPrimasLocal extends EJBLocalObject {
    void cambiarActualPorSustituido(java.lang.Integer anio, java.lang.String codigoOperativo, java.lang.Integer periodo, java.lang.String informante);
    /**
     * Parameters come in the same order as in the bean's crear, which binds them in that order to
     * the insert's columns.
     */
    void crear(java.lang.String codigoInternoMateriaPrima, java.lang.Integer codigoImpuesto, java.lang.String informante, java.lang.String unidadMedida, java.lang.String codigoMateriaPrima, java.lang.String codigoOperativo, java.lang.String codigoProducto, int periodo, java.util.Date fechaCarga, int anio, java.lang.String mes, float inventarioInicial, float inventarioFinal, java.lang.String estado, float cantidadComprada, float utilizada, float desperdiciada, float bajaInventario, float cantidadDevuelta, java.lang.String numeroSecuencialCarga) throws CreateException;
    void actualizarVentasNetasTotales(java.lang.String codigoInternoMateriaPrima, long ventasNetasTotales);
}
