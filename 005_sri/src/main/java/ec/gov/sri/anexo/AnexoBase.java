/*
 * Abstract serializable base that implements Anexo by holding all six properties in private
 * fields. The constructor fills them, and the setters can change them later. No value is
 * validated.
 */
package ec.gov.sri.anexo;

import java.io.Serializable;

@SuppressWarnings("serial")
public abstract class AnexoBase implements Anexo, Serializable {
    private String id;
    private String operativo;
    private String informante;
    private int anio;
    private int periodo;
    private boolean recarga;

    /**
     * Assigns the arguments in order with no null or range checks, so a null id or a negative
     * periodo is stored as given.
     */
    public AnexoBase(String id, String operativo, String informante, int anio, int periodo, boolean recarga) {
        this.id = id;
        this.operativo = operativo;
        this.informante = informante;
        this.anio = anio;
        this.periodo = periodo;
        this.recarga = recarga;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String newValue) {
        this.id = newValue;
    }

    public String getOperativo() {
        return operativo;
    }

    public void setOperativo(String operativo) {
        this.operativo = operativo;
    }

    public String getInformante() {
        return informante;
    }

    public void setInformante(String informante) {
        this.informante = informante;
    }

    public int getAnio() {
        return anio;
    }

    public void setAnio(int anio) {
        this.anio = anio;
    }

    public int getPeriodo() {
        return periodo;
    }

    public void setPeriodo(int periodo) {
        this.periodo = periodo;
    }

    public boolean isRecarga() {
        return recarga;
    }

    public void setRecarga(boolean esRecarga) {
        this.recarga = esRecarga;
    }

    /**
     * Joins operativo, informante, anio and periodo with hyphens and leaves out id and recarga.
     * For example, operativo X, informante Y, anio 1 and periodo 2 give X-Y-1-2, and a null string
     * field appears as the text null.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(this.operativo);
        sb.append("-");
        sb.append(this.informante);
        sb.append("-");
        sb.append(this.anio);
        sb.append("-");
        sb.append(this.periodo);
        return sb.toString();
    }
}
