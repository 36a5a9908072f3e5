package ec.gov.sri.script;

import java.util.Map;

/**
 * Variables con las que se ejecuta un script.
 */
public interface ScriptContext {

    void put(String nombre, Object valor);

    Map getVariables();
}
