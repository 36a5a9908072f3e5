package ec.gov.sri.anexo.rdep.analisis.validadores.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.anexo.rdep.TIPOS_GASTO;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatRetRelDepTyp;
import ec.gov.sri.anexo.rdep.analisis.semantico.v01.Constantes;
import ec.gov.sri.anexo.rdep.dto.Normativa;
import ec.gov.sri.anexo.rdep.recepcion.ejb.entity.ExoneracionDiscapacitados;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Checks the personal-expense deductions and the age and disability exonerations of one employee
 * record against the limits for the declared fiscal year. validar stores that record's values in
 * an instance field, so one instance must not validate two records at the same time.
 */
public class ValidadorGastosPersonales extends ValidadorRdep implements IValidadorRdp {

    /** El Constant CIERRE_PARENTESIS. */
    private static final String CIERRE_PARENTESIS = ")";

    /** El Constant ANIO_2017. */
    private static final int ANIO_2017 = 2017;

    /** El Constant ANIO_2004. */
    private static final int ANIO_2004 = 2004;

    /** El Constant ANIO_2005. */
    private static final int ANIO_2005 = 2005;

    /** El Constant ANIO_2013. */
    private static final int ANIO_2013 = 2013;

    /** El Constant CERO_0. */
    private static final int CERO_0 = 0;

    /** El Constant TIPO_EXO_04. */
    private static final String TIPO_EXO_04 = "04";

    /** El Constant TIPO_EXO_03. */
    private static final String TIPO_EXO_03 = "03";

    /** El Constant TIPO_EXO_02. */
    private static final String TIPO_EXO_02 = "02";

    /** El Constant ANIO_2014. */
    private static final int ANIO_2014 = 2014;
    
    private static final String CORRESPONDIENTE_AL_PERIODO = " correspondiente al período (";
    
    private static final String MSG_NO_APLICA = ") El beneficio de la EXONERACIÓN POR DISCAPACIDAD es aplicable únicamente para personas con discapacidad o para personas que actúan en calidad de sustituto de una persona con discapacidad.";
    
    

    /** El df. */
    DecimalFormat df = new DecimalFormat("###,###,###.00");

    /** El rango exo dis. */
    private List<?> rangoExoDis;

    /** El valores comparar tipo gasto. */
    private Map<String, BigDecimal> valoresCompararTipoGasto;

    /**
     * Instancia un nuevo validador gastos personales.
     *
     * @param normativa el normativa
     * @param limites el limites
     * @param rangoExoDis el rango exo dis
     */
    public ValidadorGastosPersonales(Normativa normativa,
            Map<String, List<AbstractMap.SimpleEntry<String, BigDecimal>>> limites,
            List<?> rangoExoDis) {
        this.setNormativa(normativa);
        this.setLimites(limites);
        this.rangoExoDis = rangoExoDis;
    }

    /**
     * Obtiene el rango exo dis.
     *
     * @return el rango exo dis
     */
    public List<?> getRangoExoDis() {
        return rangoExoDis;
    }

    /**
     * Establece el rango exo dis.
     *
     * @param rangoExoDis el nuevo rango exo dis
     */
    public void setRangoExoDis(List<?> rangoExoDis) {
        this.rangoExoDis = rangoExoDis;
    }

    /**
     * Obtiene el valores comparar tipo gasto.
     *
     * @return el valores comparar tipo gasto
     */
    public Map<String, BigDecimal> getValoresCompararTipoGasto() {
        return valoresCompararTipoGasto;
    }

    /**
     * Establece el valores comparar tipo gasto.
     *
     * @param valoresCompararTipoGasto el valores comparar tipo gasto
     */
    public void setValoresCompararTipoGasto(
            Map<String, BigDecimal> valoresCompararTipoGasto) {
        this.valoresCompararTipoGasto = valoresCompararTipoGasto;
    }

    /**
     * Validar vigencia educacion.
     *
     * @return true, if successful
     */
    private boolean validarVigenciaEducacion() {
        return getNormativa().isEnPeriodoDeVigenciaEducacion();
    }

