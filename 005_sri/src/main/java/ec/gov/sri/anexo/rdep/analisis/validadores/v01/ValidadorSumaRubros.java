/*
 * Checks that a record's taxable income with this employer equals the sum of its component fields,
 * with the set of components chosen by year. From 2008 on, four fields are summed; for 2007 and
 * earlier, the thirteenth and fourteenth salaries are added too. A mismatch yields one error
 * critique citing the employee id and the expected total, and a match yields an empty collection.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatRetRelDepTyp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

public class ValidadorSumaRubros {

	public Collection<Critica> validar(DatRetRelDepTyp detalleRdep, int anio) {
		Collection<Critica> criticas = new ArrayList<Critica>();
		// Formats the expected total for the message: 1234.5 prints as 1,234.50 under a locale
		// with comma grouping, and 0.5 prints as .50 because no integer digit is required.
		DecimalFormat df = new DecimalFormat("###,###,###.00"); //$NON-NLS-1$
		if (anio > 2007) {
			// BigDecimal compareTo ignores scale, so 100.0 and 100.00 match, but any difference,
			// even 0.01, raises the error.
			if (detalleRdep.getSuelSal().add(detalleRdep.getSobSuelComRemu())
					.add(detalleRdep.getPartUtil())
					.add(detalleRdep.getImpRentEmpl())
					.compareTo(detalleRdep.getIngGravConEsteEmpl()) != 0) {
				criticas.add(CriticaUtil.crearCriticaError("\r\n (" + //$NON-NLS-1$
						detalleRdep.getEmpleado().getIdRet() + ")" + //$NON-NLS-1$
						" Para el año: " + anio + //$NON-NLS-1$
						". El valor de la sumatoria de 'Sueldos y salarios' más " + //$NON-NLS-1$
						"'Sobresueldos, comisiones, bonos y otros ingresos gravados'" + " más " + //$NON-NLS-1$ //$NON-NLS-2$
						"'Participación utilidades'" + " más " //$NON-NLS-1$ //$NON-NLS-2$
						+ "'Impuesto a la renta asumido por este empleador' " + //$NON-NLS-1$
						"DEBE SER IGUAL al rubro " + //$NON-NLS-1$
						"'Ingresos gravados con este empleador' ("+df.format(detalleRdep.getIngGravConEsteEmpl())+")")); //$NON-NLS-1$
			}

		} else if (detalleRdep.getSuelSal()
				.add(detalleRdep.getSobSuelComRemu())
				.add(detalleRdep.getPartUtil())
				.add(detalleRdep.getImpRentEmpl())
				.add(detalleRdep.getDecimTer())
				.add(detalleRdep.getDecimCuar())
				.compareTo(detalleRdep.getIngGravConEsteEmpl()) != 0) {
			criticas.add(CriticaUtil.crearCriticaError("\r\n (" + //$NON-NLS-1$
					detalleRdep.getEmpleado().getIdRet() + ")" + //$NON-NLS-1$
					" Para el año: " + anio + //$NON-NLS-1$
					". El valor de la sumatoria de 'Sueldos y salarios' más " + //$NON-NLS-1$
					"'Sobresueldos, comisiones, bonos y otros ingresos gravados'" + " más " + //$NON-NLS-1$ //$NON-NLS-2$
					"'Participación utilidades'" + " más " //$NON-NLS-1$ //$NON-NLS-2$
					+ "'Impuesto a la renta asumido por este empleador' más " //$NON-NLS-1$
					+ "'Décimo Tercer Sueldo' más " + //$NON-NLS-1$
					"'Décimo Cuarto Sueldo'" + " DEBE SER IGUAL al rubro " + //$NON-NLS-1$ //$NON-NLS-2$
					"'Ingresos gravados con este empleador' ("+df.format(detalleRdep.getIngGravConEsteEmpl())+")")); //$NON-NLS-1$
		}

		return criticas;
	}
}
