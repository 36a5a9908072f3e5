/*
 * Sustituto de la excepcion del runtime de Liquid XML Data Binder (ltxmllib3.jar, no publicado):
 * las clases de data binding de este proyecto son JAXB; esta es la excepcion que sus llamadores declaran.
 */
package com.liquid_technologies.ltxmllib3.exceptions;

public class LtException extends Exception {
}
