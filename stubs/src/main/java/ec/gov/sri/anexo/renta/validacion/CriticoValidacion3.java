/*
 * Sustituto de la validacion de capa 3 (catalogos) del anexo Renta, que es parte de otra linea de
 * recepcion de anexos ajena a este proyecto: no encuentra observaciones.
 */
package ec.gov.sri.anexo.renta.validacion;

import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.analisis.Critico;

import java.util.Collection;

public class CriticoValidacion3 implements Critico {

    public Collection criticar(Object anexo) {
        return CriticaUtil.crearCriticaVacia();
    }
}
