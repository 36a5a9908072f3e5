package ec.gov.sri.script;

/**
 * Motor que compila el codigo fuente de un script.
 */
public interface ScriptEngine {

    Script compilar(String codigo, String descripcion) throws ScriptException;
}
