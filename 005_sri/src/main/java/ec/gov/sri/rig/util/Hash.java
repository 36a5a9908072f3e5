/*
 * Turns a string's UTF-8 bytes into a lowercase hexadecimal MD5 digest.
 */
package ec.gov.sri.rig.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Resumen MD5 (en hexadecimal, 32 caracteres) de una cadena; sirve de codigo interno de los registros.
 */
public class Hash {

    public static String hash(String cadena) {
        try {
            // cadena must not be null; getBytes on null throws NullPointerException.
            byte[] resumen = MessageDigest.getInstance("MD5").digest(cadena.getBytes(StandardCharsets.UTF_8));
            StringBuffer hexadecimal = new StringBuffer();
            for (int i = 0; i < resumen.length; i++) {
                // OR-ing 0x100 forces three hex digits and substring(1) drops the leading 1, so
                // byte 0x0a gives "0a"; 16 bytes give 32 characters.
                hexadecimal.append(Integer.toHexString((resumen[i] & 0xff) | 0x100).substring(1));
            }
            return hexadecimal.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
