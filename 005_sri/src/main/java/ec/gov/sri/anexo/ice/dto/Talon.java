package ec.gov.sri.anexo.ice.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Talón (resumen) de un anexo ICE: los productos de producción nacional
 * y de importación con sus totales por mes, y el XML del que se construyó.
 */
public class Talon implements Serializable {

	private String talonXml;

	private Collection productosProduccionNacional = new ArrayList();

	private Collection productosImportacion = new ArrayList();

	public void setXML(String talonXml) {
		this.talonXml = talonXml;
	}

	public String getTalonXml() {
		return talonXml;
	}

	public void agregarProductoProduccionNacional(ProductoProduccionNacional producto) {
		productosProduccionNacional.add(producto);
	}

	public void agregarProductoImportacion(ProductoImportacion producto) {
		productosImportacion.add(producto);
	}

	public Collection getProductosProduccionNacional() {
		return productosProduccionNacional;
	}

	public Collection getProductosImportacion() {
		return productosImportacion;
	}
}
