package cz.solrero.integ;

/**
 * Přihlašovací údaje předávané mezi produkty.
 */
public class LoginCredentials {
    /**
     * No setters: the pair is fixed at construction and may hold null.
     */
    private String username = null;
    private String password = null;

    public LoginCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * @return the username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }
}
