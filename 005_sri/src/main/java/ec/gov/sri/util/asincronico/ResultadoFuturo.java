package ec.gov.sri.util.asincronico;

/**
 * Resultado de una tarea encargada a un Ejecutor, disponible cuando la tarea termina.
 */
public interface ResultadoFuturo {

    /**
     * @return el resultado de la tarea, o null si aun no termina
     * @throws Exception
     *         el error con que termino la tarea
     */
    Object obtener() throws Exception;
}
