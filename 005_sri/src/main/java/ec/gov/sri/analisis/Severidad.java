package ec.gov.sri.analisis;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/** Define la gravedad de los problemas hallados durante el proceso. */
public class Severidad implements Serializable {

  /**
   * Mensaje sin connotaciones funcionales para los documentos.
   */
  public final static Severidad COMENTARIO = new Severidad("COMENTARIO");

  /**
   * Alerta que podría implicar una degradación del documento en su aceptación en el sistema.
   */
  public final static Severidad ADVERTENCIA = new Severidad("ADVERTENCIA");

  /**
   * Alerta que debe implicar un rechazo en el documento.
   */
  public final static Severidad ERROR = new Severidad("ERROR");

  private String tipo;

  private Severidad(final String tipo) {
    this.tipo = tipo;
  }

  public boolean equals(final Object obj) {
    if (!(obj instanceof Severidad)) {
      return false;
    }

    Severidad otra = (Severidad) obj;

    return new EqualsBuilder().append(tipo, otra.tipo).isEquals();
  }

  public int hashCode() {
    return new HashCodeBuilder(17, 37).append(tipo).toHashCode();
  }

  public String toString() {
    return "Severidad[" + tipo + "]";
  }
}
