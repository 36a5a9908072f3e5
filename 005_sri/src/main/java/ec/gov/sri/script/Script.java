package ec.gov.sri.script;

/**
 * Script compilado que se ejecuta con un contexto.
 */
public interface Script {

    /**
     * Ejecuta el script con las variables del contexto y retorna su resultado.
     */
    Object eval(ScriptContext contexto) throws ScriptException;
}
