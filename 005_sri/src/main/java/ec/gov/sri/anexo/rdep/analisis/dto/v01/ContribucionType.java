/*
 * Plain holder for one worker's contribution block: BigDecimal amounts and int month counts, each
 * with a getter and a setter that stores the given value unchanged. The validators in the
 * contribucion package read it. They require totRemunContr, totNumMesTrabContr and
 * totCredTribDonContr to equal sums of their parts, and totContrGen to reach a minimum built from
 * remunMenPromContr and totNumMesContrGen. Setters accept any value, including null and negatives,
 * so these rules hold only when a validator runs.
 */
package ec.gov.sri.anexo.rdep.analisis.dto.v01;

import java.math.BigDecimal;

/**
 * Elemento datRetRelDep/contribucion del anexo RDEP (contribucion solidaria sobre la remuneracion, 2016).
 */
public class ContribucionType {

    /**
     * ValidadorTotalIngreso adds this to remunContrOtrEmpl and subtracts exonRemunContr: 1000.00 +
     * 500.00 minus 200.00 gives 1300.00, which totRemunContr must match.
     */
    private BigDecimal remunContrEstEmpl;
    private BigDecimal remunContrOtrEmpl;
    private BigDecimal exonRemunContr;
    /**
     * A null here makes the compareTo in ValidadorTotalIngreso throw NullPointerException; scale
     * does not matter, so 1300.0 and 1300.00 count as equal.
     */
    private BigDecimal totRemunContr;
    /**
     * Ints default to 0, so an unset month count adds nothing to the sum that ValidadorTotalMeses
     * checks against totNumMesTrabContr.
     */
    private int numMesTrabContrEstEmpl;
    private int numMesTrabContrOtrEmpl;
    /**
     * Must equal numMesTrabContrEstEmpl plus numMesTrabContrOtrEmpl and, separately, not exceed
     * Constantes.MAXIMO_MESES; 7 + 4 with 12 stored fails only the first check.
     */
    private int totNumMesTrabContr;
    /**
     * Multiplied by Constantes.FACTOR_CONTRIBUCION and then by totNumMesContrGen to give the
     * minimum for totContrGen, rounded half-up to two decimals.
     */
    private BigDecimal remunMenPromContr;
    private int numMesContrGenEstEmpl;
    private int numMesContrGenOtrEmpl;
    /**
     * The minimum contribution uses this total as it is stored, not rebuilt from the two
     * per-employer counts above.
     */
    private int totNumMesContrGen;
    /**
     * Passes when equal to or above the minimum; a minimum of 120.13 rejects 120.12 and accepts
     * 120.13.
     */
    private BigDecimal totContrGen;
    /**
     * This credit, the next one and credTribDonContrNOEstEmpl must sum exactly to
     * totCredTribDonContr; 100.00 + 50.00 + 25.00 requires 175.00.
     */
    private BigDecimal credTribDonContrEstEmpl;
    private BigDecimal credTribDonContrOtrEmpl;
    private BigDecimal credTribDonContrNOEstEmpl;
    private BigDecimal totCredTribDonContr;
    private BigDecimal contrPag;
    private BigDecimal contrAsuEstEmpl;
    private BigDecimal contrRetEstEmpl;
    private BigDecimal contrAsuOtrEmpl;
    private BigDecimal contrRetOtrEmpl;

    public BigDecimal getRemunContrEstEmpl() {
        return remunContrEstEmpl;
    }

    public void setRemunContrEstEmpl(BigDecimal remunContrEstEmpl) {
        this.remunContrEstEmpl = remunContrEstEmpl;
    }

    public BigDecimal getRemunContrOtrEmpl() {
        return remunContrOtrEmpl;
    }

    public void setRemunContrOtrEmpl(BigDecimal remunContrOtrEmpl) {
        this.remunContrOtrEmpl = remunContrOtrEmpl;
    }

    public BigDecimal getExonRemunContr() {
        return exonRemunContr;
    }

    public void setExonRemunContr(BigDecimal exonRemunContr) {
        this.exonRemunContr = exonRemunContr;
    }

    public BigDecimal getTotRemunContr() {
        return totRemunContr;
    }

    public void setTotRemunContr(BigDecimal totRemunContr) {
        this.totRemunContr = totRemunContr;
    }

    public int getNumMesTrabContrEstEmpl() {
        return numMesTrabContrEstEmpl;
    }

