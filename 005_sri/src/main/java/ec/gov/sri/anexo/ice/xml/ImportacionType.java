/*
 * Read-only monthly inventory row for imports: a mes string and three whole-unit counts, with no
 * setters and zero as the unset value.
 */
package ec.gov.sri.anexo.ice.xml;

public class ImportacionType {

    private String mes;
    private long inventarioInicial;
    private long bajaInventario;
    private long inventarioFinal;

    public String getMes() {
        return mes;
    }

    public long getInventarioInicial() {
        return inventarioInicial;
    }

    public long getBajaInventario() {
        return bajaInventario;
    }

    public long getInventarioFinal() {
        return inventarioFinal;
    }
}
