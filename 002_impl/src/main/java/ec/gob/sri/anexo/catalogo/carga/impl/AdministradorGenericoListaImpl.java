package ec.gob.sri.anexo.catalogo.carga.impl;

import ec.gob.sri.anexo.catalogo.api.carga.AdministradorGenericoCargaLista;
import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;
import ec.gob.sri.anexo.catalogo.api.excepciones.GetObjetoException;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

/**
 * Carga en cache un catalogo como lista y como mapa de listas por llave
 * (p.ej. los valores de un codigo en sus distintas vigencias); las subclases
 * escogen el objeto vigente segun los datos dados.
 *
 * @param <A> administrador que consulta el catalogo en la base de datos
 * @param <K> tipo de la llave del mapa
 * @param <T> tipo del objeto del catalogo
 */
public abstract class AdministradorGenericoListaImpl<A extends AdministradorGenericoCargaLista<K, T>, K, T>
        extends AdministradorCacheImpl<A, K, T, List<T>> {

    protected AdministradorGenericoListaImpl(Class<A> claseAdministrador, FuenteEnum fuente, String nombreCatalogo,
            String nombreLista, String nombreMapa) throws IllegalArgumentException, InstantiationException,
            IllegalAccessException, InvocationTargetException {
        super(claseAdministrador, fuente, nombreCatalogo, nombreLista, nombreMapa);
    }

    public abstract boolean verificarConDatos(K codigo, Object... datos) throws GetObjetoException;

    public abstract T getObjetoConDatos(K codigo, Object... datos) throws GetObjetoException;

    /**
     * @return la lista del catalogo en cache, o null si no se ha inicializado.
     */
    public List<T> getListaNormal() {
        return lista();
    }

    /**
     * @return la lista de objetos de la llave en cache, o null si no existe.
     */
    public List<T> getListaObjetosPorCodigo(K codigo) {
        Map<K, List<T>> mapa = mapa();
        return mapa == null ? null : mapa.get(codigo);
    }
}
