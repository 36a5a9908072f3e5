/*
 * Local view of GestorModeloObjetos: builds an object from XML, given the class or its name.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.xml.databinding.ExcepcionDataBinding;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for GestorModeloObjetos.
 */
public interface GestorModeloObjetosLocal extends EJBLocalObject {

    public Object crear(String xml, Class clase) throws ExcepcionDataBinding;

    public Object crear(String xml, String nombreClase) throws ExcepcionDataBinding;
}
