/*
 * Holds one nationally produced product of a summary: its code, an optional description, and the
 * net production and net sales for each of three months. All values except the description are
 * fixed when the object is built, and the description is filled in later. No sums are computed;
 * callers read each month separately.
 */
package ec.gov.sri.anexo.ice.dto;

import java.io.Serializable;

/**
 * Producto de producción nacional del talón: producción neta y ventas netas
 * de cada mes del trimestre.
 */
public class ProductoProduccionNacional implements Serializable {

	private String codigo;

	/**
	 * Left null by the constructor until setDescripcion is called.
	 */
	private String descripcion;

	private int produccionPrimerMes;

	private int produccionSegundoMes;

	private int produccionTercerMes;

	private int ventasPrimerMes;

	private int ventasSegundoMes;

	private int ventasTercerMes;

	/**
	 * Takes production for months one to three, then sales for months one to three, all as int; a
	 * swap compiles silently, so callers must keep this order.
	 */
	public ProductoProduccionNacional(String codigo, int produccionPrimerMes, int produccionSegundoMes, int produccionTercerMes, int ventasPrimerMes, int ventasSegundoMes, int ventasTercerMes) {
		this.codigo = codigo;
		this.produccionPrimerMes = produccionPrimerMes;
		this.produccionSegundoMes = produccionSegundoMes;
		this.produccionTercerMes = produccionTercerMes;
		this.ventasPrimerMes = ventasPrimerMes;
		this.ventasSegundoMes = ventasSegundoMes;
		this.ventasTercerMes = ventasTercerMes;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public int getProduccionPrimerMes() {
		return produccionPrimerMes;
	}

	public int getProduccionSegundoMes() {
		return produccionSegundoMes;
	}

	public int getProduccionTercerMes() {
		return produccionTercerMes;
	}

	public int getVentasPrimerMes() {
		return ventasPrimerMes;
	}

	public int getVentasSegundoMes() {
		return ventasSegundoMes;
	}

	public int getVentasTercerMes() {
		return ventasTercerMes;
	}
}
