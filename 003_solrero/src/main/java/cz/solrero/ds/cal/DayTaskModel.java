/*
 * Declares the property columns of a calendar task, mapping each D100_ key that DayTaskElement
 * reads to a caption and a value type. A single shared instance is created when the class loads,
 * and every new DayTaskElement uses it as its property model.
 */
package cz.solrero.ds.cal;

import cz.solrero.db.Column;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.util.Date;

/*
 * Model pro kolone s atributy kalendarniho zaznamu
 */
 public class DayTaskModel extends ElementPropertyModel {

    public DayTaskModel() {
    }

    public static DayTaskModel instance = new DayTaskModel();

    public void init() {
        ElementProperty property;

        property = new ElementProperty("D100_ID", "ID", Integer.class);
        // The value returned by add is the one that later setters configure, as with the date kind
        // set on the date columns.
        property = add(property);

        property = new ElementProperty("D100_A001_ID", "ID Vytvořil", Integer.class);
        property = add(property);

        property = new ElementProperty("D100_DATOD", "Začátek", Date.class);
        property = add(property);
        // Start, end and reminder are all marked as date-time values, so each carries both a day
        // and a time.
        property.setDruhHodnoty(Column.DRUH_DATUM_CAS);

        property = new ElementProperty("D100_DATDO", "Konec", Date.class);
        property = add(property);
        property.setDruhHodnoty(Column.DRUH_DATUM_CAS);

        property = new ElementProperty("D100_DATUPOZ", "Upozornit", Date.class);
        property = add(property);
        property.setDruhHodnoty(Column.DRUH_DATUM_CAS);

        property = new ElementProperty("D100_OPAKUPOZ", "Opakovat upozornění", Boolean.class);
        property = add(property);

        property = new ElementProperty("D100_POZN", "Text", String.class);
        property = add(property);

        property = new ElementProperty("D100_TYP", "Typ", String.class);
        property = add(property);

        property = new ElementProperty("D100_PRI", "Priorita", String.class);
        property = add(property);

        property = new ElementProperty("D100_PROJ", "Projekt", String.class);
        property = add(property);

        property = new ElementProperty("D100_HODIN", "Počet hodin", Integer.class);
        property = add(property);

        property = new ElementProperty("D100_PRIVATE", "Soukromý", Boolean.class);
        property = add(property);

        // Set together with D100_PRIVATE as plain Boolean flags.
        property = new ElementProperty("D100_READONLY", "Pouze pro čtení", Boolean.class);
        property = add(property);

        // Holds the creator's name as text, while D100_A001_ID holds the creator's ID.
        property = new ElementProperty("A001_NAZEV_VYTVORIL", "Vytvořil", String.class);
        property = add(property);
    }


}
