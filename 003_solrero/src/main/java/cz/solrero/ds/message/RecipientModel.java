/*
 * Declares the property set for Recipient elements: one String-typed property for each D014
 * column, plus A001_NAZEV_RCPT for the name of the joined address.
 */
package cz.solrero.ds.message;

public class RecipientModel
extends cz.solrero.explorer.properties.ElementPropertyModel
{
    /**
     * Shared instance that every Recipient passes to setPropertyModel in its constructor, so all
     * recipients use the same property list.
     */
    public static RecipientModel instance = new RecipientModel();

    public void init()
    {

        p = add(new cz.solrero.explorer.properties.ElementProperty("D014_ID", "ID", String.class));
        p = add(new cz.solrero.explorer.properties.ElementProperty("D014_D013_ID", "ID zpravy", String.class));
        p = add(new cz.solrero.explorer.properties.ElementProperty("D014_A001_ID", "ID adresata", String.class));
        p = add(new cz.solrero.explorer.properties.ElementProperty("D014_NAME", "Jméno", String.class));
        p = add(new cz.solrero.explorer.properties.ElementProperty("D014_EMAIL", "E-mail adresa", String.class));
        p = add(new cz.solrero.explorer.properties.ElementProperty("D014_READ_DATE", "Přečteno", String.class));
        p = add(new cz.solrero.explorer.properties.ElementProperty("D014_FLAGS", "Příznaky", String.class));
        p = add(new cz.solrero.explorer.properties.ElementProperty("D014_TYPE", "Typ adresy", String.class));
        // This key matches the column alias in the recipients select, so the joined address name
        // is stored under this property.
        p = add(new cz.solrero.explorer.properties.ElementProperty("A001_NAZEV_RCPT", "Adresát", String.class));
    }
}
