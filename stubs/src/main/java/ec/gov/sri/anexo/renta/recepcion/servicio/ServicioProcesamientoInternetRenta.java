/*
 * Sustituto del procesamiento por internet de los anexos de Renta (AIR): es otra linea de
 * recepcion completa, que no forma parte de este proyecto; aqui solo se registra la llamada.
 */
package ec.gov.sri.anexo.renta.recepcion.servicio;

import org.apache.log4j.Logger;

public class ServicioProcesamientoInternetRenta {

    private static Logger log = Logger.getLogger(ServicioProcesamientoInternetRenta.class);

    public void procesarNuevosAnexos(String codigoOperativo) {
        log.info("Procesamiento por internet de anexos " + codigoOperativo + ": fuera de este sistema");
    }
}
