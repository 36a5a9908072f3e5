package ec.gov.sri.util.asincronico;

import java.io.Serializable;

/**
 * Trabajo que un Ejecutor realiza asincronicamente; viaja serializado hasta quien lo ejecuta.
 */
public interface Tarea extends Serializable {

    /**
     * @return el resultado del trabajo
     * @throws Exception
     *         el error del trabajo, que se entrega a quien consulta el ResultadoFuturo
     */
    Object ejecutar() throws Exception;
}
