/*
 * Chains contribution validators so that one call runs them all. Each link applies its own rule
 * through validar, then hands the same contribution and year to its successor and appends the
 * successor's criticisms to its own. Any criticisms the chain produces therefore come out in chain
 * order.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.anexo.rdep.dto.Normativa;

import java.util.Collection;

public abstract class Validador {

    /**
     * Next link in the chain; null marks the last link.
     */
    private Validador sucesor;

    /*
    * Devuelve las criticas de este validador; procesar les agrega
    * siempre las del sucesor, si lo hay.
    */
    abstract Collection<Critica> validar(ContribucionType contribucion, Normativa normativa);

    /**
     * A fresh Normativa is built from the year at each link. The collection returned by validar
     * must accept addAll. The chain must not loop back on itself, because the calls recurse down
     * the successors.
     */
    public Collection<Critica> procesar(ContribucionType contribucion, int anio) {
        Normativa normativa = new Normativa(anio);
        Collection<Critica> criticas = validar(contribucion, normativa);
        if (this.sucesor != null) {
            Collection<Critica> criticasSucesor = this.sucesor.procesar(contribucion, anio);
            if (!criticasSucesor.isEmpty()) {
                criticas.addAll(criticasSucesor);
            }
        }
        return criticas;
    }

    public void setSucesor(Validador sucesor) {
        this.sucesor = sucesor;
    }
}
