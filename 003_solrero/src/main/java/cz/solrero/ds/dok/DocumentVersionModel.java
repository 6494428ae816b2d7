/*
 * Describes the properties of a document-version record for the explorer. init registers each
 * property by key, caption and Java type and adjusts a few of them. It then picks which properties
 * act as name, description and table columns. getInstance hands out one shared model, built on
 * first request, and DocumentVersions returns it as the model of its children.
 */
package cz.solrero.ds.dok;

import cz.solrero.db.Column;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.util.Date;

import javax.swing.SwingConstants;

/**
 * Each add call registers a property and returns it. A setter on the following line therefore
 * changes that same property before the next add call replaces it.
 */
public class DocumentVersionModel extends ElementPropertyModel {

    /**
     * Order matters: the lookups at the end find properties by key, so they must run after every
     * add call that registers those keys.
     */
    @Override
    public void init() {

        p = add(new ElementProperty("D002_ID", "ID", Integer.class));
        p = add(new ElementProperty("D002_D001_ID", "ID dokumentu", Integer.class));
        p = add(new ElementProperty("D002_VERNO", "Pořadí", Integer.class, 30));
        // Right alignment is set only on this integer property; the other integer properties keep
        // the default alignment.
        p.setAlignment(SwingConstants.RIGHT);
        p = add(new ElementProperty("D002_VERSION", "Verze", String.class, 50));
        // Marked as the name column; the same key is also made the name property at the end of
        // init.
        p.setNameColumn(true);
        p = add(new ElementProperty("D002_VER_MAJOR", "Majoritní verze", Boolean.class));
        p = add(new ElementProperty("D002_VER_POPIS", "Popis verze", String.class));
        p = add(new ElementProperty("D002_D002_ID_PREVIOUS", "ID Předchozí verze", Integer.class));
        p = add(new ElementProperty("D002_CREATED", "Vytvořeno", Date.class));
        // Besides its Date type, this property is tagged with the Column constant DRUH_DATUM_CAS;
        // the other Date properties are left untagged.
        p.setDruhHodnoty(Column.DRUH_DATUM_CAS);
        p = add(new ElementProperty("D002_A001_ID", "ID Odpovědná osoba (změnil)", Integer.class));
        p = add(new ElementProperty("D002_A001_ID_VL", "ID vlastník", Integer.class));
        p = add(new ElementProperty("D002_NAZEV", "Název", String.class));
        p = add(new ElementProperty("D002_PREDMET", "Předmět", String.class));
        p = add(new ElementProperty("D002_KEYW", "Klíčová slova", String.class));
        p = add(new ElementProperty("D002_RESERS", "Rešerš", String.class));
        p = add(new ElementProperty("D002_TYP", "Typ", String.class));
        p = add(new ElementProperty("D002_STAV", "Fáze", String.class));
        // The state column reuses the StavCellRenderer nested class of DocumentSeznamModel, and
        // each init call creates a fresh renderer instance.
        p.setTableCellRenderer(new DocumentSeznamModel.StavCellRenderer());
        p = add(new ElementProperty("D002_CJ", "Číslo jednací", String.class));
        // Shares its caption with D002_CJ, so the two properties can be told apart only by key.
        p = add(new ElementProperty("D002_CJ_DALSI", "Číslo jednací", String.class));
        p = add(new ElementProperty("D002_ZASID", "ID původní zásilky", Integer.class));
        p = add(new ElementProperty("D002_ZASCIS", "Číslo původní zásilky", String.class));
        p = add(new ElementProperty("D002_ZASODES", "Odesílatel původní zásilky", String.class));
        p = add(new ElementProperty("D002_ZASDORUCENA", "Doručení původní zásilky", Date.class));
        p = add(new ElementProperty("D002_A001_ORGBUDOVA", "Lokalita: Budova", String.class));
        p = add(new ElementProperty("D002_A001_NAZEV", "Lokalita: Název", String.class));
        p = add(new ElementProperty("D002_A001_ORGJEDNOTKA", "Lokalita: Organizace", String.class));
        p = add(new ElementProperty("D002_A001_ORGMISTNOST", "Lokalita: Místnost", String.class));
        p = add(new ElementProperty("D002_LREGAL", "Lokalita: Regál", String.class));
        p = add(new ElementProperty("D002_A001_ORGPRACDOBA", "Lokalita: Pracovní doba", String.class));
        p = add(new ElementProperty("D002_A001_ULICE", "Lokalita: Ulice", String.class));
        p = add(new ElementProperty("D002_A001_CISO", "Lokalita: Č.o.", String.class));
        p = add(new ElementProperty("D002_A001_CISP", "Lokalita: Č.p.", String.class));
        p = add(new ElementProperty("D002_A001_OBEC", "Lokalita: Obec", String.class));
        p = add(new ElementProperty("D002_A001_PSC", "Lokalita: PSČ", String.class));
        p = add(new ElementProperty("D002_A900_ID_STAT", "Lokalita: Stát", String.class));
        p = add(new ElementProperty("D002_A001_OSOBA", "Lokalita: Osoba", String.class));
        p = add(new ElementProperty("D002_A001_EMAIL", "Lokalita: Email", String.class));
        p = add(new ElementProperty("D002_A001_REP", "Lokalita: Rep", String.class));
        p = add(new ElementProperty("D002_A001_WWW", "Lokalita: WWW", String.class));
        p = add(new ElementProperty("D002_A001_TELEFON", "Lokalita: Telefon", String.class));
        p = add(new ElementProperty("D002_A001_FAX", "Lokalita: Fax", String.class));
        p = add(new ElementProperty("D002_LPOZN", "Lokalita: Poznámka", String.class));
        p = add(new ElementProperty("D002_ZASIDPOL", "ID položky původní zásilky", String.class));
        p = add(new ElementProperty("D002_ZASODESLANA", "Datum odeslání původní zásilky", String.class));
        p = add(new ElementProperty("D002_ZASTYP", "Typ původní zásilky", String.class));
        p = add(new ElementProperty("D002_ZASPC", "Podací číslo původní zásilky", String.class));
        p = add(new ElementProperty("D002_ZASPOPIS", "Popis původní zásilky", String.class));
        p = add(new ElementProperty("D002_D003_ID", "Datové úložiště", String.class));
        p = add(new ElementProperty("D002_DATA_ID", "Datový soubor", String.class));
        p = add(new ElementProperty("D002_D002_ID_DATAVERSION", "ID verze s poslední změnou dat", String.class));
        p = add(new ElementProperty("D002_D001_ID_SCAN", "ID naskenovaného dokumentu", Integer.class));
        // From here to D002_EMAILNOTIF the properties get no caption text; they are still
        // reachable by key through get.
        p = add(new ElementProperty("D002_D004_ID", "", Integer.class));
        p = add(new ElementProperty("D002_D004_KOD", "", String.class));
        p = add(new ElementProperty("D002_D004_NAZEV", "", String.class));
        p = add(new ElementProperty("D002_D004_SKARTZN", "", String.class));
        p = add(new ElementProperty("D002_D004_SKARTSTART", "", String.class));
        p = add(new ElementProperty("D002_D004_LHUTA", "", Integer.class));
        p = add(new ElementProperty("D002_D004_LHUTAAKTIVNI", "", Integer.class));
        p = add(new ElementProperty("D002_SKARTDATE", "", Date.class));
        p = add(new ElementProperty("D002_A025_ID", "", Integer.class));
        p = add(new ElementProperty("D002_EMAILNOTIF", "", String.class));
        // The only key without the D002 prefix; it is one of the table columns chosen below.
        p = add(new ElementProperty("A001_NAZEV", "Odp. osoba", String.class));

        setNameProperty(get("D002_VERSION"));
        setDescriptionProperty(get("D002_VER_POPIS"));
        // The table shows these five columns in this order, and each string must equal a key
        // registered above.
        setTableColumns(new String[]{"D002_VERSION", "D002_CREATED", "A001_NAZEV", "D002_VER_POPIS", "D002_STAV"});
    }

    /**
     * Shared instance that stays null until getInstance first runs; it is package-visible, so code
     * in this package can also reassign it.
     */
    static DocumentVersionModel instance = null;

    /**
     * Creates the model on the first call and returns that same object on later calls, as long as
     * nothing reassigns instance.
     */
    public static DocumentVersionModel getInstance() {
        if (instance == null) {
            instance = new DocumentVersionModel();
        }
        return instance;
    }
}
