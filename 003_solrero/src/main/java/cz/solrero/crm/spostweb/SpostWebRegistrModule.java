/*
 * Tree module for the web client registry. The constructor wires in the CRM API's registry
 * enumeration, the KlientZWebuModel property model and the module's actions. parovatKontakty walks
 * the records and, for each one with an ico, looks up an address row by A001_ICO. It saves the
 * found A001_ID into records not yet linked and copies the latest activation event date. The
 * AktualizujParovaniSKontakty action asks for confirmation, runs parovatKontakty on the browser's
 * current children, refreshes them and reports how many records were linked.
 */
package cz.solrero.crm.spostweb;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionProvider;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;
import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.Browser;
import cz.solrero.explorer.DefaultPropertyElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.CustomDialog;

import java.awt.Cursor;
import java.util.Map;

public class SpostWebRegistrModule extends DefaultPropertyElement {
    public SpostWebRegistrModule() {
        setName("Webový registr klientů");
        setDescription("Registr klientů registrovaných přes webové stránky www.portal.example");
        setIcon(DSIcon.SPOST_WEB_KLIENT);
        setChildren(DSAPI.getCRMAPI().getSpostWebRegistrEnumeration());
        setChildrenPropertyModel(new KlientZWebuModel());

        setActions(UIActionProvider.getInstance(SpostWebRegistrActions.class));
    }

    /**
     * Returns this same instance for any init string.
     */
    public Element instantiate(String initString) throws BadElementInitException {
        return this;
    }

    /**
     * Returns the count of records newly linked and saved. It returns 0 if any exception occurs,
     * even when some records were already saved.
     */
    public static int parovatKontakty(ElementEnumeration enu) {
        try {
            if (enu == null) {
                System.out.println("SpostWebRegistrModule.parovatKontakty(enu) Nemam enu");
                // Without an enumeration from the caller, a fresh registry enumeration is created;
                // its changes are not shown in any open browser.
                enu = ElementEnumerationToolkit.instantiateEnumeration(DSAPI.getCRMAPI().getSpostWebRegistrEnumeration(), null, null);
            }

            // Makes sure the rows are loaded before getSize is read.
            enu.ensureInitialized();

            KlientZWebuElement e = null;

            int done = 0;
            for (int i=0; i<enu.getSize(); i++) {
                e = (KlientZWebuElement)enu.getElementAt(i);
                System.out.println("SpostWebRegistrModule.parovatKontakty() i="+i);
                if (e.get("ico") != null) {
                    // Grouping by A001_ID, with MAX over the joined activation events, gives the
                    // latest activation date for the address.
                    Map data = DBUtil.select("A001_ID, MAX(C004_DATOD) AS DATUM_POSLANI_KODU",
                                             "A001ADRESA LEFT JOIN C004EVENT ON C004_A001_ID_KLIENT = A001_ID AND C004_TYP = 'activation'",
                                             SQLBuilder.getWherePair("A001_ICO", e.get("ico").toString()),
                                             "A001_ID", "", 0);
                    if (data != null) {
                        // A record that already has a link is never relinked, though its
                        // activation date is still updated.
                        if (e.get("ds_a001_id") == null) {
                            if (data.get("A001_ID") != null) {
                                e.set("ds_a001_id", data.get("A001_ID"));
                                e.put();
                                done++;
                            }
                        }
                        if (data.get("DATUM_POSLANI_KODU") != null) {
                            // This is set after any put, so datum_akt_kod is only stored on the
                            // element in memory.
                            e.set("datum_akt_kod", data.get("DATUM_POSLANI_KODU"));
                        }
                    }
                }
            }

            return done;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }

    }

    public static class SpostWebRegistrActions extends UIActionEnumeration {
        public void init() {
            a = adda(new BrowseAction());
            a.setName("Procházet");
            a.addEnv(null, null, "popupmenu");
            a.addEnv(null, null, "treepopup");

            // Browsing is the default action of the module.
            setDefault(a);

            a = adda(new BrowseInNewBrowser());
            a.setName("Procházet v novém okně");
            a.addEnv(null, null, "popupmenu");
            a.addEnv(null, null, "treepopup");

            a = addSeparator();
            a.addEnv(null, null, "popupmenu");
            a.addEnv(null, null, "treepopup");
            // The separator takes toolbar position 1000 so it sits just before the pairing action
            // at 1001.
            a.addEnv(null, null, "toolbar", Integer.valueOf(1000));

            a = adda(new AktualizujParovaniSKontakty());
            a.addEnv(null, null, "popupmenu");
            a.addEnv(null, null, "treepopup");
            a.addEnv(null, null, "toolbar", Integer.valueOf(1001));
        }

    }

    public static class AktualizujParovaniSKontakty extends UIAction {
        public AktualizujParovaniSKontakty() {
            setName("Párovat s kontakty");
            setIcon(DSIcon.SPOST_WEB_REGISTR);
        }

        public void exec(ExecEnv env) {
            super.exec(env);
            // Returns the chosen button's index, and 0 means the first button, so pairing runs
            // only after that one is chosen.
            if (CustomDialog.show(env.getControlAsComponent(), "Bude proveden pokus o párování neregistrovaných klientů s kontakty v adresáři.\n"+
                                                               "Tato operace NEPROVÁDÍ registraci, pouze usnadňuje vyhledání již existujících kontaktů.",
                                  new String[] { "Pokračovat", "Storno" }, "Párování kontaktů", 0, 1,
                                  DSIcon.SPOST_WEB_KLIENT.getScaledInstance(32)) == 0) {
                if (env.getControlAsComponent() != null) {
                    env.getControlAsComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                }
                ElementEnumeration enu = null;
                // Outside a Browser, enu stays null, so parovatKontakty makes its own enumeration
                // and nothing is refreshed afterwards.
                if (env.getControl() instanceof Browser) {
                    enu = ((Browser)env.getControl()).getElementPanel().getCurrentChildren();
                }

                int done = parovatKontakty(enu);

                if (enu != null) {
                    System.out.println("AktualizujParovaniSKontakty.exec(env) enu changed");
                    enu.fireContentsChanged();
                }

                // parovatKontakty catches its own exceptions, so the cursor is always restored
                // here.
                if (env.getControlAsComponent() != null) {
                    env.getControlAsComponent().setCursor(Cursor.getDefaultCursor());
                }
                // SPUtils.sklon receives done with three wordings of the result message and
                // supplies the one shown.
                CustomDialog.show(env.getControlAsComponent(),
                      "Operace dokončena ("+SPUtils.sklon(done, "nalezen 1 kontakt", "nalezeny "+done+" kontakty", "nalezeno "+done+" kontaktů")+")",
                      new String[] { "OK" }, "Párování kontaktů", 0, 0);
            }
        }
    }

}
