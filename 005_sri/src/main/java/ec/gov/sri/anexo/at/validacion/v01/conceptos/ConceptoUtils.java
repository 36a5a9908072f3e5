package ec.gov.sri.anexo.at.validacion.v01.conceptos;

import java.util.Calendar;

/**
 * Utilitarios de los conceptos de la ficha tecnica.
 */
public class ConceptoUtils {

    /**
     * Periodo en curso (anio y mes) con el que las rutinas comparan la informacion de la SENAE.
     */
    public enum Periodo {
        ANIO(Calendar.YEAR, 0), MES(Calendar.MONTH, 1);

        private final int campo;
        private final int desplazamiento;

        private Periodo(int campo, int desplazamiento) {
            this.campo = campo;
            this.desplazamiento = desplazamiento;
        }

        public int getValor() {
            return Calendar.getInstance().get(campo) + desplazamiento;
        }
    }
}
