/*
 * Holds two shared numeric constants. The factor is built from a string, so it keeps exactly four
 * decimal places.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import java.math.BigDecimal;

public final class Constantes {
    
    private Constantes(){
    }
    
    public static final int MAXIMO_MESES = 8;
    
    public static final BigDecimal FACTOR_CONTRIBUCION = new BigDecimal("0.0333");
    
}
