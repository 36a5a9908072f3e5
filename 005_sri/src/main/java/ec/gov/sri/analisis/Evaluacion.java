package ec.gov.sri.analisis;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Definición de evaluaciones posibles a emplear en el proceso de análisis.
 */
public class Evaluacion implements Serializable {

	/**
	 * Indica una aceptación plena de la validación.
	 */
	public final static Evaluacion ACEPTADO = new Evaluacion("ACEPTADO");

	/**
	 * Indica que debe detenerse el proceso por haberse hallado en error.
	 */
	public final static Evaluacion RECHAZADO = new Evaluacion("RECHAZADO");

	/**
	 * Indica que de continuar, depende de un operador experto en persuasión para seguir adelante.
	 */
	public final static Evaluacion PERSUACION = new Evaluacion("PERSUACION");

	private String tipo;

	private Evaluacion(final String tipo) {
		this.tipo = tipo;
	}

	public boolean equals(final Object obj) {

		if (!(obj instanceof Evaluacion)) {
			return false;
		}

		Evaluacion otra = (Evaluacion) obj;

		return new EqualsBuilder().append(tipo, otra.tipo).isEquals();
	}

	public int hashCode() {

		return new HashCodeBuilder(17, 37).append(tipo).toHashCode();
	}

	public String toString() {

		return "Evaluacion[" + tipo + "]";
	}
}
