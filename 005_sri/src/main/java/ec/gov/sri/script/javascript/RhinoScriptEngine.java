/*
 * Runs JavaScript with Rhino. The constructor builds one scope of standard objects and evaluates
 * the optional global functions into it. compilar only compiles source into a reusable script.
 * Each RhinoScript.eval builds a fresh scope whose prototype is that shared global, fills it with
 * the context's variables and executes. Variables from one run are not seen by the next, while the
 * global functions stay visible. Rhino errors are rethrown as ScriptException prefixed with the
 * description.
 */
package ec.gov.sri.script.javascript;

import ec.gov.sri.script.Script;
import ec.gov.sri.script.ScriptContext;
import ec.gov.sri.script.ScriptEngine;
import ec.gov.sri.script.ScriptException;

import java.util.Iterator;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Wrapper;

/**
 * Motor JavaScript (Rhino). Las funciones globales se evaluan una vez en un ambito
 * compartido; cada ejecucion usa un ambito propio con las variables del contexto.
 */
public class RhinoScriptEngine implements ScriptEngine {

    /**
     * Written only in the constructor; every eval reads it through the prototype chain.
     */
    private final ScriptableObject global;

    public RhinoScriptEngine(String funcionesGlobales) throws ScriptException {
        Context cx = Context.enter();
        try {
            global = cx.initStandardObjects();
            if (funcionesGlobales != null) {
                // The 1 is the starting line for error positions in Rhino messages.
                cx.evaluateString(global, funcionesGlobales, "funciones globales", 1, null);
            }
        } catch (RhinoException e) {
            throw new ScriptException("Error en las funciones globales: " + e.getMessage(), e);
        } finally {
            // Exit runs in finally to match enter even when evaluation throws, because the Rhino
            // Context is bound to the current thread.
            Context.exit();
        }
    }

    public Script compilar(String codigo, String descripcion) throws ScriptException {
        Context cx = Context.enter();
        try {
            // The compiled script holds no scope, so the same instance can be executed many times
            // with different variables.
            return new RhinoScript(cx.compileString(codigo, descripcion, 1, null), descripcion);
        } catch (RhinoException e) {
            throw new ScriptException(descripcion + ": " + e.getMessage(), e);
        } finally {
            Context.exit();
        }
    }

    private class RhinoScript implements Script {

        private final org.mozilla.javascript.Script script;
        private final String descripcion;

        RhinoScript(org.mozilla.javascript.Script script, String descripcion) {
            this.script = script;
            this.descripcion = descripcion;
        }

        public Object eval(ScriptContext contexto) throws ScriptException {
            Context cx = Context.enter();
            try {
                Scriptable ambito = cx.newObject(global);
                // The prototype makes global functions and standard objects visible, and the null
                // parent makes ambito the top-level scope, so names the script creates at top
                // level land in ambito and not in the shared global.
                ambito.setPrototype(global);
                ambito.setParentScope(null);
                for (Iterator it = contexto.getVariables().entrySet().iterator(); it.hasNext();) {
                    Map.Entry variable = (Map.Entry) it.next();
                    // javaToJS wraps each Java value so the script can use it as a JavaScript
                    // value.
                    ScriptableObject.putProperty(ambito, (String) variable.getKey(),
                            Context.javaToJS(variable.getValue(), ambito));
                }
                Object resultado = script.exec(cx, ambito);
                // A wrapped Java object returned by the script comes back as the underlying Java
                // object; any other value is returned as is.
                return resultado instanceof Wrapper ? ((Wrapper) resultado).unwrap() : resultado;
            } catch (RhinoException e) {
                throw new ScriptException(descripcion + ": " + e.getMessage(), e);
            } finally {
                Context.exit();
            }
        }
    }
}
