package ec.gov.sri.anexo.rdep.analisis.validadores.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatRetRelDepTyp;

import java.math.BigDecimal;
import java.util.Collection;

public class ValidadorImpuestoRentaEmpleador implements IValidadorRdp {

	@Override
	public void validar(DatRetRelDepTyp dto, Collection<Critica> criticas) {

		if (dto.getValRetAsuOtrosEmpls().compareTo(dto.getIntGrabGen()) != -1
				&& dto.getValRetAsuOtrosEmpls().compareTo(BigDecimal.ZERO) != 0
				&& dto.getIntGrabGen().compareTo(BigDecimal.ZERO) != 0) {
			criticas.add(CriticaUtil.crearCriticaAdvertencia("\r\n (" + dto.getEmpleado().getIdRet() + ")"
					+ " Verifique  el valor del impuesto retenido y asumido " //$NON-NLS-1$
					+ "por otros empleadores durante el período declarado sea menor al campo Ingresos gravados generados con otros empleadores")); //$NON-NLS-1$

		}

		/**
		 * El valor del impuesto asumido por este empleador NO DEBE SER
		 * MENOR al impuesto a la renta asumido por este empleador.
		 */
		if (dto.getValImpAsuEsteEmpl().compareTo(dto.getImpRentEmpl()) == -1) {
			criticas.add(CriticaUtil
					.crearCriticaAdvertencia("\r\n (" + dto.getEmpleado().getIdRet() + ")" + " El valor del impuesto asumido por este empleador " //$NON-NLS-1$ //$NON-NLS-2$
							+ "NO DEBE SER MENOR al impuesto a la renta asumido por este empleador.")); //$NON-NLS-1$

		}

		/**
		 * El valor del impuesto retenido al trabajador por
		 * este empleador diverge a la diferencia entre el valor registrado en los
		 * campos Impuesto a la renta causado y Valor del impuesto asumido por este
		 * empleador. De ser el caso verifique.
		 */
		if (dto.getValRet().compareTo(dto.getImpRentCaus().subtract(dto.getValImpAsuEsteEmpl())) == 1) {
			criticas.add(CriticaUtil
					.crearCriticaAdvertencia("\r\n (" + dto.getEmpleado().getIdRet() + ")" + " El valor del impuesto retenido al trabajador por " //$NON-NLS-1$ //$NON-NLS-2$
							+ "este empleador diverge a la diferencia entre el valor registrado en los " //$NON-NLS-1$
							+ "campos Impuesto a la renta causado y Valor " //$NON-NLS-1$
							+ "del impuesto asumido por este empleador. De ser el caso verifique.")); //$NON-NLS-1$
		}

		/**
		 * En el campo ingresos gravados con otros empleadores se registra
		 * 0.00 el campo Valor del impuesto retenido y asumido por otros empleadores
		 * durante el período declarado debe ser 0.00
		 */
		if (dto.getIntGrabGen().compareTo(BigDecimal.ZERO) == 0
				&& dto.getValRetAsuOtrosEmpls().compareTo(BigDecimal.ZERO) != 0) {
			criticas.add(CriticaUtil.crearCriticaError("\r\n (" + dto.getEmpleado().getIdRet() + ")"
					+ " En el campo ingresos gravados con otros empleadores se registra 0.00 el campo " //$NON-NLS-1$
					+ "Valor del impuesto retenido y asumido por otros empleadores durante el período declarado debe ser 0.00")); //$NON-NLS-1$
		}

	}

}
