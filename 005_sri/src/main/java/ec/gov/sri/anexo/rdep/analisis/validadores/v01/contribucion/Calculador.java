/*
 * Wraps BigDecimal arithmetic for the contribution validators. It offers addition of two or more
 * values, subtraction, multiplication by an int or a BigDecimal, and division by an int rounded
 * half-up to two decimals. The validators create an instance and use it to derive the expected
 * values they compare against the declared ones.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Calculador {

    public BigDecimal suma(BigDecimal operando1, BigDecimal operando2) {
        return operando1.add(operando2);
    }

    /**
     * Operands after the second arrive as an array. An explicit null array gives just the
     * two-operand sum, and an empty array leaves the loop idle.
     */
    public BigDecimal suma(BigDecimal operando1, BigDecimal operando2, BigDecimal... operandos) {
        if (null == operandos) {
            return operando1.add(operando2);
        }
        BigDecimal suma = operando1.add(operando2);
        for (BigDecimal operando : operandos) {
            suma = suma.add(operando);
        }
        return suma;
    }

    public BigDecimal resta(BigDecimal operando1, BigDecimal operando2) {
        return operando1.subtract(operando2);
    }

    /**
     * The int becomes an exact scale-0 BigDecimal, and the quotient is always held at scale 2. For
     * example, 1000 / 3 gives 333.33. A divisor of 0 throws ArithmeticException, so callers must
     * rule it out first.
     */
    public BigDecimal division(BigDecimal dividendo, int divisor) {
        return dividendo.divide(new BigDecimal(Integer.toString(divisor)), 2, RoundingMode.HALF_UP);
    }

    public BigDecimal multiplicacion(BigDecimal multiplicando1, int multiplicando2) {
        return multiplicando1.multiply(new BigDecimal(Integer.toString(multiplicando2)));
    }

    public BigDecimal multiplicacion(BigDecimal multiplicando1, BigDecimal multiplicando2) {
        return multiplicando1.multiply(multiplicando2);
    }

}
