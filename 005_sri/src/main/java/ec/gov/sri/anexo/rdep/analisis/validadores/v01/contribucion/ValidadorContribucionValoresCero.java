/*
 * Adds one warning when the contribution period applies and every amount and month count in the
 * contribution section is zero, meaning the section was left blank. Any single nonzero field
 * suppresses the warning. Outside the period it returns an empty list.
 */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.anexo.rdep.dto.Normativa;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

public class ValidadorContribucionValoresCero extends Validador {

    public static final String DESCRIPCION = "Para el periodo informado 2016 se debe registrar información en los campos "
                + "de la sección de Contribución";

    
    @Override
    Collection<Critica> validar(ContribucionType contribucion, Normativa normativa) {
        Collection<Critica> criticas = new ArrayList<>();
        if (normativa.isAnexoEnPeriodoDeVigenciaDeContribucionSolidaria()) {
            // compareTo ignores scale, so 0.00 and 0 both count as zero. The && chain stops at the
            // first nonzero field. A null BigDecimal getter reached before that point throws
            // NullPointerException, because BigDecimal.ZERO.compareTo(null) throws it.
            if (BigDecimal.ZERO.compareTo(contribucion.getContrAsuEstEmpl())==0
                    &&  BigDecimal.ZERO.compareTo(contribucion.getContrAsuOtrEmpl())==0
                    &&  BigDecimal.ZERO.compareTo(contribucion.getContrPag())==0
                    &&  BigDecimal.ZERO.compareTo(contribucion.getContrRetEstEmpl())==0
                    &&  BigDecimal.ZERO.compareTo(contribucion.getContrRetOtrEmpl())==0
                    &&  BigDecimal.ZERO.compareTo(contribucion.getCredTribDonContrEstEmpl())==0
                    &&  BigDecimal.ZERO.compareTo(contribucion.getCredTribDonContrNOEstEmpl())==0
                    &&  BigDecimal.ZERO.compareTo(contribucion.getCredTribDonContrOtrEmpl())==0
                    &&  BigDecimal.ZERO.compareTo(contribucion.getExonRemunContr())==0
                    &&  contribucion.getNumMesContrGenEstEmpl()==0
                    &&  contribucion.getNumMesContrGenOtrEmpl()==0 
                    &&  contribucion.getNumMesTrabContrEstEmpl()==0
                    &&  contribucion.getNumMesTrabContrOtrEmpl()==0
                    &&  BigDecimal.ZERO.compareTo(contribucion.getRemunContrEstEmpl())==0
                    &&  BigDecimal.ZERO.compareTo(contribucion.getRemunContrOtrEmpl())==0
                    &&  BigDecimal.ZERO.compareTo(contribucion.getRemunMenPromContr())==0
                    &&  BigDecimal.ZERO.compareTo(contribucion.getTotContrGen())==0
                    &&  BigDecimal.ZERO.compareTo(contribucion.getTotCredTribDonContr())==0
                    &&  contribucion.getTotNumMesContrGen()==0 
                    &&  contribucion.getTotNumMesTrabContr()==0
                    &&  BigDecimal.ZERO.compareTo(contribucion.getTotRemunContr())==0)    {        
                // Emitted through the warning factory rather than the error one. The list
                // therefore holds at most one entry.
                criticas.add(CriticaUtil.crearCriticaAdvertencia(DESCRIPCION));
            }
        }
        return criticas;
    }
}
