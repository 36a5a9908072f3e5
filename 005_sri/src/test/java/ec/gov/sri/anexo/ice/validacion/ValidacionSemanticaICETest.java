/*
 * Tests semantic validation of ICE annexes against the concepts and JavaScript routines seeded in
 * the database. guardarAnexo stores a quarterly ICE document with two months of production, where
 * the second month's final inventory is the only variable. criticar runs the local validation
 * bean, which yields either no critique or one ICE-101 error. Annexes built in memory for AIR and
 * IVA show what happens when an operation has no ficha técnica. The last test inserts its own IVA
 * concepts and routines through JDBC to show which version is chosen and what happens when a
 * routine returns something else. It then deletes them in a finally block.
 */
package ec.gov.sri.anexo.ice.validacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ec.gov.sri.analisis.Analisis;
import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.Evaluacion;
import ec.gov.sri.analisis.Severidad;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.AnexoBase;
import ec.gov.sri.anexo.ice.recepcion.dao.xml.AnexoICEXmlDbDAO;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorAvanceDeProcesamientoAsincronicoUtil;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorValidacionSemanticaUtil;
import ec.gov.sri.anexo.ice.recepcion.servicio.ServicioPersistenciaTemporal;
import ec.gov.sri.anexo.ice.recepcion.servicio.ServicioValidacionSemantica;
import ec.gov.sri.rig.servidor.PruebaConContenedor;
import ec.gov.sri.rig.util.JDBCUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

/**
 * Validacion semantica de anexos ICE guardados en la base XML temporal: conceptos de la ficha tecnica
 * con sus rutinas JavaScript (semilla sql/50_conceptos.sql) y la validacion sincronica.
 */
public class ValidacionSemanticaICETest extends PruebaConContenedor {

    /** Producto de los catalogos ICE de la semilla: la validacion 3 lo acepta. */
    private static final String PRODUCTO = "3031-01-0012-003-000600";

    /** Anexo ICE con dos meses de produccion; el segundo mes con el inventario final dado. */
    private static Anexo guardarAnexo(int inventarioFinalMes2) {
        // Month 01 uses 100, 5, 50 and 120. For month 02 the ceiling is initial 120 plus net 10
        // minus write-off 0, which is 130. So a final inventory of 130 passes, while 131 and 200
        // exceed it.
        String xml = "<ice xmlns=\"http://sri.gov.ec/anexos/ice\"><numeroRuc>1790011674001</numeroRuc>"
            + "<anio>2009</anio><trimestre>1</trimestre><impuestoProduccionNacional><codigoImpuesto>3031</codigoImpuesto>"
            + "<productoProduccionNacional><codigoProducto>" + PRODUCTO + "</codigoProducto>"
            + produccion("01", 100, 5, 50, 120) + produccion("02", 120, 0, 10, inventarioFinalMes2)
            + "</productoProduccionNacional></impuestoProduccionNacional></ice>";
        AnexoICEXmlDbDAO dao = new AnexoICEXmlDbDAO();
        String id = dao.generarId();
        dao.guardar(id, xml);
        // The Anexo is rebuilt from the stored id, so its getId matches the id whose progress is
        // later queried.
        return new ServicioPersistenciaTemporal().crearAnexoDadoID(id);
    }

    /**
     * Writes the child elements in the order mes, inventarioInicial, bajaInventario,
     * produccionNeta, inventarioFinal.
     */
    private static String produccion(String mes, int inicial, int baja, int neta, int fin) {
        return "<produccion><mes>" + mes + "</mes><inventarioInicial>" + inicial + "</inventarioInicial><bajaInventario>"
            + baja + "</bajaInventario><produccionNeta>" + neta + "</produccionNeta><inventarioFinal>" + fin
            + "</inventarioFinal></produccion>";
    }

