package ec.gov.sri.anexo.rdep.dto;

/**
 * Reglas del anexo RDEP que dependen del anio (ejercicio fiscal) declarado.
 */
public class Normativa {

    private static final int ANIO_INICIO_GASTOS_PERSONALES = 2008;
    private static final int ANIO_CONTRIBUCION_SOLIDARIA = 2016;
    private static final int ANIO_LIMITES_GALAPAGOS = 2016;
    private static final int ANIO_ARTE_Y_CULTURA = 2017;
    private static final int ANIO_REFORMA_2018 = 2018;
    private static final int ANIO_2020 = 2020;

    private final int anioDeclaracion;

    public Normativa(int anioDeclaracion) {
        this.anioDeclaracion = anioDeclaracion;
    }

    public int getAnioDeclaracion() {
        return anioDeclaracion;
    }

    /** Limites de gastos personales diferenciados para Galapagos, desde 2016. */
    public boolean isAnexoEnPeriodoDeLimitesDiferenciadosGalapagos() {
        return anioDeclaracion >= ANIO_LIMITES_GALAPAGOS;
    }

    /** Enfermedad catastrofica reportada por empleado, desde 2018. */
    public boolean isSeIncluyeEnfermedadCatastroficaDesde2018() {
        return anioDeclaracion >= ANIO_REFORMA_2018;
    }

    /** Gasto personal de arte y cultura como rubro propio, solo en 2017. */
    public boolean isInclusionArteYCulturaSolo2017() {
        return anioDeclaracion == ANIO_ARTE_Y_CULTURA;
    }

    /** Contribucion solidaria sobre la remuneracion (junio 2016 - enero 2017), declarada en el RDEP 2016. */
    public boolean isAnexoEnPeriodoDeVigenciaDeContribucionSolidaria() {
        return anioDeclaracion == ANIO_CONTRIBUCION_SOLIDARIA;
    }

    public boolean isAnexoEnPeriodoDeVigenciaDesde2020() {
        return anioDeclaracion >= ANIO_2020;
    }

    /** Educacion como rubro propio de gastos personales, de 2008 a 2017. */
    public boolean isEnPeriodoDeVigenciaEducacion() {
        return anioDeclaracion >= ANIO_INICIO_GASTOS_PERSONALES && anioDeclaracion < ANIO_REFORMA_2018;
    }

    /** Educacion, arte y cultura como un solo rubro, desde 2018. */
    public boolean isSeIncluyeEducacionArteYCulturaDesde2018() {
        return anioDeclaracion >= ANIO_REFORMA_2018;
    }

    /** Deduccion de gastos personales, desde 2008. */
    public boolean isInclusionGastosPersonales() {
        return anioDeclaracion >= ANIO_INICIO_GASTOS_PERSONALES;
    }

    /** Exoneraciones por discapacidad y por tercera edad excluyentes entre si, desde 2018. */
    public boolean isAnexoEnPeriodoDeVigenciaDeExclusionDiscapacidadTeceraEdad() {
        return anioDeclaracion >= ANIO_REFORMA_2018;
    }
}
