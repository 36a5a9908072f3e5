/*
 * Holds one imported product of a summary: its code, an optional description, and the quantity
 * imported and net sales for each of three months. The constructor fixes every value except the
 * description, which is set afterwards. The getters only return what was stored, and no total is
 * computed here.
 */
package ec.gov.sri.anexo.ice.dto;

import java.io.Serializable;

/**
 * Producto importado del talón: cantidad importada y ventas netas
 * de cada mes del trimestre.
 */
public class ProductoImportacion implements Serializable {

	private String codigo;

	/**
	 * Not set by the constructor; stays null until setDescripcion is called.
	 */
	private String descripcion;

	private int cantidadPrimerMes;

	private int cantidadSegundoMes;

	private int cantidadTercerMes;

	private int ventasPrimerMes;

	private int ventasSegundoMes;

	private int ventasTercerMes;

	/**
	 * Takes the quantities for months one to three, then the sales for months one to three;
	 * swapping two of these ints still compiles, so the order must be kept by hand.
	 */
	public ProductoImportacion(String codigo, int cantidadPrimerMes, int cantidadSegundoMes, int cantidadTercerMes, int ventasPrimerMes, int ventasSegundoMes, int ventasTercerMes) {
		this.codigo = codigo;
		this.cantidadPrimerMes = cantidadPrimerMes;
		this.cantidadSegundoMes = cantidadSegundoMes;
		this.cantidadTercerMes = cantidadTercerMes;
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

	public int getCantidadPrimerMes() {
		return cantidadPrimerMes;
	}

	public int getCantidadSegundoMes() {
		return cantidadSegundoMes;
	}

	public int getCantidadTercerMes() {
		return cantidadTercerMes;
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
