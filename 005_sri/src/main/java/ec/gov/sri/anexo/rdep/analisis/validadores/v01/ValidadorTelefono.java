/*
 * Checks the format of a phone number and returns a list holding one error when it fails, or an
 * empty list when it passes.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;

import java.util.ArrayList;
import java.util.Collection;

public class ValidadorTelefono {

	public Collection<Critica> validar(String telefono) {
		Collection<Critica> criticas = new ArrayList<Critica>();
		int tamano = telefono.length();
		String primerCaracter = tamano > 0 ? telefono.substring(0, 1) : "";
		String segundoCaracter = tamano > 1 ? telefono.substring(1, 2) : "";
		String telefonoNumerico;
		try {
			// Parsing drops leading zeros, so 022345678 becomes 22345678, whose eight digits pass
			// the check below. A non-numeric value makes the parse fail, and the text NaN marks
			// it.
			Integer valorNumerico = Integer.parseInt(telefono, 10);
			telefonoNumerico = valorNumerico.toString();
		} catch (NumberFormatException e) {
			// valor no numerico
			telefonoNumerico = "NaN";
		}
		int tamanoNumerico = telefonoNumerico.length();
		
		// All rules must hold: first character 0, second not 0, nine characters, numeric, and
		// eight digits after parsing.
		if (!primerCaracter.equals("0") || segundoCaracter.equals("0") || tamano != 9 || telefonoNumerico.equals("NaN") || tamanoNumerico != 8) { //$NON-NLS-1$ //$NON-NLS-2$
			criticas.add(CriticaUtil.crearCriticaError("Error 124. El numero telefonico esta incorrecto. Valor incorrecto: "+telefono)); 
		}
	 
		return criticas;
	}
}
