/*
 * Keeps script variables in a HashMap; put overwrites an earlier value of the same name, and
 * getVariables returns the live map.
 */
package ec.gov.sri.script;

import java.util.HashMap;
import java.util.Map;

/**
 * Contexto de ejecucion guardado en un mapa.
 */
public class SimpleScriptContext implements ScriptContext {

    private Map variables = new HashMap();

    public void put(String nombre, Object valor) {
        variables.put(nombre, valor);
    }

    public Map getVariables() {
        return variables;
    }
}
