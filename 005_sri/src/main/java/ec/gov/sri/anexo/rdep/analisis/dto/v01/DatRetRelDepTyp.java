/*
 * Plain holder for one worker's row of values: the nested DatEmpTyp with the worker's identity, an
 * Integer sisSalNet, and BigDecimal income, deduction, exemption, tax base and withholding
 * amounts. Every setter stores the value it receives with no check of sign, scale or null. No
 * field is computed from another in this class, so keeping the amounts consistent is up to the
 * code that fills them.
 */
package ec.gov.sri.anexo.rdep.analisis.dto.v01;

import java.math.BigDecimal;

/**
 * Elemento rdep/retRelDep/datRetRelDep del anexo RDEP (valores de un trabajador).
 */
public class DatRetRelDepTyp {

    /**
     * The setter keeps the reference it is given, so later changes made through that DatEmpTyp
     * object show up here too.
     */
    private DatEmpTyp empleado;
    /**
     * Integer rather than int, so it can be null; unboxing a null value into an int throws
     * NullPointerException.
     */
    private Integer sisSalNet;
    /**
     * BigDecimal keeps cents exact: 0.10 plus 0.20 is exactly 0.30, which double arithmetic would
     * not give.
     */
    private BigDecimal apoPerIess;
    private BigDecimal intGrabGen;
    private BigDecimal aporPerIessConOtrosEmpls;
    /**
     * All amounts start as null, not zero, until their setter runs; BigDecimal arithmetic or
     * compareTo on a null field throws NullPointerException.
     */
    private BigDecimal suelSal;
    private BigDecimal sobSuelComRemu;
    private BigDecimal partUtil;
    private BigDecimal decimTer;
    private BigDecimal decimCuar;
    private BigDecimal impRentEmpl;
    private BigDecimal ingGravConEsteEmpl;
    private BigDecimal salarioDigno;
    /**
     * BigDecimal.equals also compares scale, so 150.5 and 150.50 differ under equals but match
     * under compareTo, which is what the validators here use.
     */
    private BigDecimal deducVivienda;
    private BigDecimal deducSalud;
    private BigDecimal deducEduca;
    private BigDecimal deducEducartcult;
    private BigDecimal deducAliement;
    private BigDecimal deducVestim;
    private BigDecimal deducArtycult;
    private BigDecimal exoDiscap;
    private BigDecimal exoTerEd;
    /**
     * Stored as set; nothing here recomputes it when the income or deduction fields change.
     */
    private BigDecimal basImp;
    private BigDecimal impRentCaus;
    private BigDecimal valRetAsuOtrosEmpls;
    private BigDecimal valImpAsuEsteEmpl;
    /**
     * Setting this does not touch impRentCaus or any other amount in the row.
     */
    private BigDecimal valRet;

    /**
     * Returns the same object stored by setEmpleado, or null when it was never set.
     */
    public DatEmpTyp getEmpleado() {
        return empleado;
    }

    public void setEmpleado(DatEmpTyp empleado) {
        this.empleado = empleado;
    }

    /**
     * Returns the boxed value, possibly null; comparing two results with == compares references,
     * which can differ for values outside the Integer cache of -128 to 127.
     */
    public Integer getSisSalNet() {
        return sisSalNet;
    }

    public void setSisSalNet(Integer sisSalNet) {
        this.sisSalNet = sisSalNet;
    }

    public BigDecimal getApoPerIess() {
        return apoPerIess;
    }

    public void setApoPerIess(BigDecimal apoPerIess) {
        this.apoPerIess = apoPerIess;
    }

    public BigDecimal getIntGrabGen() {
        return intGrabGen;
    }

    public void setIntGrabGen(BigDecimal intGrabGen) {
        this.intGrabGen = intGrabGen;
    }

    public BigDecimal getAporPerIessConOtrosEmpls() {
        return aporPerIessConOtrosEmpls;
    }

    public void setAporPerIessConOtrosEmpls(BigDecimal aporPerIessConOtrosEmpls) {
        this.aporPerIessConOtrosEmpls = aporPerIessConOtrosEmpls;
    }

    public BigDecimal getSuelSal() {
        return suelSal;
    }

    public void setSuelSal(BigDecimal suelSal) {
        this.suelSal = suelSal;
    }

    public BigDecimal getSobSuelComRemu() {
        return sobSuelComRemu;
    }

