package ec.gov.sri.anexo.conf.excepcion;

/**
 * Excepcion lanzada cuando no se pueden procesar las propiedades del archivo de configuracion
 */
public class ProcesarPropiedadesException extends Exception {

	private static final long serialVersionUID = -1821464961301302295L;

	public ProcesarPropiedadesException(Throwable e) {
		super(e);
	}
}
