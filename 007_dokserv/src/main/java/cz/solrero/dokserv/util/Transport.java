package cz.solrero.dokserv.util;

/**
 * Metody pro transport objektů, které implementují rozhraní Serializable.
 * Transport spočívá v převodu objektu do BASE64 - tedy objektu serializovaného
 * a zakódovaného na řetězec. 
 * 
 */
public class Transport {

    /**
     * Metoda dekódující BASE64 zpět na objekt.
     * 
     * @param transport base64 řetězec pro deserializaci
     */
    public static Object decodeTransport(String transport) {
        // Null returns at once and is never passed to MyBase64.decode.
        if (transport == null) {
            return null;
        }
        return Serialize.deserialize(MyBase64.decode(transport));
    }

    /**
     * Metoda pro kódování BASE64.
     * 
     * @param object
     */
    public static String prepareTransport(Object object) {
        if (object == null) {
            return null;
        }
        // The one-argument form always sends uncompressed output.
        return prepareTransport(object, false);
    }

    public static String prepareTransport(Object object, boolean compress) {
        if (object == null) {
            return null;
        }
        // Both branches encode the same serialized bytes and differ only in the MyBase64 option
        // passed.
        if (compress) {
            // option 2 selects gzip compression
            return MyBase64.encodeBytes(Serialize.serialize(object), 2);
        }
        else {
            return MyBase64.encodeBytes(Serialize.serialize(object));
        }
    }
}
