package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.script.Script;

public class ScriptNumeroCriticas {
	
	private Script script;
	private Integer numeroCriticas;

	/**
	 * @return Retorna el numeroCriticas.
	 */
	public Integer getNumeroCriticas() {
		return numeroCriticas;
	}
	/**
	 * @param numeroCriticas El numeroCriticas a establecer.
	 */
	public void setNumeroCriticas(Integer numeroCriticas) {
		this.numeroCriticas = numeroCriticas;
	}
	/**
	 * @return Returns the script.
	 */
	public Script getScript() {
		return script;
	}
	/**
	 * @param script The script to set.
	 */
	public void setScript(Script script) {
		this.script = script;
	}
}
