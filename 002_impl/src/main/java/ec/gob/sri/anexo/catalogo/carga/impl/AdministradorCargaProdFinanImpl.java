/*
 * Keeps one shared instance that loads financial products into the "catalogosRTF" region of an
 * ehcache cache, and then answers lookups from that cache. The first getInstancia call creates the
 * instance and picks the static CacheManager from its fuente. Later calls reuse that manager
 * whatever fuente they pass. inicializarProducto fills the list and map entries from a database
 * Connection. Until it runs, the getters return null and verificarProductoFinanciero returns
 * false.
 */
package ec.gob.sri.anexo.catalogo.carga.impl;

import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;
import ec.gob.sri.anexo.catalogo.api.utils.ManejadorCache;
import ec.gob.sri.anexo.catalogo.impl.AdministradorProductoFinancieroImpl;
import ec.gob.sri.anexo.catalogo.modelo.ProductoFinancieroRTF;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

public final class AdministradorCargaProdFinanImpl {
	
	/**
	 * instancia de la calse
	 */
	private static AdministradorCargaProdFinanImpl instancia;
	
	private AdministradorCargaProdFinanImpl(){
		
	}
	
	private static void crearInstancia(final FuenteEnum fuente) {
		synchronized (AdministradorCargaProdFinanImpl.class) {
			if (AdministradorCargaProdFinanImpl.instancia == null) {
				AdministradorCargaProdFinanImpl.instancia = new AdministradorCargaProdFinanImpl();	
				// The manager is assigned only alongside the first instance, inside the class
				// lock, so it is never replaced afterwards.
				AdministradorCargaProdFinanImpl.manager = ManejadorCache.getInstancia().getCacheManager(fuente);
			}
		}
	}
	
	/**
	 * Metodo para obtener una instancia de la clase {@link AdministradorCargaProdFinanImpl}.
	 * 
	 * @param fuente <code>FuenteEnum</code> de donde se obtendran los productos financieros.
	 * @return instancia de la clase.
	 */
	public static AdministradorCargaProdFinanImpl getInstancia(final FuenteEnum fuente) {
			// Every call enters the synchronized block in crearInstancia, even after the instance
			// exists.
			AdministradorCargaProdFinanImpl.crearInstancia(fuente);
			return AdministradorCargaProdFinanImpl.instancia;		
	}
	
	/**
	 * Gestor de las regiones en memoria cache.
	 */
	private static CacheManager manager;
	
	/**
	 * identificador de la region de construccion <b>catalogosRTF</b> <i>(catalogosRTF)</i>.
	 */
	private static final String CATALOGOS_PRODUCTO_FINAN = "catalogosRTF"; 

	/**
	 * identificador del mapa de productos financieros <b>catalogosRTF</b> <i>(mapaProductoFinan)</i>.
	 */
	private static final String MAPA_PRODUCTO_FINAN = "mapaProductoFinan"; 
	
	/**
	 * identificador de la lista de productos financieros <b>catalogosRTF</b> <i>(listaProductoFinan)</i>.
	 */
	private static final String LISTA_PRODUCTO_FINAN = "listaProductoFinan";
	
