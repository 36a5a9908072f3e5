package ec.gov.sri.anexo.rdep;

/**
 * Tipos de gasto personal y exoneracion con limite de validacion en el anexo RDEP;
 * el nombre de cada uno es la clave de sus limites.
 */
public enum TIPOS_GASTO {
    EDUCACION, SALUD, ALIMENTACION, VIVIENDA, VESTIMENTA, TERCERA_EDAD, DISCAPACIDAD, TOTAL_GP, ARTE_CULTURA,
    EDUCACION_ARTE_Y_CULTURA
}
