/*
 * Principal carrying the database user name that DBLoginModule adds to the subject. equals and
 * hashCode both ignore letter case.
 */
package cz.solrero.security;

import java.io.Serializable;
import java.security.Principal;

/**
 * Prihlaseny uzivatel databaze (uzivatele aplikace jsou uzivatele databaze).
 */
public class DBPrincipal implements Principal, Serializable {
    private final String name;

    public DBPrincipal(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // A principal with a null name equals no principal, itself included.
        return o instanceof DBPrincipal && name != null && name.equalsIgnoreCase(((DBPrincipal) o).name);
    }

    @Override
    public int hashCode() {
        return name != null ? name.toUpperCase().hashCode() : 0;
    }

    @Override
    public String toString() {
        return "DBPrincipal[" + name + "]";
    }
}
