package ec.gov.sri.util.asincronico;

/**
 * Ejecuta tareas asincronicamente.
 */
public interface Ejecutor {

    /**
     * Encarga la tarea y retorna sin esperar a que termine.
     * 
     * @return el resultado futuro de la tarea
     */
    ResultadoFuturo ejecutar(Tarea tarea);
}
