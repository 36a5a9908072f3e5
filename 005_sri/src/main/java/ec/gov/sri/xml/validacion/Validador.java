/*
 * Compiles an XSD schema once and checks XML against it in two ways: as a SAX filter that
 * validates while passing events on, or as a whole-file check. getXMLFilter builds a
 * namespace-aware parser with external entities and external DTD loading turned off. At parse time
 * it chains that parser into a fresh ValidatorHandler, which passes the validated events to the
 * filter's ContentHandler. validar reuses the same parser settings through the filter's parent
 * reader.
 */
package ec.gov.sri.xml.validacion;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;
import javax.xml.validation.ValidatorHandler;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLFilter;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * Valida documentos XML contra un esquema XSD; como filtro SAX pasa los eventos del documento
 * al ContentHandler del filtro mientras informa cada error al ErrorHandler.
 */
public class Validador {

	private final Schema schema;

	private ErrorHandler errorHandler;

	public Validador(URL esquema) {
		try {
			// A bad schema fails construction with IllegalArgumentException naming the URL, so
			// callers need not handle SAXException.
			this.schema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(esquema);
		} catch (SAXException e) {
			throw new IllegalArgumentException("Esquema invalido: " + esquema, e);
		}
	}

	public void setErrorHandler(ErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
	}

	public XMLFilter getXMLFilter() {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			XMLFilter filtro = new XMLFilterImpl(factory.newSAXParser().getXMLReader()) {
				public void parse(InputSource input) throws SAXException, IOException {
					// A new ValidatorHandler per parse keeps one document's validation state out
					// of the next; the handlers are read at this point, so setContentHandler must
					// come before parse.
					ValidatorHandler validatorHandler = schema.newValidatorHandler();
					validatorHandler.setErrorHandler(getErrorHandler());
					validatorHandler.setContentHandler(getContentHandler());
					XMLReader parser = getParent();
					parser.setErrorHandler(getErrorHandler());
					parser.setContentHandler(validatorHandler);
					parser.parse(input);
				}
			};
			// The error handler is captured when the filter is built, so setErrorHandler must be
			// called before getXMLFilter to reach this filter.
			filtro.setErrorHandler(errorHandler);
			return filtro;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void validar(File archivo) throws SAXException, IOException {
		Validator validator = schema.newValidator();
		validator.setErrorHandler(errorHandler);
		// se lee con el lector del filtro, que no resuelve entidades externas
		validator.validate(new SAXSource(getXMLFilter().getParent(), new InputSource(archivo.toURI().toString())));
	}
}
