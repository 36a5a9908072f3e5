package ec.gov.sri.rig.util;

import java.io.CharConversionException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UTFDataFormatException;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLFilter;

/**
 * Utilidades SAX.
 */
public final class SAXUtils {

	private SAXUtils() {
	}

	/**
	 * Lee el documento a traves del filtro y entrega sus eventos al manejador.
	 * @throws UTFDataFormatException si el archivo tiene bytes que no son de su codificacion
	 */
	public static void filtrar(InputStream xml, XMLFilter filtro, ContentHandler contentHandler)
			throws SAXException, IOException {
		filtro.setContentHandler(contentHandler);
		try {
			filtro.parse(new InputSource(xml));
		} catch (SAXParseException e) {
			if (e.getException() instanceof CharConversionException) {
				throw new UTFDataFormatException(e.getMessage());
			}
			throw e;
		}
	}
}
