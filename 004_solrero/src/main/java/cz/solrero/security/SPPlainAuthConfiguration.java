package cz.solrero.security;

import javax.security.auth.login.Configuration;

/**
 * Konfigurace JAAS pro nastroje (napr. aktualizaci databaze): k prihlasenim SPAuthConfiguration
 * pridava "DBPlainLogin", prihlaseni libovolnym uctem databaze (i spravcovskym).
 */
public class SPPlainAuthConfiguration extends SPAuthConfiguration {

    public SPPlainAuthConfiguration() {
        // The superclass constructor has already added "dokserv" and "DBLogin".
        entries.put("DBPlainLogin", dbLogin("dokserv"));
    }

    public static void useInsteadOfDefault() {
        Configuration.setConfiguration(new SPPlainAuthConfiguration());
    }
}
