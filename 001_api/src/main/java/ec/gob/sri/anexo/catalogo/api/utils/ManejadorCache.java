/*
 * Hands out one ehcache CacheManager per catalog source, building each lazily from the same XML
 * configuration on first request and keeping it in an enum map for reuse. The synchronized lookup
 * makes concurrent first calls for a source create only one manager.
 */
package ec.gob.sri.anexo.catalogo.api.utils;

import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;

import java.util.EnumMap;
import java.util.Map;

import net.sf.ehcache.CacheManager;
import net.sf.ehcache.config.Configuration;
import net.sf.ehcache.config.ConfigurationFactory;

/**
 * Entrega un administrador de cache (ehcache) por cada fuente de catalogos,
 * configurado con las regiones de <code>ehcache-catalogos.xml</code>.
 */
public final class ManejadorCache {

    private static final String CONFIGURACION = "/ehcache-catalogos.xml";

    private static final ManejadorCache INSTANCIA = new ManejadorCache();

    private final Map<FuenteEnum, CacheManager> managers = new EnumMap<FuenteEnum, CacheManager>(FuenteEnum.class);

    private ManejadorCache() {

    }

    public static ManejadorCache getInstancia() {
        return INSTANCIA;
    }

    public synchronized CacheManager getCacheManager(FuenteEnum fuente) {
        CacheManager manager = managers.get(fuente);
        if (manager == null) {
            Configuration configuracion = ConfigurationFactory.parseConfiguration(
                    ManejadorCache.class.getResource(CONFIGURACION));
            // Each source's manager gets its own name, for example catalogos-BASE_DATOS, so
            // managers built from the one file stay apart.
            configuracion.setName("catalogos-" + fuente.name());
            manager = new CacheManager(configuracion);
            managers.put(fuente, manager);
        }
        return manager;
    }
}