	public boolean inicializarProducto(final Connection conexion) throws SQLException {
		boolean resultado;
		// Locking on the Connection makes callers that share the same connection object load one
		// after another; callers with different connections are not kept apart.
		synchronized (conexion) {
			Element elListaProdFinan = null;
			Element elMapaProdFinan = null;
			
			final Cache cacheProdFinan = AdministradorCargaProdFinanImpl.manager.getCache(CATALOGOS_PRODUCTO_FINAN);
			elListaProdFinan = cacheProdFinan.get(LISTA_PRODUCTO_FINAN);
			elMapaProdFinan = cacheProdFinan.get(MAPA_PRODUCTO_FINAN);

			final List<ProductoFinancieroRTF> listaProdFinan;
			// The list and the map are each loaded only when their own entry is missing, so a
			// cached list is reused even if the map has to be queried again.
			if (elListaProdFinan == null) {
				listaProdFinan = AdministradorProductoFinancieroImpl.consultarTodos(conexion, false);
				elListaProdFinan = new Element(LISTA_PRODUCTO_FINAN, listaProdFinan);
				cacheProdFinan.put(elListaProdFinan);
			} else {
				listaProdFinan = (List<ProductoFinancieroRTF>) elListaProdFinan.getObjectValue();
			}
			
			final Map<String, String> mapaProdFinan;
			if(elMapaProdFinan == null){
				mapaProdFinan = AdministradorProductoFinancieroImpl.consultarTodosMapa(conexion, false);
				elMapaProdFinan = new Element (MAPA_PRODUCTO_FINAN, mapaProdFinan);
				cacheProdFinan.put(elMapaProdFinan);
			} else {
				mapaProdFinan = (Map<String, String>) elMapaProdFinan.getObjectValue();
			}				
			// Returns true only when both collections have items. An empty query result is still
			// stored, so a later call reads it from the cache and returns false again without
			// querying.
			resultado = !listaProdFinan.isEmpty() && !mapaProdFinan.isEmpty();			
		}
		return resultado;
	}
	
	public boolean verificarProductoFinanciero(String codigoProducto){
		Element elMapaProducto = null;
		Map<String, String> mapaProductos = null;
		Cache cacheProductos = manager.getCache(CATALOGOS_PRODUCTO_FINAN);
		String codigoProductoStr = null;
		if(cacheProductos != null){
			elMapaProducto = cacheProductos.get(MAPA_PRODUCTO_FINAN);
			if(elMapaProducto!=null){
				mapaProductos = (Map<String, String>) elMapaProducto.getObjectValue();
			}
			if(mapaProductos!=null){
				// A product exists when the map holds a non-null value for its code; a missing
				// region, missing map entry or unknown code all give false.
				codigoProductoStr = mapaProductos.get(codigoProducto);
			}
		}

		return codigoProductoStr != null;
	}

	/**
	 * Returns the cached list as stored, or null while no list entry is present.
	 */
	public List<ProductoFinancieroRTF> getListaProductosFinancieros(){
		List<ProductoFinancieroRTF> listaProductos = null;
		Element elListaProductos = null;
		Cache cacheProductos = manager.getCache(CATALOGOS_PRODUCTO_FINAN);
		elListaProductos = cacheProductos.get(LISTA_PRODUCTO_FINAN);
		if(elListaProductos != null){
			listaProductos = (List<ProductoFinancieroRTF>) elListaProductos.getObjectValue();
		}
		return listaProductos;
	}
	
	public Map<String, String> getMapaProductosFinancieros(){
		Element elMapaProductos = null;
		Map<String, String> mapaProductos = null;
		Cache cacheProductos = manager.getCache(CATALOGOS_PRODUCTO_FINAN);
		if(cacheProductos!=null){
			elMapaProductos = cacheProductos.get(MAPA_PRODUCTO_FINAN);
			if(elMapaProductos!=null){
				mapaProductos = (Map<String, String>) elMapaProductos.getObjectValue();
			}
		}
		return mapaProductos;
	}

	/**
	 * Scans the cached list and returns the first product whose code matches, or null if none
	 * does. The match ignores case, so "abc" finds "ABC". codigoProducto must not be null, because
	 * toUpperCase is called on it.
	 */
	public ProductoFinancieroRTF getProductoFinanciero(String codigoProducto) {
		ProductoFinancieroRTF productoF =  null;
		List<ProductoFinancieroRTF> listaProductos=getListaProductosFinancieros();
		if(listaProductos != null){
			for(ProductoFinancieroRTF producto : listaProductos){
				if(producto.getCodProdFinanciero().equalsIgnoreCase(codigoProducto.toUpperCase())){
					productoF = producto;
					break;
				}
			}
		}
		return productoF;
	}
}
