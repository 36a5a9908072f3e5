package ec.gov.sri.anexo.validacion.global;

import java.util.HashMap;
import java.util.Map;

public class ValidacionesGlobales {

	/** Prefijo telefonico de cada provincia, por codigo de provincia. */
	private static final Map<String, String> PREFIJOS = new HashMap<String, String>();

	static {
		String[][] provincias = {
			{ "01", "07" }, { "02", "03" }, { "03", "07" }, { "04", "06" }, { "05", "03" }, { "06", "03" },
			{ "07", "07" }, { "08", "06" }, { "09", "04" }, { "10", "06" }, { "11", "07" }, { "12", "05" },
			{ "13", "05" }, { "14", "07" }, { "15", "06" }, { "16", "03" }, { "17", "02" }, { "18", "03" },
			{ "19", "07" }, { "20", "05" }, { "21", "06" }, { "22", "06" }, { "23", "02" }, { "24", "04" } };
		for (String[] provincia : provincias) {
			PREFIJOS.put(provincia[0], provincia[1]);
		}
	}

	private ValidacionesGlobales() {
	}

	/**
	 * Indica si el prefijo telefonico (2 digitos, p.ej. "02") corresponde a la provincia (codigo de 2 digitos).
	 */
	public static boolean validaTelefono(String prefijo, String codigoProvincia) {
		return prefijo.equals(PREFIJOS.get(codigoProvincia));
	}
}
