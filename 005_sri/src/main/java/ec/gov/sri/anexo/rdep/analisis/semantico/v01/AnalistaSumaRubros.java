package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalLocal;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalUtil;
import ec.gov.sri.anexo.rdep.analisis.AnalistaPorConcepto;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatEmpTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatRetRelDepTyp;
import ec.gov.sri.anexo.rdep.analisis.validadores.v01.ValidadorSumaRubros;

import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class AnalistaSumaRubros implements AnalistaPorConcepto {

    private static final Logger log = Logger.getLogger(AnalistaSumaRubros.class);

    protected GestorPersistenciaTemporalLocal getGestorPersistenciaTemporal() throws NamingException, CreateException {
        return GestorPersistenciaTemporalUtil.getLocalHome().create();
    }

    public Collection<Critica> analizar(Anexo anexo, String version) {
        Collection<Critica> criticas = new ArrayList<Critica>();
        try {
            ValidadorSumaRubros validadorSumaRubros = new ValidadorSumaRubros();
            DatRetRelDepTyp detalleRdep = new DatRetRelDepTyp();
            Iterator<?> itIdEmpleado = this.getGestorPersistenciaTemporal().ejecutarXQuery(anexo, "let $idRet := doc('DOCUMENTO')//idRet \n return \n$idRet");
            Iterator<?> itSueldoSalarios = this.getGestorPersistenciaTemporal().ejecutarXQuery(anexo, "let $suelSal := doc('DOCUMENTO')//suelSal \n return \n$suelSal");
            Iterator<?> itSobreSueldo = this.getGestorPersistenciaTemporal().ejecutarXQuery(anexo, "let $sobSuelComRemu := doc('DOCUMENTO')//sobSuelComRemu \n return \n$sobSuelComRemu");
            Iterator<?> itParticipacionUtilidad = this.getGestorPersistenciaTemporal().ejecutarXQuery(anexo, "let $partUtil := doc('DOCUMENTO')//partUtil \n return \n$partUtil");
            Iterator<?> itImpRentaAsumidoEmpleador = this.getGestorPersistenciaTemporal().ejecutarXQuery(anexo, "let $impRentEmpl := doc('DOCUMENTO')//impRentEmpl \n return \n$impRentEmpl");
            Iterator<?> itDecimoTercero = this.getGestorPersistenciaTemporal().ejecutarXQuery(anexo, "let $decimTer := doc('DOCUMENTO')//decimTer \n return \n$decimTer");
            Iterator<?> itDecimoCuarto = this.getGestorPersistenciaTemporal().ejecutarXQuery(anexo, "let $decimCuar := doc('DOCUMENTO')//decimCuar \n return \n$decimCuar");
            Iterator<?> itIngGravadosEsteEmpleador = this.getGestorPersistenciaTemporal().ejecutarXQuery(anexo, "let $ingGravConEsteEmpl := doc('DOCUMENTO')//ingGravConEsteEmpl \n return \n$ingGravConEsteEmpl");
            DatEmpTyp empl = new DatEmpTyp();
            String dato;
            while (itIdEmpleado.hasNext()) {
                if (itIdEmpleado.hasNext()) {
                    // cada resultado es un elemento XML; se toma solo su contenido de texto
                    dato = (String) itIdEmpleado.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    empl.setIdRet(dato);
                    detalleRdep.setEmpleado(empl);
                    dato = (String) itSueldoSalarios.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    detalleRdep.setSuelSal(new BigDecimal(dato));
                    dato = (String) itSobreSueldo.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    detalleRdep.setSobSuelComRemu(new BigDecimal(dato));
                    dato = (String) itParticipacionUtilidad.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    detalleRdep.setPartUtil(new BigDecimal(dato));
                    dato = (String) itImpRentaAsumidoEmpleador.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    detalleRdep.setImpRentEmpl(new BigDecimal(dato));
                    dato = (String) itIngGravadosEsteEmpleador.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    detalleRdep.setIngGravConEsteEmpl(new BigDecimal(dato));
                    dato = (String) itDecimoCuarto.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    detalleRdep.setDecimCuar(new BigDecimal(dato));
                    dato = (String) itDecimoTercero.next();
                    dato = dato.substring(dato.indexOf('>') + 1, dato.indexOf("</"));
                    detalleRdep.setDecimTer(new BigDecimal(dato));
                }
                criticas.addAll(validadorSumaRubros.validar(detalleRdep, anexo.getAnio()));
            }
            return criticas;
        } catch (Exception e) {
            log.error("Error al traer los datos", e);
            criticas.add(CriticaUtil.crearCriticaError("Se produjo un error en la validación de Sumatoria de Rubros"));
        }
        return criticas;
    }

    public Collection<Critica> analizar(Anexo anexo, String version, Map<String, List<AbstractMap.SimpleEntry<String, BigDecimal>>> limites, List<?> rango) {
        return null;
    }

    public Collection<Critica> analizar(Anexo anexo, String version, List<?> limites) {
        return null;
    }
}
