/*
 * Defines two stream types, FILE and BYTE_ARRAY, as constants behind a private constructor. equals
 * compares the type string, and hashCode returns that string's hash cached at construction, so
 * equal instances always share a hash code even when they are different objects.
 */
package cz.solrero.dokserv.bo.stream;

import java.io.Serializable;

public class TypeStream implements Serializable {

    public static final TypeStream FILE = new TypeStream("file");

    public static final TypeStream BYTE_ARRAY = new TypeStream("byte_array");

    private String type;

    private static final long serialVersionUID = 289568737L;

    private int hashCode;

    private TypeStream(String type) {
        this.type = type;
        hashCode = type.hashCode();
    }//end of method

    public String toString() {
        return type;
    }

    public boolean equals(Object obj) {
        if (   obj == null
            || !(obj instanceof TypeStream)
        ) {
            return false;
        }

        TypeStream tmp = (TypeStream)obj;

        return tmp.getType().equals(getType());
    }//end of metoda

    public int hashCode() {
        return hashCode;
    }

    public String getType() {
        return type;
    }


}//end of class
