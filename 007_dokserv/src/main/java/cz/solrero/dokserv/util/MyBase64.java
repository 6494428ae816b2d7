package cz.solrero.dokserv.util;

import java.io.Serializable;
import java.util.Base64;

/**
 * Kodovani BASE64 pro transport objektu (nad java.util.Base64).
 * Volba 2 pri kodovani pole byte zapne kompresi GZIP; dekodovani
 * rozbali GZIP samo, pokud data zacinaji jeho hlavickou.
 */
public class MyBase64 {

    /**
     * Volba komprese GZIP
     */
    private static final int GZIP = 2;

    private MyBase64() {
    }

    /**
     * Serializuje objekt a zakoduje ho do BASE64.
     *
     * @param object serializovatelny objekt
     * @return retezec BASE64
     */
    public static String encodeObject(Serializable object) {
        return encodeBytes(Serialize.serialize(object));
    }

    /**
     * Zakoduje pole byte do BASE64.
     *
     * @param source pole byte
     * @return retezec BASE64
     */
    public static String encodeBytes(byte[] source) {
        return encodeBytes(source, 0);
    }

    /**
     * Zakoduje pole byte do BASE64, s volbou 2 je nejdrive zkomprimuje GZIP.
     *
     * @param source pole byte
     * @param options volby kodovani
     * @return retezec BASE64
     */
    public static String encodeBytes(byte[] source, int options) {
        // Null input gives null, not an exception.
        if (source == null) {
            return null;
        }
        // options is a bit mask; only the GZIP bit (2) is acted on.
        if ((options & GZIP) != 0) {
            source = GZipUtil.gzip(source);
        }
        return Base64.getEncoder().encodeToString(source);
    }

    /**
     * Dekoduje retezec BASE64 na pole byte; data komprimovana GZIP rozbali.
     *
     * @param s retezec BASE64
     * @return dekodovane pole byte
     */
    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }
        // Surrounding whitespace is removed. The basic decoder still throws
        // IllegalArgumentException on line breaks or other characters inside.
        byte[] bytes = Base64.getDecoder().decode(s.trim());
        // hlavicka GZIP 0x1f 0x8b
        if (bytes.length > 1 && bytes[0] == (byte)0x1f && bytes[1] == (byte)0x8b) {
            bytes = GZipUtil.ungzip(bytes);
        }
        return bytes;
    }
}
