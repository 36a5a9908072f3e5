/*
 * Checks identification strings by type through static methods only; the private constructor
 * prevents instances.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01;

public class ValidadorIdentificaciones {

	private static final int PROVINCIAS = 24;
	private static final int EXTRANJEROS = 30;

	private ValidadorIdentificaciones() {
	}

	/**
	 * Valida una identificacion segun su tipo: C cedula (10 digitos, provincia y digito verificador modulo 10),
	 * E identificacion tributaria del exterior o P pasaporte (alfanumericos).
	 */
	public static boolean validaIdentificacion(Character tipo, String identificacion) {
		if (tipo == null || identificacion == null) {
			return false;
		}
		switch (tipo.charValue()) {
		case 'C':
			return validaCedula(identificacion);
		case 'E':
		case 'P':
			// Three to fifteen ASCII letters or digits: AB1 passes and AB-12 fails.
			return identificacion.matches("[A-Za-z0-9]{3,15}");
		default:
			return false;
		}
	}

	private static boolean validaCedula(String cedula) {
		if (!cedula.matches("\\d{10}")) {
			return false;
		}
		int provincia = Integer.parseInt(cedula.substring(0, 2));
		// The two-digit prefix must be 01 to 24, or exactly 30.
		if ((provincia < 1 || provincia > PROVINCIAS) && provincia != EXTRANJEROS) {
			return false;
		}
		if (cedula.charAt(2) - '0' >= 6) {
			return false;
		}
		int suma = 0;
		for (int i = 0; i < 9; i++) {
			// Weights alternate 2, 1 from the first digit, and doubled results above 9 drop 9; for
			// 0100000009 the sum is 1, so the check digit must be 9.
			int producto = (cedula.charAt(i) - '0') * (i % 2 == 0 ? 2 : 1);
			suma += producto > 9 ? producto - 9 : producto;
		}
		int verificador = (10 - suma % 10) % 10;
		return verificador == cedula.charAt(9) - '0';
	}
}
