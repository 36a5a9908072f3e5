/*
 * Sustituto del procesamiento por internet de los anexos de Precios de Transferencia (PTF): es otra
 * linea de recepcion completa, que no forma parte de este proyecto; aqui solo se registra la llamada.
 */
package ec.gov.sri.anexo.ptf.servicios;

import org.apache.log4j.Logger;

public class ServicioProcesamientoInternetPtf {

    private static Logger log = Logger.getLogger(ServicioProcesamientoInternetPtf.class);

    public void procesarNuevosAnexos() {
        log.info("Procesamiento por internet de anexos PTF: fuera de este sistema");
    }
}
