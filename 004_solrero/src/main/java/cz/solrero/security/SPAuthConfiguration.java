package cz.solrero.security;

import java.util.HashMap;
import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

/**
 * Konfigurace JAAS sestavena v kodu: prihlaseni "dokserv" a "DBLogin" overi uzivatele
 * pripojenim k databazi (DBLoginModule, spojeni "dokserv").
 */
public class SPAuthConfiguration extends Configuration {
    protected final Map<String, AppConfigurationEntry[]> entries = new HashMap<String, AppConfigurationEntry[]>();

    public SPAuthConfiguration() {
        AppConfigurationEntry[] db = dbLogin("dokserv");
        entries.put("dokserv", db);
        entries.put("DBLogin", db);
    }

    /** Jedina povinna polozka DBLoginModule pro spojeni daneho jmena. */
    protected static AppConfigurationEntry[] dbLogin(String connectionName) {
        Map<String, String> options = new HashMap<String, String>();
        options.put("connection", connectionName);
        return new AppConfigurationEntry[] {
            new AppConfigurationEntry(DBLoginModule.class.getName(), AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options)
        };
    }

    @Override
    public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
        // An unknown name gives null.
        return entries.get(name);
    }

    /** Pouzije tuto konfiguraci misto vychozi konfigurace JAAS. */
    public static void useInsteadOfDefault() {
        // Applies JVM-wide to every LoginContext created afterwards.
        Configuration.setConfiguration(new SPAuthConfiguration());
    }
}