    public void setSobSuelComRemu(BigDecimal sobSuelComRemu) {
        this.sobSuelComRemu = sobSuelComRemu;
    }

    public BigDecimal getPartUtil() {
        return partUtil;
    }

    public void setPartUtil(BigDecimal partUtil) {
        this.partUtil = partUtil;
    }

    public BigDecimal getDecimTer() {
        return decimTer;
    }

    public void setDecimTer(BigDecimal decimTer) {
        this.decimTer = decimTer;
    }

    public BigDecimal getDecimCuar() {
        return decimCuar;
    }

    public void setDecimCuar(BigDecimal decimCuar) {
        this.decimCuar = decimCuar;
    }

    public BigDecimal getImpRentEmpl() {
        return impRentEmpl;
    }

    public void setImpRentEmpl(BigDecimal impRentEmpl) {
        this.impRentEmpl = impRentEmpl;
    }

    public BigDecimal getIngGravConEsteEmpl() {
        return ingGravConEsteEmpl;
    }

    public void setIngGravConEsteEmpl(BigDecimal ingGravConEsteEmpl) {
        this.ingGravConEsteEmpl = ingGravConEsteEmpl;
    }

    public BigDecimal getSalarioDigno() {
        return salarioDigno;
    }

    public void setSalarioDigno(BigDecimal salarioDigno) {
        this.salarioDigno = salarioDigno;
    }

    public BigDecimal getDeducVivienda() {
        return deducVivienda;
    }

    public void setDeducVivienda(BigDecimal deducVivienda) {
        this.deducVivienda = deducVivienda;
    }

    public BigDecimal getDeducSalud() {
        return deducSalud;
    }

    public void setDeducSalud(BigDecimal deducSalud) {
        this.deducSalud = deducSalud;
    }

    public BigDecimal getDeducEduca() {
        return deducEduca;
    }

    public void setDeducEduca(BigDecimal deducEduca) {
        this.deducEduca = deducEduca;
    }

    public BigDecimal getDeducEducartcult() {
        return deducEducartcult;
    }

    public void setDeducEducartcult(BigDecimal deducEducartcult) {
        this.deducEducartcult = deducEducartcult;
    }

    public BigDecimal getDeducAliement() {
        return deducAliement;
    }

    public void setDeducAliement(BigDecimal deducAliement) {
        this.deducAliement = deducAliement;
    }

    public BigDecimal getDeducVestim() {
        return deducVestim;
    }

    public void setDeducVestim(BigDecimal deducVestim) {
        this.deducVestim = deducVestim;
    }

    public BigDecimal getDeducArtycult() {
        return deducArtycult;
    }

    public void setDeducArtycult(BigDecimal deducArtycult) {
        this.deducArtycult = deducArtycult;
    }

    public BigDecimal getExoDiscap() {
        return exoDiscap;
    }

    public void setExoDiscap(BigDecimal exoDiscap) {
        this.exoDiscap = exoDiscap;
    }

    public BigDecimal getExoTerEd() {
        return exoTerEd;
    }

    public void setExoTerEd(BigDecimal exoTerEd) {
        this.exoTerEd = exoTerEd;
    }

    public BigDecimal getBasImp() {
        return basImp;
    }

    public void setBasImp(BigDecimal basImp) {
        this.basImp = basImp;
    }

    public BigDecimal getImpRentCaus() {
        return impRentCaus;
    }

    public void setImpRentCaus(BigDecimal impRentCaus) {
        this.impRentCaus = impRentCaus;
    }

    public BigDecimal getValRetAsuOtrosEmpls() {
        return valRetAsuOtrosEmpls;
    }

    public void setValRetAsuOtrosEmpls(BigDecimal valRetAsuOtrosEmpls) {
        this.valRetAsuOtrosEmpls = valRetAsuOtrosEmpls;
    }

    public BigDecimal getValImpAsuEsteEmpl() {
        return valImpAsuEsteEmpl;
    }

    public void setValImpAsuEsteEmpl(BigDecimal valImpAsuEsteEmpl) {
        this.valImpAsuEsteEmpl = valImpAsuEsteEmpl;
    }

    public BigDecimal getValRet() {
        return valRet;
    }

    public void setValRet(BigDecimal valRet) {
        this.valRet = valRet;
    }
}
