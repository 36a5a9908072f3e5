package ec.gov.sri.rig.util;

/**
 * Cronometro de los tiempos de procesamiento (start, stop, getTime en milisegundos).
 */
public class StopWatch extends org.apache.commons.lang.time.StopWatch {
}
