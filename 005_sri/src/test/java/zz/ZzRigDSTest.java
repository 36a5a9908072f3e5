package zz;
import ec.gov.sri.rig.servidor.PruebaConContenedor;
import javax.naming.InitialContext;
import org.junit.Test;
public class ZzRigDSTest extends PruebaConContenedor {
  @Test public void t() throws Exception {
    for (String n : new String[]{"java:/RigDS"}) {
      try { System.out.println("LOOKUP " + n + " -> " + new InitialContext().lookup(n)); } catch (Exception e) { System.out.println("LOOKUP " + n + " FAIL " + e); }
    }
  }
}
