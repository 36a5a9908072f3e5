/*
 * Checks the IESS personal contribution fields of one retention detail against related income
 * fields, using an annual period set at construction. The interface validar passes anioAnexo to
 * the three-argument validar, which runs three checks and then validarIess. Findings are appended
 * to the caller's collection as warnings or errors rather than thrown. Each message starts with
 * SALTO, the employee's idRet and ") ".
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatRetRelDepTyp;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collection;

public class ValidadorAportePersonalIESS implements IValidadorRdp {

	/**
	 * Formats only the reported contribution in one error message; 1234.5 becomes "1,234.50" and
	 * 0.5 becomes ".50", with separators from the default locale.
	 */
	DecimalFormat df = new DecimalFormat("###,###,###.00");
	private int anioAnexo;

	
	public int getAnioAnexo() {
		return anioAnexo;
	}

	public void setAnioAnexo(int anioAnexo) {
		this.anioAnexo = anioAnexo;
	}

	public ValidadorAportePersonalIESS(int anioAnexo) {
		this.anioAnexo = anioAnexo;
	}

	/**
	 * The anio argument appears only in message text. A compareTo result of 1 means strictly
	 * greater.
	 */
	public void validar(DatRetRelDepTyp detalleRdep, int anio, Collection<Critica> criticas) {

		// A negative contribution with other employers does not trigger this, because the test is
		// for exactly zero.
		if (detalleRdep.getIntGrabGen().compareTo(BigDecimal.ZERO) == 1 &&
				detalleRdep.getAporPerIessConOtrosEmpls().compareTo(
						BigDecimal.ZERO) == 0) {
			criticas.add(CriticaUtil
					.crearCriticaAdvertencia(
							SALTO + detalleRdep.getEmpleado().getIdRet() + ") " +
							"Se reporta ingresos gravados generados con otros empleadores " +
							"y NO se ha registrado valor" +
							" en Aporte personal IESS con otros empleadores (únicamente pagado por el trabajador)."));
		}

		// For value 1, a zero or negative contribution gives a warning. Values other than 1 and 2
		// skip both this check and the next.
		if (detalleRdep.getSisSalNet() == 1) {
			if (detalleRdep.getApoPerIess().compareTo(BigDecimal.ZERO) != 1) {
				criticas.add(CriticaUtil
						.crearCriticaAdvertencia(
								SALTO + detalleRdep.getEmpleado().getIdRet() + ") " +
								"Se registro SIN sistema de salario neto y NO se ha registrado valor en Aporte personal al " +
								"IESS con este empleador (únicamente pagado por el trabajador)"));
			}
		}

		if (detalleRdep.getSisSalNet() == 2) {
			// For value 2, any nonzero contribution, including a negative one, is an error rather
			// than a warning.
			if (detalleRdep.getApoPerIess().compareTo(BigDecimal.ZERO) != 0) {
				criticas.add(CriticaUtil
						.crearCriticaError(
								SALTO + detalleRdep.getEmpleado().getIdRet() + ") " +
								"Cuando el cálculo se realiza con sistema de salario neto el Aporte personal al IESS " +
								"con este empleador (únicamente pagado por el trabajador) debe ser 0.00"));
			}
		}

		validarIess(detalleRdep, anio, criticas);

	}

	private void validarIess(DatRetRelDepTyp detalleRdep, int anio,
			Collection<Critica> criticas) {

		if (detalleRdep.getAporPerIessConOtrosEmpls().compareTo(
				BigDecimal.ZERO) == 1) {

			if (detalleRdep.getIntGrabGen().compareTo(
					BigDecimal.ZERO) == 0) {
				criticas.add(CriticaUtil.crearCriticaAdvertencia(SALTO + detalleRdep.getEmpleado().getIdRet() + ") "+
						"Se reporta Aporte personal IESS con otros empleadores (únicamente pagado por el trabajador) " +
						"y NO se ha registrado valor en Ingresos gravados generados con otros empleadores."));
			}

			if (detalleRdep.getIntGrabGen().compareTo(
					BigDecimal.ZERO) == 1) {

				// For example, a contribution of 500 against income of 400 warns, while exactly
				// 400 passes.
				if (detalleRdep.getAporPerIessConOtrosEmpls().compareTo(
						detalleRdep.getIntGrabGen()) == 1) {
					criticas.add(CriticaUtil
							.crearCriticaAdvertencia(SALTO + detalleRdep.getEmpleado().getIdRet() + ") " +
									"Se reporta Aporte personal IESS con otros empleadores (únicamente pagado por el trabajador) " +
									"MAYOR A Ingresos gravados generados con otros empleadores."));
				}
			}
		}

		final BigDecimal sumatoria = detalleRdep.getSuelSal().add(
				detalleRdep.getSobSuelComRemu().add(
						detalleRdep.getPartUtil()));

		if (detalleRdep.getSisSalNet() == 1) {

			// When the sum and the contribution are both zero, no error is produced.
			if ((sumatoria.compareTo(BigDecimal.ZERO) != 0 ||
					detalleRdep.getApoPerIess().compareTo(
							BigDecimal.ZERO) != 0)) {

				// An error is raised when the sum does not exceed the contribution. For example, a
				// sum of 1000 with a contribution of 1000 fails and is shown as "1,000.00", while
				// a contribution of 94.50 passes.
				if (sumatoria.compareTo(detalleRdep.getApoPerIess()) != 1) {
					criticas.add(CriticaUtil
							.crearCriticaError(SALTO + detalleRdep.getEmpleado().getIdRet() + ") " +
									"El Aporte Personal al IESS debe ser menor que la " +
									"sumatoria de los sueldos, sobresueldos y " +
									"participación utilidades. " +
									"Para el período fiscal:"
									+ anio + ". Valor incorrecto: "
									+ df.format(detalleRdep.getApoPerIess())));					
				}
			}
		}

	}

	/**
	 * Reads anioAnexo at call time, so calling setAnioAnexo changes the period used by later
	 * calls.
	 */
	@Override
	public void validar(DatRetRelDepTyp dto, Collection<Critica> criticas) {
		validar(dto,this.anioAnexo, criticas);
	}

}
