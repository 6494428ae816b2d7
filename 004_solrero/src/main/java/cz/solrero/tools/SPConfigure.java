package cz.solrero.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Nastaveni programu ve ctyrech vrstvach:
 * <ul>
 * <li>spolecne (common) - soubory spconfig.properties dodavane s programem (classpath; soubor
 * modulu programu ma prednost pred souborem modulu 004), jen pro cteni,</li>
 * <li>systemove (system) - spconfig_system.properties v adresari nastaveni, zapisuje napr. dialog
 * pripojeni k databazi; prekryva spolecne,</li>
 * <li>uzivatelske - spconfig_user.properties, zapisuje set() (rozmery oken, historie...); prekryva obe predchozi,</li>
 * <li>aktualizacni - spconfig_update.properties, informace pro aktualizaci (setUpdate).</li>
 * </ul>
 * Adresar nastaveni je v systemove vlastnosti "spconfig.dir", jinak ~/.solrero.
 */
public class SPConfigure {
    public static final String DEFAULTS_RESOURCE = "/spconfig.properties";

    private static SPConfigure config;

    private Properties common = new Properties();
    private Properties system = new Properties();
    private Properties user = new Properties();
    private Properties update = new Properties();

    /**
     * The instance is created and loaded on first use. Later calls return it without reloading;
     * use init() to reload.
     */
    public static synchronized SPConfigure getConfig() {
        if (config == null) {
            config = new SPConfigure();
            config.init();
        }
        return config;
    }

