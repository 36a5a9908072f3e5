/*
 * Sustituto del contexto Spring de la aplicacion de anexos PTF: da los beans por nombre.
 */
package ec.gov.sri.anexo.ptf;

import ec.gov.sri.anexo.ptf.servicios.ServicioProcesamientoInternetPtf;

import java.util.HashMap;
import java.util.Map;

public class UtilidadesSpring {

    private static final Map beans = new HashMap();

    static {
        beans.put("servicioProcesamientoInternetPtf", new ServicioProcesamientoInternetPtf());
    }

    public static Object getSpringBean(String nombre) {
        return beans.get(nombre);
    }
}