    /**
     * Validar tipo gasto.
     *
     * @param dto el dto
     * @param criticas el criticas
     * @param tipoGasto el tipo gasto
     * @param validacionPeriodoVigente el validacion periodo vigente
     */
    private void validarTipoGasto(DatRetRelDepTyp dto, Collection<Critica> criticas, String tipoGasto,
            boolean validacionPeriodoVigente) {
        BigDecimal valComparar = valorComparar(tipoGasto);
        BigDecimal limiteValidacion = obtenerLimitePorGasto(tipoGasto, dto);

        // BigDecimal.compareTo returns -1, 0 or 1, so "== 1" means strictly greater. A value equal
        // to the limit passes. Outside the period in force, only positive values are reported, so
        // negative amounts raise nothing.
        if (validacionPeriodoVigente && valComparar.compareTo(limiteValidacion) == 1) {
            generarCriticaValidacionPorTipoGastoYFraccionesPermitidas(dto, tipoGasto, limiteValidacion, criticas);
        }
        if (!validacionPeriodoVigente && (valComparar.compareTo(BigDecimal.ZERO) == 1)) {
            criticas.add(CriticaUtil.crearCriticaError("\r\n (" + dto.getEmpleado().getIdRet()
                    + ") No debe reportar el valor del gasto personal de " + tipoGasto
                    + " para el período fiscal " + this.getNormativa().getAnioDeclaracion()
                    + ", debe ser 0.00. "
                    + "Valor incorrecto " + df.format(valComparar)));

        }
    }

    /**
     * Validar vigencia educacion art y cultura.
     *
     * @return true, if successful
     */
    private boolean validarVigenciaEducacionArteYCultura() {
        return getNormativa().isSeIncluyeEducacionArteYCulturaDesde2018();
    }

    /**
     * Validar vigencia art y cultura.
     *
     * @return true, if successful
     */
    private boolean validarVigenciaArteYCultura() {
        return getNormativa().isInclusionArteYCulturaSolo2017();
    }

    /**
     * Generar critica validacion por tipo gasto y fracciones permitidas.
     *
     * @param dto el dto
     * @param tipoGasto el tipo gasto
     * @param limiteValidacion el limite validacion
     * @param criticas el criticas
     */
    private void generarCriticaValidacionPorTipoGastoYFraccionesPermitidas(DatRetRelDepTyp dto, String tipoGasto,
            BigDecimal limiteValidacion, Collection<Critica> criticas) {
        String porcentajeFraccion = obtenerPorcentajeFraccion(dto, tipoGasto);
        criticas.add(CriticaUtil.crearCriticaError("\r\n (" + dto.getEmpleado().getIdRet()
                + ") El valor en Gasto Personal por " + tipoGasto
                + " no puede exceder la fracción básica desgravada en "
                + porcentajeFraccion
                + ". Valor máximo permitido: $" + df.format(limiteValidacion)
                + " correspondiente al período " + this.getNormativa().getAnioDeclaracion()));
    }

    /**
     * Valor comparar.
     *
     * @param tipoGasto el tipo gasto
     * @return the big decimal
     */
    private BigDecimal valorComparar(String tipoGasto) {
        return this.getValoresCompararTipoGasto().get(tipoGasto);
    }

    /**
     * Validar exoneracion.
     *
     * @param dto el dto
     * @param criticas el criticas
     * @param tipoGasto el tipo gasto
     */
    private void validarExoneracion(DatRetRelDepTyp dto, Collection<Critica> criticas,
            String tipoGasto) {
        BigDecimal valComparar = valorComparar(tipoGasto);
        BigDecimal limiteValidacion = obtenerLimitePorGasto(tipoGasto, dto);
        int anio = this.getNormativa().getAnioDeclaracion();
        if (tipoGasto.equals(Constantes.GP_TERCERA_EDAD)) {
            validarTerceraEdad(dto, criticas, anio, valComparar, limiteValidacion);
        } else {
            validarDiscapacidad(dto, criticas, anio, valComparar, limiteValidacion);
        }

    }

