/*
 * Flags a nonzero dignified-salary compensation on a record for any year before 2011, returning a
 * collection that holds one error critique or none.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatRetRelDepTyp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

public class ValidadorSalarioDigno {

	public Collection<Critica> validar(DatRetRelDepTyp detalleRdep, int anio) {
		Collection<Critica> criticas = new ArrayList<Critica>();
		// compareTo ignores scale, so 0.00 counts as zero; year 2010 with 5.00 gives one error,
		// while 2011 gives none whatever the value.
		if (anio < 2011 && detalleRdep.getSalarioDigno().compareTo(BigDecimal.ZERO) != 0) {
	 		criticas.add(CriticaUtil.crearCriticaError("\r\n" + //$NON-NLS-1$
					" (" + detalleRdep.getEmpleado().getIdRet() + ")" + //$NON-NLS-1$ //$NON-NLS-2$
					" Para el período informado " + anio + " el valor registrado  " + //$NON-NLS-1$ //$NON-NLS-2$
					"en compensación económica salario digno debe ser 0,00. Este dato se requiere a partir del período 2011.")); //$NON-NLS-1$
		}
		return criticas;
	}
}
