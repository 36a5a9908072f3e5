package ec.gov.sri.anexo.validacion;

/**
 * Critica que una rutina de validacion agrega a su Resultado.
 * severidad: ERROR (por omision), ADVERTENCIA o COMENTARIO.
 */
public class CriticasType {

    private String codigo;
    private String descripcion;
    private String severidad;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getSeveridad() {
        return severidad;
    }

    public void setSeveridad(String severidad) {
        this.severidad = severidad;
    }
}
