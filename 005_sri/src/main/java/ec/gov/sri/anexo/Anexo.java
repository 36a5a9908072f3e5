/*
 * Declares the serializable contract for an anexo record: id, operativo and informante strings,
 * integer anio and periodo, and a recarga flag, each with getter and setter.
 */
package ec.gov.sri.anexo;

import java.io.Serializable;

public interface Anexo extends Serializable {
	public String getId();
	public void setId(String id);
	public String getOperativo();
	public void setOperativo(String operativo);
	public String getInformante();
	public void setInformante(String informante);
	public int getAnio();
	public void setAnio(int anio);
	public int getPeriodo();
	public void setPeriodo(int periodo);
	public boolean isRecarga();
	public void setRecarga(boolean recarga);
	
}
