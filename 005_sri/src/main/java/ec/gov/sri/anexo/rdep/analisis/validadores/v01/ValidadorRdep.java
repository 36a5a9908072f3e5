/*
 * Supplies shared helpers for RDEP validators: for an employee record, it picks the expense limit
 * and the multiplier text that apply to an expense type. The injected limites map and Normativa
 * must both be set before any helper runs. The Normativa flags decide whether the Galápagos and
 * catastrophic-illness distinctions count at all. obtenerDiferenciado builds the key that selects
 * a limit entry in obtenerLimitePorGasto and the text branch in obtenerPorcentajeFraccion.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01;

import ec.gov.sri.anexo.rdep.BeneficioGalapagosEnfermedadCatastrofica;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.BenGalpgType;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatRetRelDepTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.EnfcatastroType;
import ec.gov.sri.anexo.rdep.analisis.semantico.v01.Constantes;
import ec.gov.sri.anexo.rdep.dto.Normativa;

import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

public class ValidadorRdep {

	private static final String GALAPAGOS_ENFERMEDAD_CATASTROFICA = "(Galápagos - Enfermedad catastrófica)";
	private static final String ENFERMEDAD_CATASTROFICA = "(Enfermedad catastrófica)";
	private static final String GALAPAGOS= "(Galápagos)";
	private static final String VECES = " veces ";

	/**
	 * Maps an expense type to its candidate limits, each keyed by a differentiation string of the
	 * kind obtenerDiferenciado produces.
	 */
	private Map<String, List<AbstractMap.SimpleEntry<String, BigDecimal>>> limites; 

	private Normativa normativa;

	/**
	 * @return the limites
	 */
	public Map<String, List<AbstractMap.SimpleEntry<String, BigDecimal>>> getLimites() {
		return limites;
	}
	/**
	 * @param limites the limites to set
	 */
	public void setLimites(Map<String, List<AbstractMap.SimpleEntry<String, BigDecimal>>> limites) {
		this.limites = limites;
	}
	/**
	 * @return the normativa
	 */
	public Normativa getNormativa() {
		return normativa;
	}
	/**
	 * @param normativa the normativa to set
	 */
	public void setNormativa(Normativa normativa) {
		this.normativa = normativa;
	}

	/**
	 * Returns the value of the first entry whose key equals the employee's differentiation key. It
	 * yields zero when the type has no list or no entry matches, so a missing configuration reads
	 * as a zero limit.
	 */
	protected BigDecimal obtenerLimitePorGasto(String tipoDeGasto, DatRetRelDepTyp dto){
		List<AbstractMap.SimpleEntry<String, BigDecimal>> valoresLimitesPorGasto = limites.get(tipoDeGasto);
		if(valoresLimitesPorGasto!=null){
			String diferenciado= obtenerDiferenciado(tipoDeGasto, dto);
			for (AbstractMap.SimpleEntry<String, BigDecimal> limite : valoresLimitesPorGasto) {
				if (diferenciado.equals(limite.getKey())) {
					return limite.getValue();
				}
			}
		} 
		return BigDecimal.ZERO;
	}

	protected String obtenerDiferenciado(String tipoDeGasto,DatRetRelDepTyp dto){

		// Disability and senior expense types always keep this default key, whatever the
		// employee's benefits.
		String diferenciado=BenGalpgType.NO.toString();
		if (!Constantes.GP_DISCAPACIDAD.equals(tipoDeGasto)
				&& !Constantes.GP_TERCERA_EDAD.equals(tipoDeGasto)) {
			if (esBeneficiarioGalapagos(dto)) {
				diferenciado = BenGalpgType.SI.toString();
			}
			// This test runs after the Galápagos one, so it overrides it. For health and total
			// expenses under the rule that includes catastrophic illness, the key joins the first
			// character of the Galápagos value and of the catastrophic-illness value. Both fields
			// must therefore be set on the employee here.
			if (esTipoGastoSaludYTotalGastosConInclusionDeEnfermedadCatastrofica(tipoDeGasto)) {
				diferenciado = dto.getEmpleado().getBenGalpg().value().substring(0, 1)
						+ dto.getEmpleado().getEnfcatastro().value().substring(0, 1);

			}
			return diferenciado;
		}
		return diferenciado;
	}

	private boolean esTipoGastoSaludYTotalGastosConInclusionDeEnfermedadCatastrofica(String tipoDeGasto) {
		return (Constantes.GP_SALUD.equals(tipoDeGasto) || Constantes.GP_TOTAL_GP
				.equals(tipoDeGasto))
				&& getNormativa().isSeIncluyeEnfermedadCatastroficaDesde2018();
	}

	private boolean esBeneficiarioGalapagos(DatRetRelDepTyp dto) {
		// True only when the period uses Galápagos-differentiated limits and the employee's field
		// is SI; a null field counts as not a beneficiary.
		return getNormativa().isAnexoEnPeriodoDeLimitesDiferenciadosGalapagos()
				&& dto.getEmpleado().getBenGalpg() != null && dto.getEmpleado()
						.getBenGalpg().equals(BenGalpgType.SI);
	}

	protected boolean esEmpleadoConEnfermedadCatastrofica(DatRetRelDepTyp dto) {
		// Same pattern as the Galápagos test, applied to the catastrophic-illness field under the
		// rule that includes it.
		return getNormativa().isSeIncluyeEnfermedadCatastroficaDesde2018()
				&& dto.getEmpleado().getEnfcatastro() != null
				&& dto.getEmpleado().getEnfcatastro().equals(EnfcatastroType.SI);
	}

	/**
	 * Builds the multiplier text for messages: a percentage constant, then " veces ", then an
	 * optional tag. Later steps override earlier ones. Galápagos picks the differentiated lower
	 * value, art-culture and health switch to the upper value, and health or total under the
	 * catastrophic-illness rule go to the four-way choice below.
	 */
	protected String obtenerPorcentajeFraccion(DatRetRelDepTyp dto,
			String tipoGasto) {
		boolean esBeneficiarioGalapagos = esBeneficiarioGalapagos(dto);
		String porcentajeFraccion = Constantes.PORCENTAJE_INFERIOR + VECES;
		if (esBeneficiarioGalapagos) {
			porcentajeFraccion = Constantes.PORCENTAJE_INFERIOR_DIFERENCIADO + VECES + GALAPAGOS;
		}
		if (Constantes.GP_ARTE_CULTURA.equals(tipoGasto)
				|| Constantes.GP_SALUD.equals(tipoGasto)) {
			porcentajeFraccion = esBeneficiarioGalapagos ? Constantes.PORCENTAJE_SUPERIOR_DIFERENCIADO + VECES + GALAPAGOS
					: Constantes.PORCENTAJE_SUPERIOR + VECES;
		}
		if (esTipoGastoSaludYTotalGastosConInclusionDeEnfermedadCatastrofica(tipoGasto)) {
			porcentajeFraccion = obtenerFraccionBasicaGalapagosEnfermedadCatastrofica(
					dto, tipoGasto, porcentajeFraccion);
		}
		return porcentajeFraccion;
	}

	private String obtenerFraccionBasicaGalapagosEnfermedadCatastrofica(
			DatRetRelDepTyp dto, String tipoGasto,
			String porcentajeFraccionBasica) {
		String diferenciado=obtenerDiferenciado(tipoGasto, dto);
		String porcentajeFraccion = porcentajeFraccionBasica;
		// Compares the two-character key against each combination of Galápagos benefit and
		// catastrophic illness; if none matches, the text passed in is returned unchanged.
		if (BeneficioGalapagosEnfermedadCatastrofica.NO_BENEFICIO_GALAPAGOS_SIN_ENFERMEDAD_CATASTROFICA
				.toString().equals(diferenciado)) {
			porcentajeFraccion = Constantes.PORCENTAJE_SUPERIOR + VECES;
		} else if (BeneficioGalapagosEnfermedadCatastrofica.BENEFICIO_GALAPAGOS_SIN_ENFERMEDAD_CATASTROFICA
				.toString().equals(diferenciado)) {
			porcentajeFraccion = Constantes.PORCENTAJE_SUPERIOR_DIFERENCIADO + VECES + GALAPAGOS;
		} else if (BeneficioGalapagosEnfermedadCatastrofica.NO_BENEFICIO_GALAPAGOS_CON_ENFERMEDAD_CATASTROFICA
				.toString().equals(diferenciado)) {
			porcentajeFraccion = Constantes.PORCENTAJE_NO_BENEFICIO_GALAPAGOS_CON_ENFERMEDAD_CATASTROFICA + VECES + ENFERMEDAD_CATASTROFICA;
		} else if (BeneficioGalapagosEnfermedadCatastrofica.BENEFICIO_GALAPAGOS_CON_ENFERMEDAD_CATASTROFICA
				.toString().equals(diferenciado)) {
			porcentajeFraccion = Constantes.PORCENTAJE_BENEFICIO_GALAPAGOS_CON_ENFERMEDAD_CATASTROFICA + VECES + GALAPAGOS_ENFERMEDAD_CATASTROFICA;
		}
		return porcentajeFraccion;
	}
}
