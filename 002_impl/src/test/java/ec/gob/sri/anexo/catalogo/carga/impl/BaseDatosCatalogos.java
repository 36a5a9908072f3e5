package ec.gob.sri.anexo.catalogo.carga.impl;

import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Scanner;

import org.junit.BeforeClass;

/**
 * Base de las pruebas: una sola base HSQLDB en memoria por JVM de pruebas; los
 * administradores de carga son singletons con cache compartida, asi que todas
 * las pruebas leen los mismos datos (esquema de 003_impl y filas de
 * datos-catalogos.sql).
 */
public abstract class BaseDatosCatalogos {

    static final FuenteEnum FUENTE = FuenteEnum.BASE_DATOS;

    static Connection conexion;

    @BeforeClass
    public static synchronized void abrirBase() throws Exception {
        // @BeforeClass runs once per test class, so the null check loads the schema and rows only
        // once per JVM. Synchronized stops two concurrent calls from both loading.
        if (conexion == null) {
            conexion = DriverManager.getConnection("jdbc:hsqldb:mem:catalogos", "SA", "");
            ejecutar("/esquema-catalogos.sql");
            ejecutar("/datos-catalogos.sql");
        }
    }

    private static void ejecutar(String recurso) throws Exception {
        InputStream entrada = BaseDatosCatalogos.class.getResourceAsStream(recurso);
        String texto = new Scanner(entrada, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        Statement sentencia = conexion.createStatement();
        // Comment lines are removed before splitting on ';', so a semicolon inside a comment never
        // splits a statement. Blank pieces, such as the one after the last ';', are skipped.
        for (String sql : texto.replaceAll("(?m)^--.*$", "").split(";")) {
            if (!sql.trim().isEmpty()) {
                sentencia.execute(sql);
            }
        }
        sentencia.close();
    }
}
