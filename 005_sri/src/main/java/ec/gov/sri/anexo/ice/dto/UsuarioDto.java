package ec.gov.sri.anexo.ice.dto;

import java.io.Serializable;

/**
 * Usuario que realiza una carga y la ciudad (estructura organizacional) desde la que la realiza.
 */
public class UsuarioDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String usuario;
    private String ciudad;

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getCiudad() {
        return ciudad;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }
}
