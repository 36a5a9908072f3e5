package ec.gov.sri.anexo.ice.recepcion.servicio;

import ec.gov.sri.analisis.Analisis;
import ec.gov.sri.analisis.AnalisisEstandar;
import ec.gov.sri.analisis.EvaluadorEstricto;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.AnexoDAO;
import ec.gov.sri.anexo.ice.recepcion.dao.xml.AnexoICEXmlDbDAO;
import ec.gov.sri.xml.validacion.Validador;

import java.io.InputStream;
import java.net.URL;
import java.util.Collection;

/**
 * Validacion sintactica de un anexo ICE contra su esquema (ice.xsd) y, si la aprueba, su
 * almacenamiento temporal en la base de datos XML.
 */
public class ServicioValidacionSintacticaICE {

	private static final URL ESQUEMA_ICE = ServicioValidacionSintacticaICE.class.getResource("/esquemas/ice.xsd");

	private static final ServicioValidacionSintacticaICE instancia = new ServicioValidacionSintacticaICE();

	private final AnexoDAO dao = new AnexoICEXmlDbDAO();

	private ServicioValidacionSintacticaICE() {
	}

	public static ServicioValidacionSintacticaICE getInstance() {
		return instancia;
	}

	/**
	 * Valida el anexo contra el esquema ICE y lo guarda con el id dado solo si no tiene errores.
	 * @return el analisis: aceptado, o rechazado con una critica por cada error
	 */
	public Analisis guardar(String id, InputStream anexo) throws ExcepcionAnalisis {
		Collection criticas = dao.guardar(id, anexo, new Validador(ESQUEMA_ICE));
		return new AnalisisEstandar(criticas, new EvaluadorEstricto().evaluar(criticas));
	}
}
