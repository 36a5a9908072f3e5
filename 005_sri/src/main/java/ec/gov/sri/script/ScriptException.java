package ec.gov.sri.script;

/**
 * Error al compilar o ejecutar un script.
 */
public class ScriptException extends Exception {

    public ScriptException(String mensaje, Throwable causa) {
        super(mensaje, causa);
    }
}
