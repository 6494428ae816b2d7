/*
 * Registers the actions offered for address-book contacts and defines each of them as a nested
 * UIAction subclass. init() creates the actions and attaches each one to execution environments
 * such as the popup menu, toolbar, root menu or a keystroke, and picks default actions. Several
 * registrations happen only when DokservCustomizations.isStable() returns false. Every exec method
 * reads what it needs from the ExecEnv it receives: the reference element, the control, or the
 * selected elements. The navigation actions go back through the caller environment stored in an
 * ElementFrame to reach the browser panel, and KonverzeAplikaci copies database rows into new
 * ProdejElement records.
 */
package cz.solrero.ds.adresar;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BindingsForElementAction;
import cz.solrero.application.DefaultApp;
import cz.solrero.crm.prodej.ProdejElement;
import cz.solrero.crm.prodej.ProdejWindow;
import cz.solrero.crm.prodej.ProduktElement;
import cz.solrero.crm.prodej.ProduktyModule;
import cz.solrero.crm.projekty.ProjektActions;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.Browser2;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.DokservCustomizations;
import cz.solrero.ds.adresar.ui.AdresarKontaktWindow;
import cz.solrero.ds.adresar.ui.AdresarPodadresyForm;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementBrowser;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFrame;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.TraversableCondition;
import cz.solrero.explorer.TraversableExplorerVisual;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.ui.ElementWindowHead;
import cz.solrero.explorer.ui.RenameElementDialog;
import cz.solrero.tools.KeyValString;
import cz.solrero.tools.WindowPool;
import cz.solrero.ui.CustomDialog;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPDialog;
import cz.solrero.ui.SPIcon;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Akce vztažené k adresáři kontaktu
 */

public class AdresarKontaktActions extends UIActionEnumeration {

    /**
     * Filter used by the previous and next navigation. It accepts only contact elements, so
     * Predchozi and Nasledujici pass over any other element type in the caller's panel.
     */
    static TraversableCondition sameElementCondition = new TraversableCondition() {
        public boolean canMoveTo(Element e) {
            return e instanceof AdresarKontaktElement;
        }
    };

    /**
     * Builds the action list. The order of the adda and addSeparator calls is the order in which
     * entries and separators are added, and each addEnv call attaches the action just added to one
     * more place. After each adda or addSeparator, the variable a holds that item until the next
     * one replaces it.
     */
    public void init() {

        // Save-and-new and the separator after it are added only in non-stable builds. The
        // separator goes into the properties toolbar.1 and the Soubor root menu.
        if (!DokservCustomizations.isStable()) {
            a = adda(new UlozitANovy());
            a.addEnv(null, "properties", "popupmenu");
            a.addEnv(null, "properties", "rootmenu", "&Soubor|[2]");
            a = addSeparator();
            a.addEnv(null, "properties", "toolbar.1");
            a.addEnv(null, "properties", "rootmenu", "&Soubor");
        }

        // Printing is registered only in non-stable builds, and Tisk.isPermitted checks the same
        // flag again.
        if (!DokservCustomizations.isStable()) {
            a = adda(new Tisk());
            a.addEnv(null, "properties", "toolbar");
            a.addEnv(null, "properties", "rootmenu", "&Soubor");
            a.addEnv(null, "binding.properties", "popupmenu");
        }

        if (!DokservCustomizations.isStable()) {
            a = adda(new Export());
            a.addEnv(null, "properties", "rootmenu", "&Soubor");
            a.addEnv(null, "binding.properties", "popupmenu");
            a = addSeparator();
            a.addEnv(null, "properties", "rootmenu", "&Soubor");
        }

        // Previous and next are registered in every build. In the properties window class they are
        // bound to the up and down arrow keys, while their own constructors set Page Up and Page
        // Down as menu accelerators.
        a = adda(new Predchozi());
        a.addEnv(null, "properties", "toolbar");
        a.addEnv(null, "properties", "rootmenu", "[2]Z&obrazit");
        a.addEnv(null, "properties", "keystroke", KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));

