/*
 * Element describing a number generator, stored as D006_* properties: id, name, format string and
 * type. The constructor wires in the property model, the actions and the form view. next splits
 * the format into tokens and rebuilds it, copying the literal text between token spans and
 * substituting each token's generated value. getVariables builds the variable map from the
 * creator's codes plus the caller's entries. put saves through the system API.
 */
package cz.solrero.ds.numgen;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.DeleteAction;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.adresar.OrgUnit;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.sort.ElementComparator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NumberGenerator extends AbstractPropertyElement implements PuttableObject {
    public NumberGenerator() {
        setName("Bez názvu");
        setDescription("Číselný generátor");
        setPropertyModel(new NumberGeneratorModel());
        setActions(NumberGeneratorActions.instance);
        setIcon(DSIcon.NUMBER_GENERATOR);
        setSupportedViewModes(new Class[] {NumberGeneratorForm.class});
    }

    public ElementComparator[] createDefaultComparators() {
        return null;
    }

    public boolean getAllowsChildren() {
        return false;
    }

    /**
     * Defaults the type to "U". NumberGeneratorForm shows the name row only for type "S".
     */
    public void put() throws Exception {
        if (get("D006_TYP") == null)
            set("D006_TYP", "U");
        DSAPI.getDSSystemAPI().put(this);
        // Clears the cached "numbergenerators" select list after saving so pickers pick up the
        // change.
        SimpleSelect.clearCache("numbergenerators");
    }

    public void delete(boolean eraseOnServer) throws Exception {
        // With eraseOnServer false, only the local element is removed through super.delete.
        if (eraseOnServer)
            DSAPI.getDSSystemAPI().delete(this);
        super.delete();
    }

    public void setId(Object id) {
        set("D006_ID", id);
    }

    public Object getId() {
        return get("D006_ID");
    }

    public void setFormat(String format) {
        set("D006_FORMAT", format);
    }

    public String getFormat() {
        return gets("D006_FORMAT");
    }

    /**
     * Example: format "a/[RR]/b" with one token spanning 2 to 6 appends "a/", then the two year
     * digits, then "/b" after the loop. The text built so far is passed to each token as prefix.
     * substring needs each token's srcStart to be at least the previous srcEnd.
     */
    public String next(Map<String, String> variables) {
        String format = this.getFormat();
        FormatToken tokens[] = NumberGeneratorFormatForm.tokenize(format, 0, null);
        String ret = "";
        int start = 0;
        String tokenString = null;
        for (int i = 0; i < tokens.length; i++) {
            ret += format.substring(start, tokens[i].getSrcStart());
            start = tokens[i].getSrcEnd();
            tokenString = tokens[i].next(variables, ret);
            if (tokenString != null)
                ret += tokenString;
        }
        // Appends any literal text after the last token.
        if (start < format.length())
            ret += format.substring(start);
        return ret;
    }

    /**
     * Manual test that exits with code 3 if startup fails. It then prints two sample formats, the
     * first with null variables, which date tokens do not read.
     */
    public static void main(String[] args) {
        try {
            DSStartup.start();
        }
        catch (Exception ex) {
            System.exit(3);
        }
        DSStartup.connectDB();
        NumberGenerator ng = new NumberGenerator();

        HashMap<String, String> var = new HashMap<String, String>();
        var.put("prom1", "Zkouskaaa");
        var.put("prom2", "Pavel");

        ng.setFormat("a/[RR]|[RRRR].[D].[M].[DD].[MM]/b");
        System.out.println(ng.getFormat() + " - " + ng.next(null));

        ng.setFormat("[var:prom1]/[####ID20<]/fdsfsdf/[DD]//neco [var:prom2]b");
        System.out.println(ng.getFormat() + " - " + ng.next(var));

    }

    /**
     * Uses the current user as the creator.
     */
    public static Map<String, String> getVariables(Map<String, String> customVariables) {
        return getVariables(customVariables, null);
    }

    /**
     * KODOSOBA is the creator's A001_KODZNAK, or a code built from their name when that is null.
     * KODUSEK is the first org unit's A025_KOD, or null when there are none. Without a creator or
     * current user, only the custom variables are present.
     */
    public static Map<String, String> getVariables(Map<String, String> customVariables, AdresarKontaktElement creator) {
        if (creator == null) {
            creator = AppContext.getDefaultInstance().getCurrentUser();
        }
        HashMap<String, String> m = new HashMap<String, String>();
        if (creator != null) {
            String kodOsoba = creator.gets("A001_KODZNAK");
            if (kodOsoba == null)
                kodOsoba = AdresarKontaktElement.vytvorKod(creator.getName());
            m.put("KODOSOBA", kodOsoba);
            OrgUnit orgUnits[] = ExpAPI.getSystemAPI().getOrgUnitsForKontakt(creator.getId());
            m.put("KODUSEK", orgUnits != null && orgUnits.length > 0 ? orgUnits[0].gets("A025_KOD") : null);
        }

        if (customVariables != null)
            for (Iterator<String> iter = customVariables.keySet().iterator(); iter.hasNext(); ) {
                String k = iter.next();
                // Keys are upper-cased, so "prom1" becomes "PROM1". A custom KODOSOBA or KODUSEK
                // overwrites the computed one.
                m.put(k.toUpperCase(), customVariables.get(k));
            }
        return m;

    }

    /**
     * Declares the four D006 properties; the table shows the name and format columns.
     */
    public static class NumberGeneratorModel extends ElementPropertyModel {
        public static NumberGeneratorModel instance = new NumberGeneratorModel();

        public void init() {
            p = add(new ElementProperty("D006_ID", "ID", Integer.class));
            p = add(new ElementProperty("D006_NAZEV", "Název", String.class));
            p.setNameColumn(true);
            p = add(new ElementProperty("D006_FORMAT", "Formát", String.class));
            p.setDescriptionColumn(true);
            p = add(new ElementProperty("D006_TYP", "Typ", String.class));
            setTableColumns(new String[] {"D006_NAZEV", "D006_FORMAT"});
        }
    }

    /**
     * Context actions in order: Vlastnosti as the popup default, a separator, then delete, which
     * also goes in the properties window's Soubor menu.
     */
    public static class NumberGeneratorActions extends UIActionEnumeration {
        public static NumberGeneratorActions instance = new NumberGeneratorActions();

        public void init() {
            a = adda(new Vlastnosti());
            a.addEnv(null, "root", "popupmenu");
            a.addEnv(null, "root", "treepopup");
            setDefault(null, "root", "popupmenu", a);

            a = addSeparator();
            a.addEnv(null, "root", "popupmenu");
            a.addEnv(null, "root", "treepopup");

            a = adda(new DeleteAction());
            a.addEnv(null, "root", "popupmenu");
            a.addEnv(null, "root", "treepopup");
            a.addEnv(null, "properties", "rootmenu", "Soubor");

        }

        static class Vlastnosti extends UIAction {
            public Vlastnosti() {
                setName("Vlastnosti");
                setIcon(ExpIcon.PROPERTIES_ICON);
            }

            /**
             * Opens a NumberGeneratorWindow on the element the action was invoked for.
             */
            public void exec(ExecEnv env) {
                super.exec(env);
                NumberGeneratorWindow w = new NumberGeneratorWindow();
                w.setElement(env.getRef());
                w.setVisible(true);
            }
        }
    }
}