    /**
     * Validar tercera edad.
     *
     * @param dto el dto
     * @param criticas el criticas
     * @param anio el anio
     * @param valComparar el val comparar
     * @param limiteValidacion el limite validacion
     */
    private void validarTerceraEdad(DatRetRelDepTyp dto, Collection<Critica> criticas,
            int anio, BigDecimal valComparar, BigDecimal limiteValidacion) {
        // The rules depend on the year. From 2005 to 2016 the value may not exceed the limit, in
        // 2004 it must be exactly zero, and from 2017 it may not exceed the limit again. Years
        // before 2004 are not checked.
        if ((anio >= ANIO_2005 && anio <= 2016)
                && (valComparar.compareTo(limiteValidacion) == 1)) {
            criticas.add(CriticaUtil
                    .crearCriticaError("\r\n (" + dto.getEmpleado().getIdRet()
                            + ") El valor en EXONERACIÓN POR TERCERA EDAD puede deducirse el doble del "
                            + "valor de la fraccción básica desgravada. Valor máximo permitido: $"
                            + df.format(limiteValidacion) + CORRESPONDIENTE_AL_PERIODO
                            + anio + CIERRE_PARENTESIS));
        } else if (anio == ANIO_2004 && (valComparar.compareTo(BigDecimal.ZERO) != 0)) {

            criticas.add(CriticaUtil
                    .crearCriticaError("\r\n (" + dto.getEmpleado().getIdRet()
                            + ") Para el período 2004, el valor en EXONERACIÓN POR "
                            + "TERCERA EDAD debe ser cero (0.00) "));
        } else if (anio >= ANIO_2017 && (valComparar.compareTo(limiteValidacion) == 1)) {
            criticas.add(CriticaUtil
                    .crearCriticaError("\r\n (" + dto.getEmpleado().getIdRet()
                            + ") El valor en EXONERACIÓN POR TERCERA EDAD corresponde al monto de la "
                            + "fraccci" + "ón básica desgravada. Valor máximo permitido: $"
                            + df.format(limiteValidacion) + CORRESPONDIENTE_AL_PERIODO
                            + anio + CIERRE_PARENTESIS));
        }
    }

    /**
     * Obtener base exo.
     *
     * @return el big decimal
     */
    private BigDecimal obtenerBaseExo() {
        BigDecimal baseExo = BigDecimal.ONE;

        // The first entry of the disability limits is the base for the range caps in
        // verificarRangoExo. The list under that key must exist and be non-empty. Before 2014 the
        // base stays at one, but verificarRangoExo is only reached from the 2014-and-later branch
        // of validarDiscapacidad.
        if (getNormativa().getAnioDeclaracion() >= ANIO_2014) {

            baseExo = this.getLimites().get(TIPOS_GASTO.DISCAPACIDAD.toString()).get(0).getValue();

        }
        return baseExo;
    }

    /**
     * Validar discapacidad.
     *
     * @param dto el dto
     * @param criticas el criticas
     * @param anio el anio
     * @param valComparar el val comparar
     * @param limiteValidacion el limite validacion
     */
    private void validarDiscapacidad(DatRetRelDepTyp dto, Collection<Critica> criticas,
            int anio, BigDecimal valComparar, BigDecimal limiteValidacion) {

        // The cap check runs for every year. The type and percentage checks below apply only from
        // 2014 on.
        validarExoDiscapacidadConLimiteValidacion(dto, criticas, anio, valComparar, limiteValidacion);
        if (anio >= ANIO_2014) {
            // For types "01" and "04", any positive exoneration is an error. Only when that error
            // is not raised is type "01" also required to report a percentage of 0. A null type
            // throws NullPointerException here.
            if ((dto.getEmpleado().getTipoTrabajDiscap().equals("01")
                    || dto.getEmpleado().getTipoTrabajDiscap().equals(TIPO_EXO_04))
                    && (dto.getExoDiscap().compareTo(BigDecimal.ZERO) == 1)) {
                criticas.add(CriticaUtil
                        .crearCriticaError("\r\n (" + dto.getEmpleado().getIdRet()
                                + ") El beneficio de la EXONERACIÓN POR DISCAPACIDAD es aplicable únicamente "
                                + "para personas con discapacidad o para personas que actúan en calidad de sustituto de una persona con discapacidad."));
            } else if (dto.getEmpleado().getTipoTrabajDiscap().equals("01") 
                    && dto.getEmpleado().getPorcentajeDiscap() != 0) {
                criticas.add(CriticaUtil
                        .crearCriticaError("\r\n (" + dto.getEmpleado().getIdRet()
                                + ") El campo Porcentaje de discapacidad debe ser 0. "));
            }
            // The range checks for types "02", "03" and "04" are added after the type errors
            // above, even when one of those errors was already recorded.
            criticas.addAll(validarExoDiscapacidad(dto.getEmpleado().getIdRet(),
                    dto.getEmpleado().getTipoTrabajDiscap(), dto.getEmpleado().getPorcentajeDiscap(),
                    dto.getExoDiscap()));
        }
        // This runs for every year. The Normativa flag alone decides whether both exonerations may
        // be positive together.
        validarTerceraEdadEnPeriodoDeExlusionDiscapacidad(dto, criticas);
    }