        a = adda(new Nasledujici());
        a.addEnv(null, "properties", "toolbar");
        a.addEnv(null, "properties", "rootmenu", "&Zobrazit");
        a.addEnv(null, "properties", "keystroke", KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));


        /** AKTIONS FOR ROOT - independent on focus */
        a = adda(new AdresarElementActions.NovyKontakt());
        // The new-contact action is defined in AdresarElementActions. Here it is attached to the
        // root window class, both in its root menu and in its popup menu.
        a.addEnv(null, "root", "rootmenu", "Soubor");
        a.addEnv(null, "root", "popupmenu");

        a = addSeparator();
        a.addEnv(null, "root", "rootmenu", "Soubor");
        a.addEnv(null, "root", "popupmenu");


        // Opening the contact folder is offered only in non-stable builds. The class repeats this
        // check in its own isPermitted.
        if (!DokservCustomizations.isStable()) {
            a = adda(new OtevritSlozkuKontaktu());
            a.addEnv(null, "root", "popupmenu");
            a.addEnv(null, "properties", "toolbar.1");
            a.addEnv(null, "properties", "rootmenu", "[3]&Akce");
            a.addEnv(null, "binding.properties", "popupmenu");
        }

        if (!DokservCustomizations.isStable()) {
            a = adda(new ProjektActions.NovaUdalost());
            a.addEnv(null, "root", "popupmenu");
            a.addEnv(null, "properties", "toolbar.1");
            a.addEnv(null, "properties", "rootmenu", "[3]&Akce");
        }

        // The new-sale submenu is registered only in non-stable builds, and at run time it is also
        // limited by NovyProdej.isPermitted to CRM-enabled setups. Creating it here builds one
        // child action per product at once.
        if (!DokservCustomizations.isStable()) {
            a = adda(new NovyProdej());
            a.addEnv(null, "root", "popupmenu");
            a.addEnv(null, "properties", "toolbar.1");
            a.addEnv(null, "properties", "rootmenu", "[3]&Akce");
        }


        /** AKTIONS FOR SELECTED ELEMENT - depeding of focus */

        a = adda(new Odstranit());
        // Delete is registered in every build. Whether the user may run it depends on the
        // contact.delete permission key set in the Odstranit constructor.
        a.addEnv(null, "root", "popupmenu");
        a.addEnv(null, "properties", "rootmenu", "Soubor");

        a = addSeparator();
        a.addEnv(null, "properties", "rootmenu", "[3]&Akce");
        a.addEnv(null, null, "popupmenu"); // oddelovac pred properties


        /* odkazy */
        if (!DokservCustomizations.isStable()) {
            a = adda(new BindingsForElementAction());
            a.addEnv(null, null, "popupmenu");
            a.addEnv(null, "properties", "rootmenu", "Soubor");
        }

        // In the root menu, properties is attached only for the window named adresarKontaktFolder,
        // which is the window name that OtevritSlozkuKontaktu gives its Browser2. setDefault(a)
        // then marks properties as this enumeration's default action.
        a = adda(new Vlastnosti());
        a.addEnv(null, null, "popupmenu");
        a.addEnv("adresarKontaktFolder", "properties", "rootmenu", "[1]&Soubor|[80]");
        a.addEnv(null, "binding.properties", "popupmenu");
        setDefault(a);


        // Both sub-address actions are attached only to the podadresyPanel of the adresarWindow
        // properties window. The setDefault call below makes rename the default action in that
        // same environment.
        a = adda(new OdebratAdresuAction());
        a.addEnv("adresarWindow", "properties", "podadresyPanel");

        a = adda(new PrejmenovaPodadresuAction());
        a.addEnv("adresarWindow", "properties", "podadresyPanel");

        setDefault(new ExecEnv("adresarWindow", "properties", "podadresyPanel"), a);

    }


    /**
     * Copies per-contact application records out of the dokserv database into new sale elements.
     * The parameters stored for each binding are translated into sale columns along the way.
     * Nothing is checked for existing sales, so each run stores a new sale for every row the query
     * returns.
     */
    public static class KonverzeAplikaci extends UIAction {

        public KonverzeAplikaci() {
            setName("_konverze aplikaci");
        }

        public void exec(ExecEnv env) {
            super.exec(env);
            System.out.println("----------------- konverze aplikaci --------------------");

            try{
                System.out.println("KonverzeAplikaci.exec(env)1");
                // Uses the low-level JDBC connection for the main query, while the parameter
                // queries below go through the wrapper's executeSQL on the same named connection.
                Connection lc = DefaultApp.getConn("dokserv").getLowConnection();
                System.out.println("KonverzeAplikaci.exec(env)1.1");
                Statement stmt = lc.createStatement();
                System.out.println("KonverzeAplikaci.exec(env)1.2");
                // Addresses are joined to bindings by comparing fixed character ranges of the
                // binding's element strings: the contact id in the second operand and the
                // application id in the first. The where clause keeps only rows where an
                // application matched.
                ResultSet rs = stmt.executeQuery("select C001_ID, C001_NAZEV, A001_ID, A001_NAZEV, D800_D911_ID from A001ADRESA LEFT JOIN D800BINDING ON substring(D800_OP2ELEMENT, 1, 45) = 'cz.solrero.ds.adresar.AdresarKontaktElement:id=' and rtrim(substring(D800_OP2ELEMENT, 46, 5)) = A001_ID LEFT JOIN C001APLIKACE ON rtrim(substring(D800_OP1ELEMENT, 42, 2)) = C001_ID where C001_ID is not null");
                System.out.println("KonverzeAplikaci.exec(env)2");
                // Each result row becomes one ProdejElement. The application id is used as the
                // product id, and the address id is used as the contact.
                while(rs!=null && rs.next() ) {
                    // iterate rows
                    ProdejElement pe = new ProdejElement();
                    pe.set("C008_C007_ID", rs.getObject("C001_ID"));
                    pe.set("C008_A001_ID", rs.getObject("A001_ID")); // ID kontaktu
                    System.out.println("KonverzeAplikaci.exec(env)3 "+pe.get("C008_C007_ID"));
                    Object paramsId = rs.getObject("D800_D911_ID");
                    // budeme parametry vybirat z D912 za pomoci paramsId
                    if (paramsId != null) {
                        // Loads the name/value parameter pairs that belong to the binding's
                        // parameter set. This happens only when the binding row carries a D911 id.
                        ResultSet rs2 = DefaultApp.getConn("dokserv").executeSQL("select D912_NAME, D912_VALUE from D912USRDATAITEM where "+SQLBuilder.getWherePair("D912_D911_ID", paramsId));

                        while(rs2!=null && rs2.next() ) {
                            // iterate rows
                            String key = rs2.getString("D912_NAME");
                            String val = rs2.getString("D912_VALUE");
                            if (key == null || val == null)
                                continue;

                            // Keys are matched in a fixed order. Only pocetinstalaci ignores case.
                            // datumProdeje with a capital P is read as a y-m-d string, while the
                            // lowercase datumprodeje is read as epoch milliseconds, for example
                            // 1203894000000. Unknown keys are ignored, and pairs with a null name
                            // or value are skipped above.
                            if (key.equalsIgnoreCase("pocetinstalaci")) {
                                //staci
                                pe.set("C008_POCET_KUSU", Integer.valueOf(val));
                            } else if (key.equals("datumProdeje")) {
                                //nutno prevest ze string 2008-2-25 na date
                                String [] parts = val.split("-", 3);
                                // Calendar.set takes a zero-based month, so one is taken off
                                // parts[1]: "2008-2-25" gives February. Hour, minute and second
                                // are zeroed, but milliseconds keep the value from getInstance().
                                Calendar c = Calendar.getInstance();
                                // val.split("-", 3) on "2008-2-25" gives 2008, 2 and 25. If the
                                // value has fewer than three parts or holds non-digits, an
                                // exception is thrown, and the outer catch then stops the whole
                                // conversion.
                                c.set(Integer.valueOf(parts[0]).intValue(),
                                        Integer.valueOf(parts[1]).intValue() - 1,
                                        Integer.valueOf(parts[2]).intValue(),
                                        0,0,0);
                                pe.set("C008_DATPRODEJ", c.getTime());
                            } else if (key.equals("datumprodeje")) {
                                //nutno prevest ze string na milisekundy, pak na date
                                long time = Long.valueOf(val).longValue();
                                pe.set("C008_DATPRODEJ", new Date(time));
                            } else if (key.equals("sitovyprovoz")) {
                                //staci
                                pe.set("C008_NET_INST", "A".equals(val)?"A":"N");
                            } else if (key.equals("verze")) {
                                pe.set("C008_VERZE", val);
                            } else if (key.equals("aktivacnikody")) {
                                //staci
                                pe.set("C008_AKT_KOD", val);
                            }
                        }
                        rs2.close();
                    }

                    // The sale is stored even when the row had no parameters. In that case it
                    // carries only the product id and the contact id.
                    pe.put();
                }
            }catch(Exception ex){
                // Any failure ends the loop at that row. Sales already stored by earlier
                // iterations stay stored, and the remaining rows are not processed.
                ex.printStackTrace();
            }

            System.out.println("----------------- // konverze  --------------------");
        }
    }


    /**
     * Saves the contact held in the environment and reports success as a boolean. With no
     * environment or no reference there is nothing to save, and the method counts that as success.
     * When the control is a contact window, pending form edits are applied first, so the put below
     * stores what the user typed. A failure while applying returns false before anything is
     * written.
     */
    boolean ulozit(ExecEnv env) {

        if(env==null || env.getRef()==null){
            return true;
        }

        // apply any changes in form
        if (env.getControl() instanceof AdresarKontaktWindow) {
            try {
                ((AdresarKontaktWindow) env.getControl()).getForm().apply();
            } catch (Exception ex) {
                return false;
            }
        }

        try {
            // The reference is cast to a contact element. Any exception from the cast or from the
            // API call is printed and turned into false.
            DSAPI.getAdresarAPI().put((AdresarKontaktElement) env.getRef());
        } catch (Exception ex) {
            System.out.println("Kontakt nelze ulozit");

            //FIXME: visual error ?
            ex.printStackTrace();
            return false;
        }

        return true;
    }


    /**
     * Only hides the window and does not dispose of it. Controls that are not a JFrame are left
     * unchanged.
     */
    void zavritOkno(ExecEnv env) {
        if (env.getControl() instanceof JFrame) {
            ((JFrame) env.getControl()).setVisible(false);
        }
    }


    /**
     * Removes the sub-addresses selected in the sub-address form after asking the user to confirm.
     * If the control is not that form, or if nothing is selected, the method returns without
     * asking.
     */
    public static class OdebratAdresuAction extends UIAction {
        public OdebratAdresuAction() {
            super("Odebrat");
            setId("adresa.podadresa.odeber");
        }

        public void exec(ExecEnv env) {

            Component com = env.getControlAsComponent();
            Element[] ae = null;

            if (com instanceof AdresarPodadresyForm) {
                ae = ((AdresarPodadresyForm) com).getElementPanel().getSelectedElements();
            }

            if (ae == null || ae.length == 0)
                return;

            String msg;
            String head;

            // With one selected item, the question names the address by its display name. With two
            // or more, a generic plural text is used.
            if (ae.length == 1) {
                msg = "Přejete si odebrat adresu " + ae[0].getDisplayName();
                head = "Odebrat adresu";
            } else {
                msg = "Přejete si odebrat označené adresy";
                head = "Odebrat adresy";
            }

            int ov = SPDialog.confirmStr(env.getControlAsComponent(), msg, head, "OK NO",JOptionPane.QUESTION_MESSAGE);

            // Each selected element is cast to a contact element before it is deleted with
            // delete(false). A selected element of any other type would throw there, and the
            // elements after it would not be deleted.
            if (ov == Dlg.OK && ae != null) {
                for (Element ei : ae)
                    ((AdresarKontaktElement) ei).delete(false);
            }
        }
    }


    /**
     * Opens the shared rename dialog for the reference element, which is renamed through the
     * A006_NAZEV column. The reference must be a contact element or the cast fails.
     */
    public static class PrejmenovaPodadresuAction extends UIAction {
        public PrejmenovaPodadresuAction() {
            super("Přejmenovat");
            setId("adresa.podadresa.prejmenovat");
        }

        public void exec(ExecEnv env) {
            AdresarKontaktElement ake = (AdresarKontaktElement) env.getRef();
            RenameElementDialog.renameElement(ake, "A006_NAZEV", env.getControlAsComponent());
        }
    }


    /**
     * Save-and-new action with Ctrl+N as its accelerator. Its exec shows only a message box with
     * the action's name.
     */
    public static class UlozitANovy extends UIAction {
        public UlozitANovy() {
            setName("Uložit a nový");
            setIcon(new SPIcon(getClass().getResource("/resource/img/proto/i32x32/actions/filesaveas.png")));
            setPreferredIconOnly(true);
            setMenuAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK));
        }

        public void exec(ExecEnv env) {
            super.exec(env);
            SPDialog.messageStr("Uložit a nový");
        }
    }


    /**
     * Print action with Ctrl+P as its accelerator. Its exec shows only a message box with the
     * action's name.
     */
    public static class Tisk extends UIAction {
        public Tisk() {
            setName("Tisk");
            setIcon(new SPIcon(getClass().getResource("/resource/img/proto/i32x32/devices/printer1.png")));
            setPreferredIconOnly(true);
            setMenuAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK));
        }

        public void exec(ExecEnv env) {
            super.exec(env);
            SPDialog.messageStr("Tisk");
        }

        /**
         * @see cz.solrero.actions.UIAction#isPermitted(cz.solrero.actions.ExecEnv)
         */
        public boolean isPermitted(ExecEnv env) {
            // In stable builds the action is refused even where it is registered. Otherwise the
            // permission check of the base class decides.
            return !DokservCustomizations.isStable() && super.isPermitted(env);
        }

    }


    /**
     * Export action. Its exec shows only a message box with the action's name.
     */
    public static class Export extends UIAction {
        public Export() {
            setName("Export");
            setIcon(new SPIcon(getClass().getResource("/resource/img/proto/i32x32/devices/printer1.png")));
            setMenuAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK));
        }

        public void exec(ExecEnv env) {
            super.exec(env);
            SPDialog.messageStr("Export");
        }
    }


    /**
     * Moves the open element frame to the previous contact in the list it was opened from. It
     * follows the frame's stored caller environment back to the calling control, and if that
     * control is a browser it uses the browser's element panel.
     */
    public static class Predchozi extends UIAction {
        public Predchozi() {
            setName("Předchozí");
            setIcon(new SPIcon(getClass().getResource("/resource/img/proto/i32x32/actions/back.png")));
            setMenuAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0));
        }

        public void exec(ExecEnv env) {
            super.exec(env);

            // Returns silently unless the action was run from an ElementFrame.
            if (env == null || env.getControl() == null
                    || !(env.getControl() instanceof ElementFrame))
                return;

            ExecEnv callerEnv = ((ElementFrame) env.getControl()).getCallerEnv();

            // The caller environment is set when a frame is opened, for example by Vlastnosti. A
            // frame opened without one cannot navigate.
            if (callerEnv == null || callerEnv.getControl() == null)
                return;


            Object ep = callerEnv.getControl();


            if (ep instanceof ElementBrowser)
                ep = ((ElementBrowser) ep).getElementPanel(null);

            // The panel picks the previous element that passes sameElementCondition. The frame
            // then loads it through setElementDelayed.
            if (ep != null && (ep instanceof TraversableExplorerVisual)) {
                Element e = ((TraversableExplorerVisual) ep).previousElement(sameElementCondition);
                ((ElementFrame) env.getControl()).setElementDelayed(e);
            }
        }
    }


    /**
     * Same as Predchozi, but it asks the caller's panel for the next contact instead of the
     * previous one.
     */
    public static class Nasledujici extends UIAction {
        public Nasledujici() {
            setName("Následující");
            setIcon(new SPIcon(getClass().getResource("/resource/img/proto/i32x32/actions/forward.png")));
            setMenuAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0));
        }

        public void exec(ExecEnv env) {
            super.exec(env);

            if (env == null || env.getControl() == null
                    || !(env.getControl() instanceof ElementFrame))
                return;

            ExecEnv callerEnv = ((ElementFrame) env.getControl()).getCallerEnv();

            if (callerEnv == null || callerEnv.getControl() == null)
                return;

            Object ep = callerEnv.getControl();

            if (ep instanceof ElementBrowser)
                ep = ((ElementBrowser) ep).getElementPanel(null);

            if (ep != null && (ep instanceof TraversableExplorerVisual)) {
                Element e = ((TraversableExplorerVisual) ep).nextElement(sameElementCondition);
                ((ElementFrame) env.getControl()).setElementDelayed(e);
            }
        }
    }


    /**
     * Deletes all referenced elements after one confirmation. Failures on single elements do not
     * stop the deletion of the rest.
     */
    public static class Odstranit extends UIAction {
        public Odstranit() {
            setName("Odstranit");
            setIcon(ExpIcon.DELETE_ICON);
            setPermissionKey("contact.delete");
        }

        public void exec(ExecEnv env) {
            super.exec(env);

            AdresarKontaktElement[] aee = null;
            Element[] elements = env.getRefElements();

            if (elements == null)
                return;

            // The question changes only when there is more than one element. An empty array still
            // shows the singular question.
            String text = (elements.length > 1) ? "Opravdu odstranit vybrané položky?" : "Opravdu odstranit?";

            int res = CustomDialog.show(env.getControlAsComponent(),
                    text, new String[]{"Ano", "Ne"}, "Varování", 1, 1,
                    CustomDialog.QUESTION_ICON);

            // CustomDialog returns the index of the chosen button, so 0 means the first option,
            // Ano.
            if (res == 0) {
                Element parent = null;
                Exception firstExcept = null;
                for (int i = 0; i < elements.length; i++) {
                    try {
                        // Notifications are switched off on each element before it is deleted. A
                        // single children-changed event is fired on a parent after the loop
                        // instead.
                        elements[i].setNotifyEnabled(false);
                        elements[i].delete();
                    } catch (Exception ex) {
                        if (firstExcept == null)
                            firstExcept = ex;
                        ex.printStackTrace();
                    }
                    // The parent is taken from the first element that has one. For example,
                    // deleting three contacts from one folder fires one event for that folder.
                    // Parents of elements from other folders are not notified.
                    if (parent == null && elements[i].getParentElement() != null) {
                        parent = elements[i].getParentElement();
                    }
                }

                /** FIXME: nejak notifikovat - jednoho rodice !!! */
                if (parent != null)
                    parent.fireElementChildrenChanged(new ElementEvent(parent));

                // Only the first failure is shown to the user. The later failures are only
                // printed.
                if (firstExcept != null)
                    Dlg.messageStr(env.getControlAsComponent(),
                            "Během odstraňování došlo k chybě.\n" + firstExcept.toString(), JOptionPane.ERROR_MESSAGE);
            }
        }
    }


    /**
     * Opens a Browser2 window showing the folder of the referenced contact. The window name
     * adresarKontaktFolder and the class properties match the environment used to register
     * Vlastnosti in the root menu.
     */
    public static class OtevritSlozkuKontaktu extends UIAction {
        public OtevritSlozkuKontaktu() {
            setName("Otevřít složku kontaktu");
            setIcon(new SPIcon(getClass().getResource("/resource/img/ds/i32x32/slozka_blue.png")));
        }

        public void exec(ExecEnv env) {
            super.exec(env);

            // Works only on a contact element. Any other reference, or none at all, returns
            // without opening anything.
            if(env.getRef()==null || !(env.getRef() instanceof AdresarKontaktElement )){
                return;
            }

            AdresarKontaktElement ake = (AdresarKontaktElement) env.getRef();
            System.out.println("open folder");
            Browser2 b = new Browser2();
            b.setHeadingGradient(ElementWindowHead.GRAY_GRADIENT);
            b.setWindowName("adresarKontaktFolder");
            b.setWindowClass("properties");
            b.toggleFolders(false);

            try{
                // The USERFOLDERTEMPLATE hierarchy element is reused for each contact. Its
                // hierarchy object is set to a key/value string built from the contact id, for
                // example a001_id=15 for contact 15, and its name is set to the contact's name.
                // Any failure is reported through Dlg.exception.
                AppElement el = (AppElement) DSAPI.getAppHierAPI().getHierElement("USERFOLDERTEMPLATE");
                el.setHierObject(new KeyValString("a001_id=" + ake.get("A001_ID")));
                el.setName(env.getRef().getName());
                b.setElement(el);
                b.setVisible(true);

            }catch(Exception ex){
                Dlg.exception(ex);
            }
        }

        public boolean isPermitted(ExecEnv env) {
            return !DokservCustomizations.isStable() && super.isPermitted(env);
        }
    }


    /**
     * Opens the properties window for the reference element. The window is taken from WindowPool.
     */
    public static class Vlastnosti extends UIAction {
        public Vlastnosti() {
            setName("Vlastnosti");
            setIcon(ExpIcon.PROPERTIES_ICON);
        }

        public void exec(ExecEnv env) {
            super.exec(env);

            AdresarKontaktWindow ew = (AdresarKontaktWindow) WindowPool.getInstance(AdresarKontaktWindow.class);

            // The caller environment is stored on the window so that Predchozi and Nasledujici can
            // later find the list the window was opened from.
            ew.setCallerEnv(env);
            ew.setElement(env.getRef());
            ew.setVisible(true);
        }
    }

    /**
     * New-message action. Its exec only calls the base implementation.
     */
    public static class NovaZprava extends UIAction {
        public NovaZprava() {
            setName("Nová zpráva");
            setIcon(new SPIcon(getClass().getResource("/resource/img/proto/i32x32/actions/mail_generic.png")));
        }

        public void exec(ExecEnv env) {
            super.exec(env);
        }
    }


    /**
     * New-task action. Its exec only calls the base implementation.
     */
    public static class NovyUkol extends UIAction {
        public NovyUkol() {
            setName("Nový úkol");
            setIcon(new SPIcon(getClass().getResource("/resource/img/proto/i32x32/actions/playlist.png")));
        }

        public void exec(ExecEnv env) {
            super.exec(env);
        }
    }


    /**
     * Address-check action. Its exec only calls the base implementation.
     */
    public static class KontrolaAdresy extends UIAction {
        public KontrolaAdresy() {
            setName("Nová úkol");
            setIcon(new SPIcon(getClass().getResource("/resource/img/proto/i32x32/actions/agt_action_success.png")));
        }

        public void exec(ExecEnv env) {
            super.exec(env);
        }
    }


    /**
     * New-sale menu action. Its constructor asks ProduktyModule for every product and adds one
     * NovyProdejProduktu child per product. The product list is therefore fixed when the action is
     * created in init.
     */
    public static class NovyProdej extends UIAction {

        public NovyProdej() {
            setName("Nový prodej");
            setIcon(DSIcon.PRODUCT);
            setNullAction(true);
            ProduktyModule pm = new ProduktyModule();
            ElementEnumeration produkty = pm.getChildren((ElementFilter)null);
            produkty.ensureInitialized();
            for (int i = 0; i < produkty.getSize(); i++) {
                addChild(new NovyProdejProduktu((ProduktElement)produkty.getElementAt(i)));
            }
        }


        public void exec(ExecEnv env) {
            super.exec(env);
        }

        /**
         * The action is allowed only when CRM is enabled and the base class also permits it.
         */
        public boolean isPermitted(ExecEnv env) {
            return DokservCustomizations.isCRMEnabled() && super.isPermitted(env);
        }
    }


    /**
     * Opens a new sale form for the product it was built with. It keeps the ProduktElement whose
     * C007_NAZEV became the action name.
     */
    public static class NovyProdejProduktu extends UIAction {
        ProduktElement produkt;

        public NovyProdejProduktu(ProduktElement pe) {
            setName(pe.gets("C007_NAZEV"));
            setIcon(DSIcon.PRODUCT);
            produkt = pe;
        }

        public void exec(ExecEnv env) {
            super.exec(env);

            // A new sale window and a new sale element are created on every run. The sale gets the
            // current date and the product's id, form class and application code, so the window
            // can pick the matching form.
            ProdejWindow w = new ProdejWindow();

            ProdejElement pe = new ProdejElement();
            pe.set("C008_DATPRODEJ", new Date());
            pe.set("C008_C007_ID", produkt.getId());
            pe.set("C007_FORMCLASS", produkt.get("C007_FORMCLASS"));
            pe.set("C007_APP_CODE", produkt.get("C007_APP_CODE"));
            // When the reference is a contact element, the client number and contact id are copied
            // from it, so the new sale is tied to the contact it was started from.
            if (env.getRef() instanceof AdresarKontaktElement) {
                pe.set("C008_CISLO_KLIENTA", ((AdresarKontaktElement)env.getRef()).get("A001_KODCISLO"));
                pe.set("C008_A001_ID", ((AdresarKontaktElement)env.getRef()).getId());
                pe.setKlient((AdresarKontaktElement)env.getRef());
            }
            // The caller environment is set before the element, in the same order that Vlastnosti
            // uses for its window.
            w.setCallerEnv(env);
            w.setElement(pe);

            w.setVisible(true);
        }

    }

}