    public void setNumMesTrabContrEstEmpl(int numMesTrabContrEstEmpl) {
        this.numMesTrabContrEstEmpl = numMesTrabContrEstEmpl;
    }

    public int getNumMesTrabContrOtrEmpl() {
        return numMesTrabContrOtrEmpl;
    }

    public void setNumMesTrabContrOtrEmpl(int numMesTrabContrOtrEmpl) {
        this.numMesTrabContrOtrEmpl = numMesTrabContrOtrEmpl;
    }

    public int getTotNumMesTrabContr() {
        return totNumMesTrabContr;
    }

    public void setTotNumMesTrabContr(int totNumMesTrabContr) {
        this.totNumMesTrabContr = totNumMesTrabContr;
    }

    public BigDecimal getRemunMenPromContr() {
        return remunMenPromContr;
    }

    public void setRemunMenPromContr(BigDecimal remunMenPromContr) {
        this.remunMenPromContr = remunMenPromContr;
    }

    public int getNumMesContrGenEstEmpl() {
        return numMesContrGenEstEmpl;
    }

    public void setNumMesContrGenEstEmpl(int numMesContrGenEstEmpl) {
        this.numMesContrGenEstEmpl = numMesContrGenEstEmpl;
    }

    public int getNumMesContrGenOtrEmpl() {
        return numMesContrGenOtrEmpl;
    }

    public void setNumMesContrGenOtrEmpl(int numMesContrGenOtrEmpl) {
        this.numMesContrGenOtrEmpl = numMesContrGenOtrEmpl;
    }

    public int getTotNumMesContrGen() {
        return totNumMesContrGen;
    }

    public void setTotNumMesContrGen(int totNumMesContrGen) {
        this.totNumMesContrGen = totNumMesContrGen;
    }

    public BigDecimal getTotContrGen() {
        return totContrGen;
    }

    public void setTotContrGen(BigDecimal totContrGen) {
        this.totContrGen = totContrGen;
    }

    public BigDecimal getCredTribDonContrEstEmpl() {
        return credTribDonContrEstEmpl;
    }

    public void setCredTribDonContrEstEmpl(BigDecimal credTribDonContrEstEmpl) {
        this.credTribDonContrEstEmpl = credTribDonContrEstEmpl;
    }

    public BigDecimal getCredTribDonContrOtrEmpl() {
        return credTribDonContrOtrEmpl;
    }

    public void setCredTribDonContrOtrEmpl(BigDecimal credTribDonContrOtrEmpl) {
        this.credTribDonContrOtrEmpl = credTribDonContrOtrEmpl;
    }

    public BigDecimal getCredTribDonContrNOEstEmpl() {
        return credTribDonContrNOEstEmpl;
    }

    public void setCredTribDonContrNOEstEmpl(BigDecimal credTribDonContrNOEstEmpl) {
        this.credTribDonContrNOEstEmpl = credTribDonContrNOEstEmpl;
    }

    public BigDecimal getTotCredTribDonContr() {
        return totCredTribDonContr;
    }

    public void setTotCredTribDonContr(BigDecimal totCredTribDonContr) {
        this.totCredTribDonContr = totCredTribDonContr;
    }

    public BigDecimal getContrPag() {
        return contrPag;
    }

    public void setContrPag(BigDecimal contrPag) {
        this.contrPag = contrPag;
    }

    public BigDecimal getContrAsuEstEmpl() {
        return contrAsuEstEmpl;
    }

    public void setContrAsuEstEmpl(BigDecimal contrAsuEstEmpl) {
        this.contrAsuEstEmpl = contrAsuEstEmpl;
    }

    public BigDecimal getContrRetEstEmpl() {
        return contrRetEstEmpl;
    }

    public void setContrRetEstEmpl(BigDecimal contrRetEstEmpl) {
        this.contrRetEstEmpl = contrRetEstEmpl;
    }

    public BigDecimal getContrAsuOtrEmpl() {
        return contrAsuOtrEmpl;
    }

    public void setContrAsuOtrEmpl(BigDecimal contrAsuOtrEmpl) {
        this.contrAsuOtrEmpl = contrAsuOtrEmpl;
    }

    public BigDecimal getContrRetOtrEmpl() {
        return contrRetOtrEmpl;
    }

    public void setContrRetOtrEmpl(BigDecimal contrRetOtrEmpl) {
        this.contrRetOtrEmpl = contrRetOtrEmpl;
    }
}