    /**
     * Validar exo discapacidad.
     *
     * @param dto el dto
     * @param criticas el criticas
     * @param anio el anio
     * @param valComparar el val comparar
     * @param limiteValidacion el limite validacion
     */
    private void validarExoDiscapacidadConLimiteValidacion(DatRetRelDepTyp dto, Collection<Critica> criticas,
            int anio, BigDecimal valComparar, BigDecimal limiteValidacion) {

        if ((anio >= ANIO_2005)
                && (valComparar.compareTo(limiteValidacion) == 1)) {
            // The year only changes the wording of the message, "triple" up to 2012 and "doble"
            // afterwards. The limit itself comes from obtenerLimitePorGasto.
            String porcentajeDis = (anio <= 2012) ? "triple" : "doble";
            criticas.add(CriticaUtil
                    .crearCriticaError("\r\n (" + dto.getEmpleado().getIdRet()
                            + ") El valor en EXONERACIÓN POR DISCAPACIDAD puede deducirse máximo el " + porcentajeDis + " del "
                            + "valor de la fracción básica desgravada. Valor máximo permitido: $"
                            + df.format(limiteValidacion) + CORRESPONDIENTE_AL_PERIODO
                            + anio + CIERRE_PARENTESIS));
        } else if (anio == ANIO_2004 && (valComparar.compareTo(BigDecimal.ZERO) != 0)) {
            criticas.add(CriticaUtil
                    .crearCriticaError("\r\n (" + dto.getEmpleado().getIdRet()
                            + ") Para el período 2004, el valor en EXONERACIÓN "
                            + "POR DISCAPACIDAD debe ser cero (0.00)"));
        }
        // This runs whether or not a critique was added above, so a 2013 record can get both the
        // cap error and a warning.
        validarExoDiscapacidadConLimiteValidacion2013(dto, criticas, anio, valComparar);
    }

    /**
     * Validar exo discapacidad con limite validacion 2013.
     *
     * @param dto el dto
     * @param criticas el criticas
     * @param anio el anio
     * @param valComparar el val comparar
     */
    private void validarExoDiscapacidadConLimiteValidacion2013(DatRetRelDepTyp dto,
            Collection<Critica> criticas, int anio, BigDecimal valComparar) {

        // In 2013 these findings are warnings, not errors. The 30% minimum is fixed here rather
        // than read from rangoExoDis.
        if ((anio == ANIO_2013) && (valComparar.compareTo(BigDecimal.ZERO) == 1)) {
            if ((dto.getEmpleado().getTipoTrabajDiscap().equals(TIPO_EXO_02)
                    || dto.getEmpleado().getTipoTrabajDiscap().equals(TIPO_EXO_03))
                    &&
                    (dto.getEmpleado().getPorcentajeDiscap() < 30)) {
                criticas.add(CriticaUtil
                        .crearCriticaAdvertencia("\r\n (" + dto.getEmpleado().getIdRet()
                                + ") La EXONERACIÓN POR DISCAPACIDAD es aplicable "
                                + "cuando el porcentaje de discapacidad es mayor o igual al 30%."));
            } else if (dto.getEmpleado().getTipoTrabajDiscap().equals("01")
                    || dto.getEmpleado().getTipoTrabajDiscap().equals(TIPO_EXO_04)) {
                criticas.add(CriticaUtil
                        .crearCriticaAdvertencia("\r\n (" + dto.getEmpleado().getIdRet()
                                + ") El beneficio de la "
                                + "EXONERACIÓN POR DISCAPACIDAD es aplicable únicamente "
                                + "para personas con discapacidad o para personas que actúan en calidad de sustituto de una persona con discapacidad."));
            }
        }
    }
    
