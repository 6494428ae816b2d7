/*
 * Lazily creates one shared message source over the resource.dokserv_komponenty_messages basename
 * and reports the fixed application prefix dokserv_komponenty.
 */
package cz.solrero.dokservkomponenty.i18n;

import cz.solrero.i18n.BaseI18nMessage;

public class DokservKomponentyI18nMessage extends BaseI18nMessage {

    private static BaseI18nMessage instance;

    private DokservKomponentyI18nMessage(String... basenames) {

        setBasenames(basenames);

    }



    /**
     * The first call builds the instance; every later call returns that same object.
     */
    public static BaseI18nMessage getInstance() {

        if (instance == null) {
            instance = new DokservKomponentyI18nMessage("resource.dokserv_komponenty_messages");
        }

        return instance;
    }



    public String getAplicationPrefix() {
        return "dokserv_komponenty";
    }
}
