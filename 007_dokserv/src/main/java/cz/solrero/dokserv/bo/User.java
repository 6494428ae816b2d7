/*
 * Holds one user's first name, surname, login, password, reference code and two integer links, and
 * acts as the application's ISecuritySubject and java.security.Principal. Instances are filled
 * through the no-argument constructor and setters. The Serialize utility then turns them into byte
 * arrays and back, either one at a time or as whole lists.
 */
package cz.solrero.dokserv.bo;

import cz.solrero.dokserv.util.Serialize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class User
    implements Serializable, ISecuritySubject, java.security.Principal {

    private volatile int   hashCode = 0;
    public static final String SQL_ID = "ID_G001";
    public static final String SQL_G001_JMEN = "G001_JMEN";
    public static final String SQL_G001_PRIJM = "G001_PRIJM";
    public static final String SQL_G001_LOGIN = "G001_LOGIN";
    public static final String SQL_G001_HESLO = "G001_HESLO";
    public static final String SQL_G001_REF = "G001_REF";
    public static final String SQL_P002_ID = "P002_ID";
    public static final String SQL_G006_ID_NODE = "G006_ID_NODE";

    private Integer id;
    private String jmeno;
    private String prijmeni;
    private String login;
    private String heslo;
    private Integer firemniHiearchie;
    private Integer idStrediska;
    private String referencniKod;

    private static final long serialVersionUID = 15L;

    public void setJmeno(String jmeno) {
       this.jmeno = jmeno;
   }

   public void setLogin(String login) {
      this.login = login;
  }

  public void setHeslo(String heslo) {
     this.heslo = heslo;
 }

 public void setId(Integer id) {
    this.id = id;
}

public void setFiremniHiearchie(Integer firemniHiearchie) {
    this.firemniHiearchie = firemniHiearchie;
}

public void setPrijmeni(String prijmeni) {
    this.prijmeni = prijmeni;
}

    public User() {
        super();
    }


    public void setReferencniKod(String referencniKod) {
        this.referencniKod = referencniKod;
    }

    public void setIdStrediska(Integer idStrediska) {
        this.idStrediska = idStrediska;
    }

    /**
     * Joins surname and first name with a space and trims the result, turning a null or literal
     * "null" part into empty text. So surname "A" with no first name gives "A " and then "A", and
     * two missing parts give an empty string.
     */
    public String getShowName() {
        return new StringBuffer().append(removeNull(getPrijmeni())).append(" ").append(removeNull(getJmeno())).toString().trim();
    }

    /**
     * Maps both null and the exact text "null" to the empty string; any other value, blanks
     * included, passes through unchanged.
     */
    private static String removeNull(String str) {
        if (str != null && !str.equals("null")) {
            return str;
        } else {
            return "";
        }
    }


   public String getJmeno() {
     return   jmeno;
  }

  public String getLogin() {
     return   login;
  }

  public String getHeslo() {
     return   heslo;
  }

  public Integer getId() {
    return   id;
 }

 public Integer getFiremniHiearchie() {
    return   firemniHiearchie;
}

public String getPrijmeni() {
    return   prijmeni;
}

    public int getHashCode() {
        return hashCode;
    }

    public String getReferencniKod() {
        return referencniKod;
    }

    public Integer getIdStrediska() {
        return idStrediska;
    }

    public static byte[] serialize(User user) {
        return Serialize.serialize(user);
    }

    /**
     * Casts whatever Serialize rebuilds, so bytes holding any other type end in a
     * ClassCastException.
     */
    public static User deserialize(byte[] byteUser) {
        return (User)Serialize.deserialize(byteUser);

    }

    /**
     * Returns null for a null list; otherwise builds a new list of byte arrays in the same order,
     * and every element must be a User or the cast fails.
     */
    public static List serializujUsers(List user) {
        if(user == null) {
            return null;
        }
        List ser = new ArrayList();
        for(int i = 0; i < user.size(); i++) {
            ser.add(User.serialize((User)user.get(i)));
        }
        return ser;
    }

    /**
     * Reverse of serializujUsers, but reads an Object array whose elements must each be a byte
     * array; null in gives null out.
     */
    public static List deserializujUsers(Object[] user) {
        if(user == null) {
            return null;
        }

        List des = new ArrayList();
        for(int i = 0; i < user.length; i++) {
            des.add(User.deserialize((byte[]) user[i]));
        }
        return des;
    }

    /**
     * Both toString and getName give only the first name, not getShowName, so they yield null
     * while jmeno is unset.
     */
    public String toString() {
        return this.getJmeno();
    }

    public String getName() {
        return this.getJmeno();
    }


}
