/*
 * Mutable description of a problem: a severity, a description and an error code, each set through
 * setters. Equality and hash code are built from all three fields with commons-lang builders. Two
 * instances with the same three values are therefore equal and collapse into one entry of a
 * HashSet.
 */
package ec.gov.sri.analisis;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/** Problema hallado por un <code>Critico</code> durante el análisis de un documento. */
public class Critica implements Serializable {

  private Severidad severidad;

  private String descripcion;

  private String codigoError;

  public Severidad getSeveridad() {
    return severidad;
  }

  public void setSeveridad(final Severidad severidad) {
    this.severidad = severidad;
  }

  public String getDescripcion() {
    return descripcion;
  }

  public void setDescripcion(final String descripcion) {
    this.descripcion = descripcion;
  }

  public String getCodigoError() {
    return codigoError;
  }

  public void setCodigoError(final String codigoError) {
    this.codigoError = codigoError;
  }

  public boolean equals(final Object obj) {
    if (!(obj instanceof Critica)) {
      return false;
    }

    Critica otra = (Critica) obj;

    return new EqualsBuilder().append(severidad, otra.severidad).append(descripcion, otra.descripcion)
                              .append(codigoError, otra.codigoError).isEquals();
  }

  /**
   * Because the fields are mutable, changing one after the object is placed in a hash-based
   * collection changes this value and the object can no longer be found there.
   */
  public int hashCode() {
    return new HashCodeBuilder(17, 37).append(severidad).append(descripcion).append(codigoError).toHashCode();
  }

  /**
   * The error code is left out of the text, so two problems differing only by code print
   * identically.
   */
  public String toString() {
    return "Critica[" + severidad + ", " + descripcion + "]";
  }
}
