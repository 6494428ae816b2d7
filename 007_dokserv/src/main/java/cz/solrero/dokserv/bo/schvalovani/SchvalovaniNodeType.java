/*
 * Defines a fixed set of named node types as constants behind a private constructor. Equality and
 * the hash code both rest on the name, so an instance with the same name equals the constant even
 * when it is a different object. serialize and deserialize convert to and from bytes through
 * Serialize.
 */
package cz.solrero.dokserv.bo.schvalovani;

import cz.solrero.dokserv.util.Serialize;

import java.io.Serializable;

public class SchvalovaniNodeType implements Serializable {

    private static final long serialVersionUID = 337537L;

    public static final SchvalovaniNodeType PARAM_ID_USER = new SchvalovaniNodeType("ID_USER");

    /**
     * Dokumenty ke schvaleni
     */
    public static final SchvalovaniNodeType DOC2SCHVALOVANI = new SchvalovaniNodeType("dokumentKeSchvaleni");

    /**
     * Vyjadrene dokumenty
     */
    public static final SchvalovaniNodeType DOCEXPRESS = new SchvalovaniNodeType("vyjadreneDokumenty");
    /**
     * Neschvalene dokumenty
     */
    public static final SchvalovaniNodeType DOCNESCHVALENE = new SchvalovaniNodeType("neschvaleneDokumenty");


    private String name;

    /**
     * Computed once from name in the constructor; name is never reassigned, so it stays consistent
     * with equals.
     */
    private int hashCode;

    private SchvalovaniNodeType(String name) {
        this.name = name;
        hashCode = name.hashCode();
    }//end of method

    public String toString() {
        return name;
    }

    public static byte[] serialize(SchvalovaniNodeType bean) {
        return Serialize.serialize(bean);
    }

    public static SchvalovaniNodeType deserialize(byte[] beanByte) {

        return (SchvalovaniNodeType)Serialize.deserialize(beanByte);
    }

    public boolean equals(Object obj) {
        if (   obj == null
            || !(obj instanceof SchvalovaniNodeType)
        ) {
            return false;
        }

        SchvalovaniNodeType tmp = (SchvalovaniNodeType)obj;

        return tmp.getName().equals(getName());
    }//end of metoda

    public int hashCode() {
        return hashCode;
    }

    public String getName() {
        return name;
    }

}//end of class
