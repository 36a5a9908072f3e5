/*
 * Singleton configuration holding one boolean flag that is read from a properties file under
 * CONF_PATH. The overrides supply the file path and copy the flag out of a Properties object. The
 * only way to get an instance is through the static factory.
 */
package ec.gov.sri.anexo.conf;

import ec.gov.sri.anexo.conf.excepcion.InstanciarConfiguracionException;

import java.util.Properties;

public final class ConfiguracionPropiedades extends ConfiguracionBase {

	/**
	 * The anonymous factory subclass is the only caller of the private constructor, and
	 * getInstance delegates to it.
	 */
	private static final ConfiguracionFactory<ConfiguracionPropiedades> FACTORY = new ConfiguracionFactory<ConfiguracionPropiedades>(
			ConfiguracionPropiedades.class) {

		@Override
		ConfiguracionPropiedades crearInstancia() {
			return new ConfiguracionPropiedades();
		}

	};

	public static ConfiguracionPropiedades getInstance()
			throws InstanciarConfiguracionException {
		return FACTORY.getInstancia();
	}

	/* File con las propiedades */
	private static final String PATH_ARCHIVO_CONFIGURACION = ConfiguracionPropiedades.CONF_PATH
			+ "anexos-antiguos-intranet.properties";

	/* Constantes */
	/** Validacion previa RDEP **/
	public static final String PARAM_RDEP_VALIDACION_ADVERTENCIA = "AnexosIntranet.RDEP.Validacion.Advertencia";

	private boolean rdepValidacionAdvertencia;

	private ConfiguracionPropiedades() {
	}

	@Override
	protected String getPathArchivoConfiguracion() {
		return PATH_ARCHIVO_CONFIGURACION;
	}

	/**
	 * A missing key defaults to "FALSE". parseBoolean accepts only "true" in any letter case, so
	 * "TRUE" gives true, while "yes" or "1" give false.
	 */
	@Override
	protected void procesarPropiedades(
			final Properties propiedades) {
		/* Propiedades a copiar */
		this.rdepValidacionAdvertencia = Boolean
				.parseBoolean(propiedades.getProperty(
						PARAM_RDEP_VALIDACION_ADVERTENCIA, "FALSE"));
	}

	// GETTERS
	public boolean isRdepValidacionAdvertencia() {
		return rdepValidacionAdvertencia;
	}
}
