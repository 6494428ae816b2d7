package cz.solrero.security;

import org.apache.commons.codec.digest.UnixCrypt;

/**
 * Hash hesla pro tabulku users bezpecnostni databaze Firebirdu 1.5: heslo se dvakrat
 * zasifruje funkci crypt se soli "9z" a sul se z vysledku vynecha.
 */
public class Password {
    static final String SALT = "9z";

    /**
     * A null password is hashed as "".
     */
    public static String hash(String password) {
        String first = UnixCrypt.crypt(password != null ? password : "", SALT);
        // Crypt output begins with the two-character salt; it is dropped before the second round
        // and from the result.
        return UnixCrypt.crypt(first.substring(2), SALT).substring(2);
    }
}
