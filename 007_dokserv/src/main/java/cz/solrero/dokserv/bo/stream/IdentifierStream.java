/*
 * Identifies a stream of a given TypeStream by a random string id, and records its creation time
 * and a length that is set later. Instances come only from create. equals and hashCode use the id
 * alone, so type, timestamp and length have no effect on equality.
 */
package cz.solrero.dokserv.bo.stream;

import cz.solrero.tools.RandomUtils;

import java.io.Serializable;
import java.util.Calendar;

public class IdentifierStream implements Serializable {

    private TypeStream type;

    private String id;

    private Calendar timestamp;

    private int hashCode;

    private static final long serialVersionUID = -6789437671822643846L;

    /**
     * Stays 0 until setLenght is called.
     */
    private long lenght = 0;

    private IdentifierStream(TypeStream type, String id) {
        this.type = type;
        this.id = id;
        timestamp = Calendar.getInstance();
        // Cached from id so that hashCode agrees with equals, which compares only id.
        hashCode = id.hashCode();
    }//end of metoda

    public static IdentifierStream create(TypeStream type) {
        return new IdentifierStream(type,RandomUtils.randomString());
    }


    public String getId() {
        return id;
    }

    public TypeStream getType() {
        return type;
    }

    public Calendar getTimestamp() {
        return timestamp;
    }

    public long getLenght() {
        return lenght;
    }

    public boolean equals(Object obj) {
        if (   obj == null
            || !(obj instanceof IdentifierStream)
        ) {
            return false;
        }

        IdentifierStream tmp = (IdentifierStream)obj;

        return tmp.getId().equals(getId());
    }//end of metoda

    public int hashCode() {
        return hashCode;
    }

    /**
     * Builds a message from the type's toString and the id.
     */
    public String toString() {
        StringBuffer pom = new StringBuffer();
        pom.append("Typ stream je:");
        pom.append(type);
        pom.append(" a jeho identifikator je: ");
        pom.append(id);
        return pom.toString();
    }

    public void setLenght(long l) {
        lenght = l;
    }


}//end of class