    /**
     * Validar tercera edad en periodo de exlusion discapacidad.
     *
     * @param dto el dto
     * @param criticas el criticas
     */
    private void validarTerceraEdadEnPeriodoDeExlusionDiscapacidad(DatRetRelDepTyp dto, Collection<Critica> criticas) {

        if (getNormativa().isAnexoEnPeriodoDeVigenciaDeExclusionDiscapacidadTeceraEdad()) {
            
            if (dto.getExoDiscap().compareTo(BigDecimal.ZERO) == 1 && dto.getExoTerEd().compareTo(BigDecimal.ZERO) == 1) {
                criticas.add(CriticaUtil.crearCriticaError("\r\n (" + dto.getEmpleado().getIdRet()
                        + ") Las exoneraciones por discapacidad y por tercera edad no podrán aplicarse "
                        + "simultáneamente para un mismo trabajador" + "; en esos casos se podrá aplicar la exención más beneficiosa para el trabajador. "));
            }
        }
    }

    /**
     * Validar exo discapacidad.
     *
     * @param ident el ident
     * @param tipo el tipo
     * @param porcentaje el porcentaje
     * @param valorExo el valor exo
     * @return the collection
     */
    private Collection<Critica> validarExoDiscapacidad(String ident, String tipo,
            int porcentaje, BigDecimal valorExo) {
        Collection<Critica> criticas = new ArrayList<>();
        // The minimum percentage is taken from the first entry's valorInicial. The list must be
        // non-empty, must hold only ExoneracionDiscapacitados, and must start with its lowest
        // range for this minimum to be right.
        int porMin = ((ExoneracionDiscapacitados) this.getRangoExoDis().get(0)).getValorInicial()
                .intValue();

        if (TIPO_EXO_02.equalsIgnoreCase(tipo) || TIPO_EXO_03.equalsIgnoreCase(tipo)) {

            // A percentage of 0 skips the minimum check and goes straight to the range lookup.
            // Below the minimum, types "02" and "03" raise an error, while type "04" raises only a
            // warning.
            if ((porcentaje < porMin) && (porcentaje > 0)) {
                criticas.add(CriticaUtil.crearCriticaError(
                        "\r\n (" + ident + ") El porcentaje de discapacidad debe ser mayor o igual a " +
                                porMin + "% "));
            } else {
                criticas.addAll(verificarRangoExo(ident, porcentaje, valorExo));
            }
        }
        if (TIPO_EXO_04.equalsIgnoreCase(tipo)) {
            if ((porcentaje < porMin) && (porcentaje > 0)) {
                criticas.add(CriticaUtil
                        .crearCriticaAdvertencia("\r\n (" + ident
                                + ") El valor informado en el campo Porcentaje de discapacidad es el siguiente "
                                + porcentaje + "% verifique."));
            } else {
                criticas.addAll(verificarRangoExo(ident, porcentaje, valorExo));
            }
        }
        return criticas;
    }

    /**
     * Verificar rango exo.
     *
     * @param ident el ident
     * @param porcentaje el porcentaje
     * @param valorExo el valor exo
     * @return the collection
     */
    private Collection<Critica> verificarRangoExo(String ident, int porcentaje, BigDecimal valorExo) {
        Collection<Critica> criticas = new ArrayList<>();
        BigDecimal fracc_basica_periodo = obtenerBaseExo();
        for (Object exo : this.getRangoExoDis()) {
            Double valorIni = ((ExoneracionDiscapacitados) exo).getValorInicial();
            Double valorfin = ((ExoneracionDiscapacitados) exo).getValorFinal();
            Double porExo = ((ExoneracionDiscapacitados) exo).getPorcentaje();
            int anio = ((ExoneracionDiscapacitados) exo).getAnio();
            // Both range ends are inclusive. Every matching range is checked, so overlapping
            // ranges can add more than one critique for the same record.
            if ((porcentaje >= valorIni) && (porcentaje <= valorfin)) {
                // The cap is the base times the range's fraction, rounded half-up to cents. For
                // example, a base of 10,000.00 and a fraction of 0.6 give 6,000.00.
                // BigDecimal.valueOf(double) goes through Double.toString, so 0.6 is used as 0.6
                // and not as its binary expansion.
                BigDecimal valorCalculadoExo = fracc_basica_periodo.multiply(
                        BigDecimal.valueOf(porExo.doubleValue()))
                        .setScale(2, BigDecimal.ROUND_HALF_UP);
                // A range whose fraction is exactly 1.0 has no cap checked here. The message
                // prints the fraction times 100 as a double, for example "60.0%". The year shown
                // comes from the range entry, not from the declaration.
                if ((valorExo.doubleValue() > valorCalculadoExo.doubleValue()) &&
                        (porExo.doubleValue() != 1.0)) {
                    criticas.add(CriticaUtil.crearCriticaError(
                            "\r\n (" + ident +
                                    ") "
                                    + "La EXONERACIÓN POR DISCAPACIDAD debe ser " +
                                    porExo
                                            .doubleValue() *
                                            100.0
                                    + "%"
                                    + " del doble del valor de la fracción básica desgravada. Valor máximo permitido: $"
                                    +
                                    valorCalculadoExo.toString() +
                                    CORRESPONDIENTE_AL_PERIODO + anio + CIERRE_PARENTESIS));
                }
            }
        }

        return criticas;
    }

