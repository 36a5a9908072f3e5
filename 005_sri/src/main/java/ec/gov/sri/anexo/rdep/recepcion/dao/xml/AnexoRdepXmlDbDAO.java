/*
 * Reads a stored RDEP annex back from the XML:DB store. It uses the inherited xmldb and namespaces
 * to run an XQuery that shrinks the rdep document to a small anexo element. It then hands the
 * first result to AnexoRdepXMLFactory.crear. Deletion goes to the inherited borrar.
 */
package ec.gov.sri.anexo.rdep.recepcion.dao.xml;

import ec.gov.sri.anexo.AbstractAnexoDAO;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.rig.exception.ExcepcionServicio;
import ec.gov.sri.xml.databinding.ExcepcionDataBinding;

import java.util.Iterator;

public class AnexoRdepXmlDbDAO extends AbstractAnexoDAO {



    public AnexoRdepXmlDbDAO() {
        super();
    }

    @Override
    public void boorar(String id) {
        borrar(id);
    }

    @Override
    public Anexo extraerAnexo(String id) {
        try {
            StringBuffer xquery = new StringBuffer();
            xquery.append("for $renta in doc('DOCUMENTO')/rdep\n");
            xquery.append("return\n");
            xquery.append("<anexo>\n");
            // These element names must match the ones AnexoRdepXMLFactory reads, or crear cannot
            // find them.
            xquery.append(" <informante>{$renta/numRuc/text()}</informante>\n");
            xquery.append(" <anio>{$renta/anio/text()}</anio>\n");
            xquery.append("</anexo>");
            Iterator it = xmldb.ejecutarXQuery(id, xquery.toString(), namespaces);
            // An empty result, such as a document with no rdep root, raises ExcepcionServicio
            // instead of returning null.
            if (!it.hasNext()) {
                throw new ExcepcionServicio("No se encontro en documento en la base XML:DB");
            }
            // Only the first result is used, and it is cast to String.
            String anexo = (String) it.next();
            return AnexoRdepXMLFactory.crear(id, anexo);
        } catch (ExcepcionDataBinding e) {
            throw new ExcepcionServicio(e);
        }
    }




}
