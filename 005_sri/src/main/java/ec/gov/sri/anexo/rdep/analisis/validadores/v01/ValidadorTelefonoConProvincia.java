/*
 * Checks that a phone number's first two digits fit a province code and returns one error when
 * they don't.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.validacion.global.ValidacionesGlobales;

import java.util.ArrayList;
import java.util.Collection;

public class ValidadorTelefonoConProvincia {

	public Collection<Critica> validar(String telefono, String provincia) {
		Collection<Critica> criticas = new ArrayList<Critica>();

		// The length tests run first, so the substrings never go out of range; the province's
		// characters at positions 1 and 2 are compared.
		if (telefono.length() < 2 || provincia.length() < 3 || !ValidacionesGlobales.validaTelefono(telefono.substring(0,2), provincia.substring(1,3))) { 
			criticas.add(CriticaUtil.crearCriticaError("Error 125. El número de teléfono no corresponde a la provincia en el detalle en relacion de dependencia. Valor incorrecto:  "+telefono+". Provincia "+provincia)); 
		}

		return criticas;
	}
}