    /**
     * Validar.
     *
     * @param dto el dto
     * @param criticas el criticas
     */
    @Override
    public void validar(DatRetRelDepTyp dto, Collection<Critica> criticas) {
        // This must run before any other check. Every later step reads the record's values from
        // this map, and a map left over from an earlier call would validate the wrong record.
        this.setValoresCompararTipoGasto(obtenerValoresCompararTipoGasto(dto));
        validarTipoGasto(dto, criticas, Constantes.GP_EDUCACION, validarVigenciaEducacion());
        validarTipoGasto(dto, criticas, Constantes.GP_EDUCACION_ARTE_Y_CULTURA,
                validarVigenciaEducacionArteYCultura());
        validarTipoGasto(dto, criticas, Constantes.GP_SALUD,
                getNormativa().isInclusionGastosPersonales());
        validarTipoGasto(dto, criticas, Constantes.GP_ALIMENTACION,
                getNormativa().isInclusionGastosPersonales());
        validarTipoGasto(dto, criticas, Constantes.GP_VIVIENDA,
                getNormativa().isInclusionGastosPersonales());
        validarTipoGasto(dto, criticas, Constantes.GP_VESTIMENTA,
                getNormativa().isInclusionGastosPersonales());
        validarTipoGasto(dto, criticas, Constantes.GP_ARTE_CULTURA,
                validarVigenciaArteYCultura());
        validarExoneracion(dto, criticas, Constantes.GP_TERCERA_EDAD);
        validarExoneracion(dto, criticas, Constantes.GP_DISCAPACIDAD);
    }

    /**
     * Obtener valores comparar tipo gasto.
     *
     * @param dto el dto
     * @return the map
     */
    private Map<String, BigDecimal> obtenerValoresCompararTipoGasto(DatRetRelDepTyp dto) {

        // ConcurrentHashMap rejects null values. If any of these record getters returns null, this
        // step throws NullPointerException instead of recording a critique.
        Map<String, BigDecimal> valoresCompararTipoGasto = new ConcurrentHashMap<>();

        valoresCompararTipoGasto.put(Constantes.GP_ALIMENTACION, dto.getDeducAliement());
        valoresCompararTipoGasto.put(Constantes.GP_EDUCACION, dto.getDeducEduca());
        valoresCompararTipoGasto.put(Constantes.GP_SALUD, dto.getDeducSalud());
        valoresCompararTipoGasto.put(Constantes.GP_VIVIENDA, dto.getDeducVivienda());
        valoresCompararTipoGasto.put(Constantes.GP_VESTIMENTA, dto.getDeducVestim());
        valoresCompararTipoGasto.put(Constantes.GP_ARTE_CULTURA, dto.getDeducArtycult());
        valoresCompararTipoGasto.put(Constantes.GP_EDUCACION_ARTE_Y_CULTURA, dto.getDeducEducartcult());
        valoresCompararTipoGasto.put(Constantes.GP_DISCAPACIDAD, dto.getExoDiscap());
        valoresCompararTipoGasto.put(Constantes.GP_TERCERA_EDAD, dto.getExoTerEd());

        return valoresCompararTipoGasto;
    }

}