    private static void ejecutar(String sql, Object... valores) throws Exception {
        // try-with-resources closes both the statement and the connection, even when the statement
        // fails.
        try (Connection con = JDBCUtils.getDataSource().getConnection(); PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                // JDBC parameters are 1-based, so values[0] binds to the first '?'.
                ps.setObject(i + 1, valores[i]);
            }
            ps.execute();
        }
    }

    private static Collection criticar(Anexo anexo) throws Exception {
        // Each call creates a new local bean from the home and returns its critiques.
        return GestorValidacionSemanticaUtil.getLocalHome().create().criticar(anexo);
    }

    private static Anexo anexoSinArchivo(String operativo) {
        // The empty braces make an anonymous subclass of AnexoBase with a null first argument. The
        // year 2009 and period 1 are what the ficha técnica message below echoes.
        return new AnexoBase(null, operativo, "1790011674001", 2009, 1, false) { };
    }

    @Test
    public void anexoQueCumpleLasRutinasNoTieneCriticasYSeReportaElAvance() throws Exception {
        Anexo anexo = guardarAnexo(130);
        assertTrue(criticar(anexo).isEmpty());
        // After a clean run, the progress kept for the annex id is exactly 100.
        assertEquals(100.0, GestorAvanceDeProcesamientoAsincronicoUtil.getLocalHome().create()
            .getPorcentaje(anexo.getId()), 0.0);
    }

    @Test
    public void laRutinaQueNoSeCumpleAgregaUnError() throws Exception {
        // The collection is copied into a list so it can be indexed.
        List criticas = new ArrayList(criticar(guardarAnexo(131)));
        assertEquals(1, criticas.size());
        Critica critica = (Critica) criticas.get(0);
        assertEquals(Severidad.ERROR, critica.getSeveridad());
        assertEquals("ICE-101", critica.getCodigoError());
        // The message echoes both sides of the rule for month 02: the given 131 against the
        // computed 120 + 10 - 0 = 130.
        assertEquals("Producto " + PRODUCTO + ", mes 02: el inventario final (131) supera el inventario inicial"
            + " mas la produccion neta menos la baja de inventario (130).", critica.getDescripcion());
    }

    @Test
    public void operativoSinConceptosDaLaCriticaDeFichaTecnica() throws Exception {
        // The seed has no concepts for AIR, so the only critique is the missing ficha técnica.
        Collection criticas = criticar(anexoSinArchivo("AIR"));
        assertEquals(1, criticas.size());
        Critica critica = (Critica) criticas.iterator().next();
        assertEquals(Severidad.ERROR, critica.getSeveridad());
        assertEquals("No existe Ficha Técnica para el Operativo AIR en el período 1 del año 2009.",
            critica.getDescripcion());
    }

    @Test
    public void validacionSincronicaAceptaORechazaSegunLasCriticas() throws Exception {
        ServicioValidacionSemantica servicio = new ServicioValidacionSemantica();
        Analisis bueno = servicio.validarSemanticamente(guardarAnexo(130));
        // The critiques are the assertion message, so an unexpected rejection shows why.
        assertEquals(bueno.getCriticas().toString(), Evaluacion.ACEPTADO, bueno.getEvaluacion());

        Analisis malo = servicio.validarSemanticamente(guardarAnexo(200));
        assertEquals(Evaluacion.RECHAZADO, malo.getEvaluacion());
        // A final inventory of 200 breaks the same month-02 rule, so the first critique is ICE-101
        // again.
        assertEquals("ICE-101", ((Critica) malo.getCriticas().iterator().next()).getCodigoError());

        // IVA busca la version 02 de su ficha tecnica, que la semilla no tiene; AIR no tiene ficha
        Analisis iva = servicio.validarSemanticamente(anexoSinArchivo("IVA"));
        assertEquals(Evaluacion.RECHAZADO, iva.getEvaluacion());
        assertEquals(Evaluacion.RECHAZADO, servicio.validarSemanticamente(anexoSinArchivo("AIR")).getEvaluacion());
    }

    @Test
    public void ivaUsaLaVersion02DeSuFichaYUnaRutinaQueNoRetornaResultadoEsUnError() throws Exception {
        // The context declares a produccion fragment mapped to ProduccionType. The shared global
        // script defines advertir, which adds a critique with ADVERTENCIA severity and the given
        // description to a result.
        String xquery = "<contexto><fragmento nombre=\"produccion\" elementoRaiz=\"produccion\""
            + " clase=\"ec.gov.sri.anexo.ice.xml.ProduccionType\"><produccion/></fragmento></contexto>";
        String global = "function advertir(r, d) { var c = new Packages.ec.gov.sri.anexo.validacion.CriticasType();"
            + " c.setDescripcion(d); c.setSeveridad('ADVERTENCIA'); r.getCriticas().add(c); }";
        // Two IVA concepts, versions 01 and 02, share the same context and script.
        ejecutar("INSERT INTO RIG_CONCEPTO VALUES (91, 'IVA', '01', 'v01', ?, ?)", xquery, global);
        ejecutar("INSERT INTO RIG_CONCEPTO VALUES (92, 'IVA', '02', 'v02', ?, ?)", xquery, global);
        // Each routine warns with its own version name. A single "v02" critique therefore shows
        // that only version 02's routines ran.
        ejecutar("INSERT INTO RIG_RUTINA VALUES (91, 91, 'v01', ?)", "function validar() { advertir(resultado, 'v01'); return resultado; }");
        ejecutar("INSERT INTO RIG_RUTINA VALUES (92, 92, 'v02', ?)", "function validar() { advertir(resultado, 'v02'); return resultado; }");
        try {
            List criticas = new ArrayList(criticar(anexoSinArchivo("IVA")));
            assertEquals(1, criticas.size());
            Critica critica = (Critica) criticas.get(0);
            assertEquals("v02", critica.getDescripcion());
            assertEquals(Severidad.ADVERTENCIA, critica.getSeveridad());

            // This extra routine returns 1 instead of the result. The validation stops, and the
            // container's EJBException carries the fixed message as its cause.
            ejecutar("INSERT INTO RIG_RUTINA VALUES (93, 92, 'sin resultado', ?)", "function validar() { return 1; }");
            try {
                criticar(anexoSinArchivo("IVA"));
                fail("una rutina que no retorna Resultado debe detener la validacion");
            } catch (javax.ejb.EJBException e) {
                assertEquals("Error: Todas las rutinas deben retornar Resultado!", e.getCausedByException().getMessage());
            }
        } finally {
            // The routines are deleted first because they point at the concepts through
            // CODIGO_CONCEPTO. Routine 93 belongs to concept 92, so it goes too.
            ejecutar("DELETE FROM RIG_RUTINA WHERE CODIGO_CONCEPTO IN (91, 92)");
            ejecutar("DELETE FROM RIG_CONCEPTO WHERE CODIGO IN (91, 92)");
        }
    }
}
