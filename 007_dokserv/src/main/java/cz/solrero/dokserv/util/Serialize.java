package cz.solrero.dokserv.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Třída pro serializaci a deserializaci objektů.
 * 
 */
public class Serialize {

    // only the classes that the objects of this package write, and the values they hold
    private static final ObjectInputFilter FILTER = ObjectInputFilter.Config.createFilter(
            "cz.solrero.dokserv.**;java.lang.*;java.util.*;java.math.*;java.sql.*;sun.util.calendar.ZoneInfo;!*");

    /**
     * Serializace objektu.
     * Objekt musí implementovat rozhraní java.io.Serializable.
     * 
     * @param object objekt k serializci
     * @return pole bytů
     */
    public static byte[] serialize(Object object) {

        if (object == null) {
            return null;
        }

        //	Memory for Object serialization
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        //	OUT stream
        try {
            oos = new ObjectOutputStream(baos);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        //	serialize
        try {
            oos.writeObject(object);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return baos.toByteArray();
    }

    /**
     * Serializace objektu s převodem na BASE64.
     * 
     * @param object
     */
    public static String serialize2base64String(Serializable object) {
        return MyBase64.encodeObject(object);
    }

    /**
     * Deserializace objektu.
     * 
     * @param byteObject
     */
    public static Object deserialize(byte[] byteObject) {

        if (byteObject == null) {
            return null;
        }

        Object object = new Object();
        ObjectInputStream ois = null;

    //	Memory for Objects deserialization
        ByteArrayInputStream bais = new ByteArrayInputStream(byteObject);
    //	IN stream
        try {
            ois = new ObjectInputStream(bais);
            ois.setObjectInputFilter(FILTER);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    //	deserialize
        try {
            object = ois.readObject();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            return null;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return object;
    }

    /**
     * Deserializace objektu převedeného na BASE64.
     * 
     * @param base64string
     */
    public static Object deserializeFrombase64String(String base64string) {
        return deserialize(MyBase64.decode(base64string));
    }
}
