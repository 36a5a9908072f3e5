/*
 * Critiques an anexo by running scripted rules. For each concept of the anexo's operativo, it
 * loads the concept's routines and global functions and compiles them once with the Rhino engine.
 * It then runs the concept's XQuery over the temporarily stored anexo. Each XQuery result is an
 * XML context parsed into a script context holding global variables and one domain object. Every
 * compiled routine runs against that context, and its Resultado is turned into critiques collected
 * in one list. Progress per concept is pushed to the progress bean under the anexo id.
 */
package ec.gov.sri.anexo.ice.recepcion.ejb.session;

import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.Constantes;
import ec.gov.sri.anexo.at.validacion.v01.conceptos.ConceptoUtils;
import ec.gov.sri.anexo.ice.VariablesGlobales;
import ec.gov.sri.anexo.validacion.Resultado;
import ec.gov.sri.rig.administracion.ejb.entity.ConceptoValue;
import ec.gov.sri.rig.administracion.ejb.entity.RutinaValue;
import ec.gov.sri.rig.administracion.ejb.session.GestorConceptoLocal;
import ec.gov.sri.rig.administracion.ejb.session.GestorConceptoUtil;
import ec.gov.sri.rig.administracion.ejb.session.GestorRutinaLocal;
import ec.gov.sri.rig.administracion.ejb.session.GestorRutinaUtil;
import ec.gov.sri.rig.exception.ExcepcionServicio;
import ec.gov.sri.script.Script;
import ec.gov.sri.script.ScriptContext;
import ec.gov.sri.script.ScriptEngine;
import ec.gov.sri.script.ScriptException;
import ec.gov.sri.script.SimpleScriptContext;
import ec.gov.sri.script.javascript.RhinoScriptEngine;
import ec.gov.sri.xml.databinding.ExcepcionDataBinding;
import ec.gov.sri.xml.databinding.liquidtechnologies.ResultadoUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.naming.NamingException;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public abstract class GestorValidacionSemanticaBean implements SessionBean {

    private static Logger log = Logger
            .getLogger(GestorValidacionSemanticaBean.class);

    /**
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     */
    public Collection criticar(Anexo anexo) throws NamingException,
            CreateException {
            try{
                Collection conceptos = buscarConceptos(anexo);

                // With no concepts, no routine runs, and the caller gets a single critique naming
                // the operativo, period and year.
                if (conceptos.isEmpty()) {
                    // NO EXISTE CONCEPTO PARA EL PERIODO
                    return CriticaUtil.crearCriticaSimple("No existe Ficha Técnica para el Operativo "
                            + anexo.getOperativo()
                            + " en el período "
                            + anexo.getPeriodo()
                            + " del año " + anexo.getAnio() + ".");
                }

                Collection criticas = new ArrayList();

                // One persistence bean is created per call and reused for every concept's XQuery.
                GestorPersistenciaTemporalLocal gestorPersistenciaTemporal = GestorPersistenciaTemporalUtil
                        .getLocalHome().create();

                int numeroConceptos = conceptos.size();
                int conceptoActual = 1;
                for (Iterator it = conceptos.iterator(); it.hasNext();) {
                    ConceptoValue concepto = (ConceptoValue) it.next();
                    log.debug("(1) Concepto " + concepto.getCodigo());
                    // AVANCE DE PROCESAMIENTO
                    double porcentaje = conceptoActual * 100.0 / numeroConceptos;
                    conceptoActual++;
                    log.info("porcentaje=" + porcentaje);
                    procesarConcepto(anexo, criticas, concepto,
                            gestorPersistenciaTemporal);
                    getGestorAvance().setPorcentaje(porcentaje,
                            anexo.getId());
                }
                return criticas;
            }catch(FinderException e){
                throw new ExcepcionServicio(e);
            }catch(ExcepcionDataBinding e){
                throw new ExcepcionServicio(e);
            }catch(DocumentException e){
                throw new ExcepcionServicio(e);
            }
    }

    private void procesarConcepto(Anexo anexo, Collection criticas,
            ConceptoValue concepto,
            GestorPersistenciaTemporalLocal gestorPersistenciaTemporal)
            throws DocumentException, ExcepcionDataBinding, CreateException,
            FinderException, NamingException {
        Collection rutinas = buscarRutinas(concepto);
        //Obtengo las funciones globales desde el concepto
        String funcionesGlobales = obtenerFuncionesGlobales(concepto);
        Script[] scriptsPrecompilados = precompilarScripts(rutinas,
                funcionesGlobales);

        String xquery = concepto.getXquery();
        // Each string yielded by the iterator is one XML context, and each is processed in turn
        // against every routine.
        Iterator resultadosXQuery = gestorPersistenciaTemporal
                .ejecutarXQuery(anexo, xquery);

        int numeroContexto = 1;
        while (resultadosXQuery.hasNext()) {
            String resultadoXQuery = (String) resultadosXQuery.next();
            log.debug(" (2) Contexto " + (numeroContexto++));
            procesaResultadoXQuery(criticas, funcionesGlobales,
                    scriptsPrecompilados, resultadoXQuery);
        }
    }

    private Script[] precompilarScripts(Collection rutinas,
            String funcionesGlobales) {
        Collection scripts = new ArrayList(rutinas.size());

        ScriptEngine engine;
        try {
            // The engine is built with the concept's global functions so that every routine
            // compiled on it can call them.
            engine = new RhinoScriptEngine(funcionesGlobales);
        } catch (ScriptException e) {
            throw new ExcepcionServicio(e);
        }
        for (Iterator it = rutinas.iterator(); it.hasNext();) {
            RutinaValue rutina = (RutinaValue) it.next();
            
            StringBuffer funcion = new StringBuffer();
            
            // The stored routine defines a validar function. Appending a call on its own line
            // makes the script's value the result of validar(), which procesaResultadoXQuery
            // expects to be a Resultado.
            funcion.append(new String(rutina.getFuncion()));
            
            funcion.append("\n").append("validar();");

            // The label "Rutina <codigo>: <nombre>" is passed to the compiler to identify the
            // routine in script errors.
            StringBuffer descripcion = new StringBuffer();
            descripcion.append("Rutina ").append(rutina.getCodigo()).append(
                    ": ").append(rutina.getNombreRutina());

            //PRECOMPILACION
            try{
                Script script = engine.compilar(funcion.toString(), descripcion
                        .toString());
                scripts.add(script);
            }catch(ScriptException e1){
                // One routine that fails to compile aborts the whole concept; no partial script
                // array is returned.
                throw new ExcepcionServicio(e1);
            }
        }
        // The array keeps the iteration order of the routines collection, and that order is the
        // order of execution.
        return (Script[]) scripts.toArray(new Script[scripts.size()]);
    }

    private void procesaResultadoXQuery(Collection criticas,
            String funcionesGlobales, Script[] scripts, String resultadoXQuery)
            throws DocumentException, ExcepcionDataBinding, CreateException,
            NamingException {
        // One context serves all routines for this XQuery result, so glo and the domain object are
        // shared across them.
        ScriptContext context = crearScriptContext(resultadoXQuery);
        for (int i = 0; i < scripts.length; i++) {
            Script script = scripts[i];
            // IMPORTANTE Crear resultado antes para que pueda recibir Críticas desde el javascript
            context.put("resultado", new Resultado());
            Resultado resultadoObtenido;
            try{
                resultadoObtenido = (Resultado) script.eval(context);
            }catch (ClassCastException e){
                throw new ExcepcionServicio(
                        "Error: Todas las rutinas deben retornar Resultado!",e);
            }catch (Exception e){
                throw new ExcepcionServicio(
                        "Exception al ejecutar la rutina!",e);
            }
            // TRANSFORMAR
            Collection criticasRutina = ResultadoUtils
                    .transformar(resultadoObtenido);
            // Critiques accumulate across routines, results and concepts in one list, in execution
            // order.
            criticas.addAll(criticasRutina);
        }
    }

    private ScriptContext crearScriptContext(String resultadoXQuery) throws DocumentException, CreateException, NamingException, ExcepcionDataBinding {
        ScriptContext context;
        context = new SimpleScriptContext();
        // Contexto
        Document document = DocumentHelper.parseText(resultadoXQuery);
        Element contextoElement = document.getRootElement();
        VariablesGlobales global = generarVariablesGlobales(contextoElement);
        context.put("glo", global);

        // fragmento names the script variable (nombre), the child element to bind (elementoRaiz)
        // and the target class (clase). For nombre="detalle", scripts see the built object as
        // detalle.
        Element fragmento = contextoElement.element("fragmento");
        String nombre = fragmento.attribute("nombre").getText();
        String elementoRaiz = fragmento.attribute("elementoRaiz").getText();
        String clase = fragmento.attribute("clase").getText();
        String xml = fragmento.element(elementoRaiz).asXML();
        GestorModeloObjetosLocal gestorModeloObjetos = GestorModeloObjetosUtil
                .getLocalHome().create();
        // The child element is serialized back to XML and given to GestorModeloObjetos, which
        // builds an instance of the named class.
        Object objeto = gestorModeloObjetos.crear(xml, clase);
        context.put(nombre, objeto);
        return context;
    }

    /**
     * Reads each variable child by its nombre attribute. Only the five known names are copied,
     * unknown names are ignored, and a repeated name keeps its last value.
     */
    private VariablesGlobales generarVariablesGlobales(Element contNode) {
        VariablesGlobales global = new VariablesGlobales();
        Iterator it = contNode.elementIterator("variable");
        while(it.hasNext()){
            Element variable = (Element) it.next();
            String nombre = variable.attribute("nombre").getText();
            String contenido = variable.getText();
            if(nombre.equals("codigoProducto")){
            	global.setCodigoProducto(contenido);
            }else if(nombre.equals("mes")){
            	global.setMes(contenido);
            }else if(nombre.equals("trimestre")){
            	global.setTrimestre(contenido);
            }else if(nombre.equals("codigoMateriaPrima")){
                	global.setCodigoMateriaPrima(contenido);
            }else if(nombre.equals("anio")){
            	global.setAnio(contenido);
            }
            // These two values come from ConceptoUtils.Periodo constants, not from the XML, and
            // are set only when the root has at least one variable element.
            global.setAnioSenae(ConceptoUtils.Periodo.ANIO.getValor());
            global.setMesSenae(ConceptoUtils.Periodo.MES.getValor());
            
        }
        // valorDesde is always reset to 0, whatever the XML contains.
        global.setValorDesde(0);
        return global;
    }

    private Collection buscarConceptos(Anexo anexo) throws NamingException,
            CreateException, FinderException {
        log.debug("buscarConceptos(" + anexo + ")");
        GestorConceptoLocal gestorConcepto = GestorConceptoUtil.getLocalHome()
                .create();
        // IVA concepts are looked up only for version "02"; every other operativo gets all its
        // concepts.
        if(anexo.getOperativo().equals(Constantes.CODIGO_OPERATIVO_IVA)){
        	return gestorConcepto.buscarConceptoCodigoOperativoVersion(
        		anexo.getOperativo(), "02");
        }
        return gestorConcepto.buscarConcepto(anexo.getOperativo());
    }

    private Collection buscarRutinas(ConceptoValue concepto) throws NamingException,
            CreateException, FinderException {
        GestorRutinaLocal gestorRutina = GestorRutinaUtil.getLocalHome()
                .create();
        return gestorRutina.buscarRutinas(concepto.getCodigo());
    }
    
    private String obtenerFuncionesGlobales(ConceptoValue concepto) {
        GestorConceptoLocal gestorConcepto;
        try {
            gestorConcepto = GestorConceptoUtil.getLocalHome().create();
            // Checked lookup failures are wrapped in unchecked ExcepcionServicio so this helper
            // can be called without declaring them.
            return gestorConcepto.getFuncionesGlobales(concepto.getCodigo());    
        } catch (NamingException e) {
            throw new ExcepcionServicio(e);
        } catch (CreateException e) {
            throw new ExcepcionServicio(e);
        } catch (FinderException e) {
            throw new ExcepcionServicio(e);
        }
    }
    
    /**
     * A new local bean is created on each call, including once per concept in criticar; creation
     * failures surface as ExcepcionServicio.
     */
    public GestorAvanceDeProcesamientoAsincronicoLocal getGestorAvance() {
        try {
            return GestorAvanceDeProcesamientoAsincronicoUtil.getLocalHome()
                    .create();
        } catch (NamingException e) {
            throw new ExcepcionServicio(e);
        } catch (CreateException e) {
            throw new ExcepcionServicio(e);
        }
    }
   
}
