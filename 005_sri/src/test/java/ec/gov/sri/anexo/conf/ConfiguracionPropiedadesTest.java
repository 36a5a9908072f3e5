package ec.gov.sri.anexo.conf;

import static org.junit.Assert.assertTrue;

import ec.gov.sri.rig.servidor.PruebaConContenedor;

import org.junit.Test;

public class ConfiguracionPropiedadesTest extends PruebaConContenedor {

	/** conf/anexos-antiguos-intranet.properties del servidor pone la advertencia RDEP (por omision es false). */
	@Test
	public void leeLaAdvertenciaRdepDeSuArchivo() throws Exception {
		// A true result can only come from the server's properties file, since this flag defaults
		// to false.
		assertTrue(ConfiguracionPropiedades.getInstance().isRdepValidacionAdvertencia());
	}
}
