package ec.gov.sri.anexo;

import ec.gov.sri.rig.exception.ExcepcionServicio;

import java.util.Iterator;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Base de los DAO XML:DB de los operativos que extraen los datos del anexo con una XQuery.
 */
public abstract class AbstractAnexoXmlDbDAO extends AbstractAnexoDAO {

	/**
	 * @return el primer resultado de la XQuery sobre el documento
	 */
	protected String consultarAnexo(String id, String xquery) {
		Iterator it = xmldb.ejecutarXQuery(id, xquery, namespaces);
		if (!it.hasNext()) {
			throw new ExcepcionServicio("No se encontro en documento en la base xml:db");
		}
		return (String) it.next();
	}

	/**
	 * @return el elemento raiz del primer resultado de la XQuery sobre el documento
	 */
	protected Element consultarElementoAnexo(String id, String xquery) {
		try {
			return DocumentHelper.parseText(consultarAnexo(id, xquery)).getRootElement();
		} catch (DocumentException e) {
			throw new ExcepcionServicio(e);
		}
	}

	@Override
	public void boorar(String id) {
		borrar(id);
	}
}
