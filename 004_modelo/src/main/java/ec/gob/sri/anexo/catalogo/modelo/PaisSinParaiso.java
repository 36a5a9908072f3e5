package ec.gob.sri.anexo.catalogo.modelo;

/**
 * Pais que no consta como paraiso fiscal.
 */
public class PaisSinParaiso extends AdmPais {

	private static final long serialVersionUID = -3165508714402931180L;

	public PaisSinParaiso(Long codigoPais, String nombrePais) {
		super(codigoPais, nombrePais);
	}
}