    /**
     * Nacte znovu vsechny vrstvy (napr. po ulozeni nastaveni databaze dialogem).
     */
    public synchronized void init() {
        // The common layer is rebuilt from scratch, so keys removed from the files are dropped
        // too.
        common = new Properties();
        try {
            // vsechny soubory spconfig.properties na classpath; prvni nalezeny (modul programu)
            // ma prednost pred dalsimi (zakladni soubor modulu 004)
            Enumeration<URL> urls = SPConfigure.class.getClassLoader().getResources(DEFAULTS_RESOURCE.substring(1));
            while (urls.hasMoreElements()) {
                Properties p = new Properties();
                try (InputStream in = urls.nextElement().openStream()) {
                    p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
                for (String key : p.stringPropertyNames()) {
                    // A key from a file found earlier is never overwritten, so the first file on
                    // the classpath wins for each key.
                    if (!common.containsKey(key)) common.setProperty(key, p.getProperty(key));
                }
            }
        } catch (Exception ex) {
            // Errors are only printed; the keys read up to that point stay in use.
            ex.printStackTrace();
        }
        // The file layers are read after the common one; a missing or unreadable file gives an
        // empty layer.
        system = load("system");
        user = load("user");
        update = load("update");
    }

    public static File getConfigDir() {
        String dir = System.getProperty("spconfig.dir");
        // A blank property counts as unset, so the folder falls back to ~/.solrero.
        if (dir == null || dir.trim().length() == 0) {
            dir = System.getProperty("user.home") + File.separator + ".solrero";
        }
        return new File(dir);
    }

    static File getFile(String layer) {
        // For example, the layer "user" gives spconfig_user.properties.
        return new File(getConfigDir(), "spconfig_" + layer + ".properties");
    }

    private static Properties load(String layer) {
        Properties p = new Properties();
        File f = getFile(layer);
        if (f.isFile()) {
            try (InputStream in = new FileInputStream(f)) {
                p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return p;
    }

    private static void save(Properties p, String layer) {
        File f = getFile(layer);
        try {
            // Creates the settings folder on the first save.
            f.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(f)) {
                p.store(new OutputStreamWriter(out, StandardCharsets.UTF_8), null);
            }
        } catch (Exception ex) {
            // Save errors are only printed and do not reach the caller; the values stay in memory.
            ex.printStackTrace();
        }
    }

    /** Hodnota z uzivatelskeho, pak systemoveho, pak spolecneho nastaveni. */
    public synchronized String get(String key) {
        String v = user.getProperty(key);
        // User values override system ones, which override common ones.
        return v != null ? v : getSystem(key);
    }

    public String get(String key, String defaultValue) {
        String v = get(key);
        return v != null ? v : defaultValue;
    }

    /** Ulozi hodnotu (jako text) do uzivatelskeho nastaveni; null klic odstrani. */
    public synchronized void set(String key, Object value) {
        // A null value removes the user key, so get falls back to the system or common value.
        if (value == null) user.remove(key);
        else user.setProperty(key, value.toString());
        // The whole user file is written on every call.
        save(user, "user");
    }

    public int getInt(String key, int defaultValue) {
        Integer v = getInteger(key);
        // The default also applies when the value is not a whole number.
        return v != null ? v.intValue() : defaultValue;
    }

    /** Cele cislo, nebo null, kdyz klic chybi nebo hodnota neni cislo. */
    public Integer getInteger(String key) {
        return toInteger(get(key));
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        String v = get(key);
        // A missing or blank value gives the default, which may be null.
        if (v == null || v.trim().length() == 0) return defaultValue;
        v = v.trim();
        // "true" and "A" in any case, and "1", mean true; every other value means false.
        return Boolean.valueOf(v.equalsIgnoreCase("true") || v.equalsIgnoreCase("A") || v.equals("1"));
    }

    /** Hodnota ze spolecneho nastaveni dodavaneho s programem. */
    public synchronized String getCommon(String key) {
        return common.getProperty(key);
    }

    public String getCommon(String key, String defaultValue) {
        String v = getCommon(key);
        return v != null ? v : defaultValue;
    }

    public int getCommonInt(String key, int defaultValue) {
        Integer v = toInteger(getCommon(key));
        return v != null ? v.intValue() : defaultValue;
    }

    /** Hodnota ze systemoveho nastaveni, kdyz tam neni, tak ze spolecneho. */
    public synchronized String getSystem(String key) {
        String v = system.getProperty(key);
        // Does not look at the user layer.
        return v != null ? v : common.getProperty(key);
    }

    /** Hodnota jen ze systemoveho nastaveni (bez spolecneho), nebo null. */
    public synchronized String getSystemOnly(String key) {
        return system.getProperty(key);
    }

    public synchronized void setSystem(String key, String value) {
        if (value == null) system.remove(key);
        else system.setProperty(key, value);
        save(system, "system");
    }

    /** Zapise udaj pro aktualizaci programu (napr. cislo nainstalovaneho buildu). */
    public synchronized void setUpdate(String key, String value) {
        if (value == null) update.remove(key);
        else update.setProperty(key, value);
        save(update, "update");
    }

    private static Integer toInteger(String v) {
        if (v == null) return null;
        try {
            // Surrounding spaces are ignored; " 42 " gives 42.
            return Integer.valueOf(v.trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * A name is letters and underscores only, so "%1%" or "%A-B%" is left as is.
     */
    static final Pattern CONSTANT = Pattern.compile("%([A-Za-z_]+)%");

    /**
     * Nahradi systemove konstanty: %TMP_DIR% adresarem pro docasne soubory, jine %JMENO%
     * promennou prostredi JMENO. Neznama konstanta zustane beze zmeny.
     */
    public static String expandSystemConstants(String s) {
        if (s == null) return null;
        Matcher m = CONSTANT.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String name = m.group(1);
            String v;
            // TMP_DIR is read from the JVM property, not the environment.
            if (name.equals("TMP_DIR")) v = System.getProperty("java.io.tmpdir");
            else v = System.getenv(name);
            // quoteReplacement keeps '$' and '\' in values literal. A missing variable leaves the
            // whole %NAME% unchanged.
            m.appendReplacement(sb, Matcher.quoteReplacement(v != null ? v : m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
