package ec.gov.sri.rig.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FOPException;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.MimeConstants;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.io.DocumentSource;

/**
 * Genera documentos PDF a partir de un XML y una hoja XSL-FO (Apache FOP).
 */
public class PDFUtils {

    /**
     * One factory shared by every call. Its base URI is the working directory, and relative
     * references in a stylesheet resolve against it.
     */
    private static final FopFactory fopFactory = FopFactory.newInstance(new File(".").toURI());

    /**
     * Genera el PDF del texto XML con la hoja XSL-FO dada
     *
     * @param xsl nombre de la hoja XSL-FO, se busca en el classpath
     * @param origenXML texto XML (no el nombre de un archivo)
     * @param nombreArchivoPDF archivo PDF a generar
     */
    public static void generarPDF(String xsl, String origenXML, String nombreArchivoPDF)
            throws TransformerException, DocumentException, IOException {
        // Resolved by the class loader, so the name is given without a leading slash.
        InputStream hoja = PDFUtils.class.getClassLoader().getResourceAsStream(xsl);
        if (hoja == null) {
            throw new IOException("No existe la hoja " + xsl);
        }
        // Both streams are closed on exit. The PDF file is opened before the XML is parsed, so
        // invalid XML still leaves the file created.
        try (hoja; OutputStream salida = new BufferedOutputStream(new FileOutputStream(nombreArchivoPDF))) {
            DocumentSource origen = new DocumentSource(DocumentHelper.parseText(origenXML));
            Fop fop = fopFactory.newFop(MimeConstants.MIME_PDF, salida);
            Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(hoja));
            // The XSL-FO produced by the stylesheet goes straight to FOP's SAX handler, which
            // writes the PDF to salida.
            transformer.transform(origen, new SAXResult(fop.getDefaultHandler()));
        } catch (FOPException e) {
            // FOP errors reach the caller as TransformerException. DocumentException and
            // IOException pass through unchanged.
            throw new TransformerException(e);
        }
    }
}
