/*
 * Parses date strings with a caller-supplied pattern and tests whether a date lies in an inclusive
 * range whose null end leaves it open above. The two range methods apply the same test, one
 * returning the date or null, the other a boolean.
 */
package ec.gob.sri.anexo.catalogo.api.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Utilidad para la manipulación y conversión de Fechas.
 */
public final class FechaUtil {

    private FechaUtil() {

    }

    public static Date stringADateFecha(String formato, String fecha) throws ParseException {
        SimpleDateFormat formatoFecha = new SimpleDateFormat(formato);
        // Strict parsing rejects impossible fields, so a February 30 throws ParseException instead
        // of rolling over into March.
        formatoFecha.setLenient(false);
        return formatoFecha.parse(fecha);
    }

    /**
     * Devuelve fechaVerificar si está dentro del rango [fechaInicio, fechaFin]
     * (sin límite superior cuando fechaFin es null); caso contrario null.
     */
    public static Date compararFechas(Date fechaVerificar, Date fechaInicio, Date fechaFin) {
        if (fechaFin == null) {
            if (fechaVerificar.compareTo(fechaInicio) >= 0) {
                return fechaVerificar;
            } else {
                return null;
            }
        } else {
            // Both bounds are inclusive, so a date equal to fechaFin still passes.
            if (fechaVerificar.compareTo(fechaInicio) >= 0 && fechaVerificar.compareTo(fechaFin) <= 0) {
                return fechaVerificar;
            } else {
                return null;
            }
        }
    }

    /**
     * fechaVerificar and fechaInicio must be non-null, or compareTo throws NullPointerException.
     */
    public static boolean compararFechasBoolean(Date fechaVerificar, Date fechaInicio, Date fechaFin) {
        if (fechaFin == null) {
            return fechaVerificar.compareTo(fechaInicio) >= 0;

        } else {
            return fechaVerificar.compareTo(fechaInicio) >= 0 && fechaVerificar.compareTo(fechaFin) <= 0;

        }
    }
}
