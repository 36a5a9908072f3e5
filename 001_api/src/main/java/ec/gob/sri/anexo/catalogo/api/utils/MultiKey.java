/*
 * Composite key of several values, ordered element by element for sorted maps, with equality and
 * hash taken from the array contents.
 */
package ec.gob.sri.anexo.catalogo.api.utils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Llave compuesta de varios valores, comparable para usarse en mapas
 * ordenados y serializable para guardarse en cache.
 */
public class MultiKey implements Comparable<MultiKey>, Serializable {

    private static final long serialVersionUID = -6905262386434457829L;
    private final Object[] llaves;

    public MultiKey(Object... llaves) {
        // The clone keeps later changes to the caller's array from altering a key already stored
        // in a map.
        this.llaves = llaves.clone();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(MultiKey otra) {
        int longitud = Math.min(llaves.length, otra.llaves.length);
        for (int i = 0; i < longitud; i++) {
            Comparable a = (Comparable) llaves[i];
            Comparable b = (Comparable) otra.llaves[i];
            // Nulls sort first; non-null elements at the same position must be mutually
            // Comparable, or the cast or compareTo fails.
            int resultado = a == null ? (b == null ? 0 : -1) : (b == null ? 1 : a.compareTo(b));
            if (resultado != 0) {
                return resultado;
            }
        }
        // Equal prefixes put the shorter key first: ["01"] against ["01", "A"] gives 1 - 2 = -1.
        return llaves.length - otra.llaves.length;
    }

    @Override
    public boolean equals(Object otro) {
        return otro instanceof MultiKey && Arrays.equals(llaves, ((MultiKey) otro).llaves);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(llaves);
    }

    @Override
    public String toString() {
        return Arrays.toString(llaves);
    }
}
