/*
 * Plain holder for the worker section of a record: identity, establishment, residence, convention,
 * disability and the two SI/NO flags, each with a getter and a setter that stores the value it is
 * given. The enum types' fromValue methods call valueOf, so only exact constant names such as SI
 * or NO parse, and any other string throws IllegalArgumentException.
 */
package ec.gov.sri.anexo.rdep.analisis.dto.v01;

/**
 * Elemento datRetRelDep/empleado del anexo RDEP (datos del trabajador).
 */
public class DatEmpTyp {

    private String idRet;
    /**
     * Its constants C, E and P are the three letters that validaIdentificacion in
     * ValidadorIdentificaciones accepts.
     */
    private TipIdRetTyp tipIdRet;
    private String apellidoTrab;
    private String nombreTrab;
    private String estab;
    private String residenciaTrab;
    private String paisResidencia;
    private ConvImposTyp aplicaConvenio;
    private String tipoTrabajDiscap;
    /**
     * An int, so an absent percentage reads as 0 rather than null.
     */
    private int porcentajeDiscap;
    /**
     * Besides C, E and P, this type has N, for which validaIdentificacion has no case and returns
     * false.
     */
    private TipIdDiscapTyp tipIdDiscap;
    private String idDiscap;
    /**
     * Together with enfcatastro, its first letter forms the
     * BeneficioGalapagosEnfermedadCatastrofica code: benGalpg SI and enfcatastro NO give SN.
     */
    private BenGalpgType benGalpg;
    private EnfcatastroType enfcatastro;

    public String getIdRet() {
        return idRet;
    }

    public void setIdRet(String idRet) {
        this.idRet = idRet;
    }

    public TipIdRetTyp getTipIdRet() {
        return tipIdRet;
    }

    public void setTipIdRet(TipIdRetTyp tipIdRet) {
        this.tipIdRet = tipIdRet;
    }

    public String getApellidoTrab() {
        return apellidoTrab;
    }

    public void setApellidoTrab(String apellidoTrab) {
        this.apellidoTrab = apellidoTrab;
    }

    public String getNombreTrab() {
        return nombreTrab;
    }

    public void setNombreTrab(String nombreTrab) {
        this.nombreTrab = nombreTrab;
    }

    public String getEstab() {
        return estab;
    }

    public void setEstab(String estab) {
        this.estab = estab;
    }

    public String getResidenciaTrab() {
        return residenciaTrab;
    }

    public void setResidenciaTrab(String residenciaTrab) {
        this.residenciaTrab = residenciaTrab;
    }

    public String getPaisResidencia() {
        return paisResidencia;
    }

    public void setPaisResidencia(String paisResidencia) {
        this.paisResidencia = paisResidencia;
    }

    public ConvImposTyp getAplicaConvenio() {
        return aplicaConvenio;
    }

    public void setAplicaConvenio(ConvImposTyp aplicaConvenio) {
        this.aplicaConvenio = aplicaConvenio;
    }

    public String getTipoTrabajDiscap() {
        return tipoTrabajDiscap;
    }

    public void setTipoTrabajDiscap(String tipoTrabajDiscap) {
        this.tipoTrabajDiscap = tipoTrabajDiscap;
    }

    public int getPorcentajeDiscap() {
        return porcentajeDiscap;
    }

    public void setPorcentajeDiscap(int porcentajeDiscap) {
        this.porcentajeDiscap = porcentajeDiscap;
    }

    public TipIdDiscapTyp getTipIdDiscap() {
        return tipIdDiscap;
    }

    public void setTipIdDiscap(TipIdDiscapTyp tipIdDiscap) {
        this.tipIdDiscap = tipIdDiscap;
    }

    public String getIdDiscap() {
        return idDiscap;
    }

    public void setIdDiscap(String idDiscap) {
        this.idDiscap = idDiscap;
    }

    public BenGalpgType getBenGalpg() {
        return benGalpg;
    }

    public void setBenGalpg(BenGalpgType benGalpg) {
        this.benGalpg = benGalpg;
    }

    public EnfcatastroType getEnfcatastro() {
        return enfcatastro;
    }

    public void setEnfcatastro(EnfcatastroType enfcatastro) {
        this.enfcatastro = enfcatastro;
    }
}
