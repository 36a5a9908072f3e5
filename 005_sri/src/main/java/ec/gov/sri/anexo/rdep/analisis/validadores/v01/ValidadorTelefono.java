package ec.gov.sri.anexo.rdep.analisis.validadores.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;

import java.util.ArrayList;
import java.util.Collection;

public class ValidadorTelefono {

	public Collection<Critica> validar(String telefono) {
		Collection<Critica> criticas = new ArrayList<Critica>();
		int tamano = telefono.length();
		String caracter_1 = tamano > 0 ? telefono.substring(0, 1) : "";
		String caracter_2 = tamano > 1 ? telefono.substring(1, 2) : "";
		String caracterEspecial;
		try {
			Integer caracterEspecial2 = Integer.parseInt(telefono, 10);
			caracterEspecial = caracterEspecial2.toString();
		} catch (NumberFormatException e) {
			// valor no numerico
			caracterEspecial = "NaN";
		}
		int tamano2 = caracterEspecial.length();
		
		String valorIncorrecto = telefono;
		if (!caracter_1.equals("0") || caracter_2.equals("0") || tamano != 9 || caracterEspecial.equals("NaN") || tamano2 != 8) { //$NON-NLS-1$ //$NON-NLS-2$
			criticas.add(CriticaUtil.crearCriticaError("Error 124. El numero telefonico esta incorrecto. Valor incorrecto: "+valorIncorrecto)); 
		}
	 
		return criticas;
	}
}
