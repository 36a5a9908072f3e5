/*
 * Turns an XML string into an instance of a given class with JAXB. The class may be passed
 * directly or by name; a name is resolved with Class.forName, and both paths end in the same
 * unmarshalling. JAXB and class-loading errors are wrapped in ExcepcionDataBinding. One
 * JAXBContext per class is built on first use and kept in a static map shared by all pooled
 * instances.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.xml.databinding.ExcepcionDataBinding;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.transform.stream.StreamSource;

/**
 * <p>Construye el objeto de modelo (clase de data binding) que corresponde a un fragmento XML.</p>
 *
 * @ejb.bean name="GestorModeloObjetos" type="Stateless" view-type="local"
 *           local-jndi-name="ice/GestorModeloObjetosLocal"
 */
public class GestorModeloObjetosBean implements SessionBean {

    /**
     * Static, so built contexts outlive single bean instances; HashMap is not synchronized, so it
     * is read and written only inside getContexto's lock.
     */
    private static final Map contextos = new HashMap();

    /**
     * @ejb.interface-method
     */
    public Object crear(String xml, Class clase) throws ExcepcionDataBinding {
        try {
            // A fresh unmarshaller is made per call because JAXB unmarshallers are not
            // thread-safe. Giving the declared type lets a root element of any name bind to the
            // class, and getValue drops the JAXBElement wrapper.
            return getContexto(clase).createUnmarshaller()
                    .unmarshal(new StreamSource(new StringReader(xml)), clase).getValue();
        } catch (JAXBException e) {
            throw new ExcepcionDataBinding(e);
        }
    }

    /**
     * @ejb.interface-method
     */
    public Object crear(String xml, String nombreClase) throws ExcepcionDataBinding {
        try {
            // Resolves the name through this class's loader, and a missing class becomes an
            // ExcepcionDataBinding.
            return crear(xml, Class.forName(nombreClase));
        } catch (ClassNotFoundException e) {
            throw new ExcepcionDataBinding(e);
        }
    }

    private static JAXBContext getContexto(Class clase) throws JAXBException {
        // The check and the put happen under one lock, so two threads asking for the same class
        // never build two contexts.
        synchronized (contextos) {
            JAXBContext contexto = (JAXBContext) contextos.get(clase);
            if (contexto == null) {
                contexto = JAXBContext.newInstance(clase);
                contextos.put(clase, contexto);
            }
            return contexto;
        }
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
