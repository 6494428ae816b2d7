/*
 * Declares the typed properties of one record: ids, timestamps, element strings, the two contact
 * ids and descriptions, channel id and parameters, direction, link to a previous record, note, and
 * display names. init adds them in a fixed order, and getInstance lazily creates one shared model.
 * PredaniForm reads and writes several of these keys, so renaming one breaks that form's bindings.
 * getInstance does not call init itself.
 */
package cz.solrero.ds.dok.tr;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.util.Date;

/** Zakladni data pro predani holder.
 */
public class PredaniModel extends ElementPropertyModel {

    /**
     * Shared model, created on the first getInstance call and kept from then on.
     */
    static PredaniModel instance;

    public PredaniModel() {
    }

    public void init() {
        ElementProperty property;

        // D011_ID is the only entry added without a caption; every other entry passes a display
        // caption as the second argument.
        property = add(new ElementProperty("D011_ID", Integer.class));
        // The local variable is reassigned on every add and never read afterwards.
        property = add(
                new ElementProperty("D011_ZMENENO", "Změněno", Date.class));
        property = add(new ElementProperty("D011_ELEMENT",
                                           "Element string objektu (minimalni, pro vyhledavani)",
                                           String.class));
        property = add(new ElementProperty("D011_ELEMENT_FULL",
                                           "Element string objektu (plnu, pro instancovani)",
                                           String.class));
        // PredaniForm binds eKontaktField1 to this key and eKontaktField2 to D011_A001_ID_KOMU
        // below, and put() writes the chosen contact's id into each.
        property = add(new ElementProperty("D011_A001_ID_KDO",
                                           "ID iniciátora akce",
                                           Integer.class));
        property = add(new ElementProperty("D011_A001_DESC_KDO",
                                           "Popis iniciátora akce",
                                           String.class));
        // Bound to the form's date field, which has time entry enabled, so the value includes a
        // time of day.
        property = add(new ElementProperty("D011_KDY", "Datum", Date.class));
        // PredaniForm.apply stores the selected channel's id here, and setup reselects the combo
        // item from it.
        property = add(
                new ElementProperty("D011_D010_ID", "ID transportního kanálu",
                                    Integer.class));
        property = add(
                new ElementProperty("D011_D911_ID", "Parametry transportního kanálu",
                                    Integer.class));
        property = add(new ElementProperty("D011_A001_ID_KOMU", "Cíl akce",
                                           Integer.class));
        property = add(new ElementProperty("D011_A001_DESC_KOMU",
                                           "Popis cíle akce",
                                           String.class));
        property = add(new ElementProperty("D011_TR",
                                           "Typ transakce (In/Out)",
                                           String.class));
        property = add(new ElementProperty("D011_D011_ID_PREVIOUS",
                                           "Předchozí předání", Integer.class));
        property = add(
                new ElementProperty("D011_POZN", "Poznámka", String.class));
        // Typed String, while the other A001 ids here are Integer, so its values are held as text.
        property = add(
                new ElementProperty("D011_A001_ID_ZADAL", "ID uživatele, co zadal záznam",
                                    String.class));
        property = add(
                new ElementProperty("ODPOSOBA_A001_NAZEV", "Odp. osoba",
                                    String.class));
        property = add(
                new ElementProperty("PROVEDL_A001_NAZEV", "Provedl",
                                    String.class));
        // PredaniForm.setup fills the two pickers from KDO_A001_NAZEV and KOMU_A001_NAZEV, and
        // apply writes the picker text back to them.
        property = add(new ElementProperty("KDO_A001_NAZEV", "Kdo",
                                           String.class));
        property = add(new ElementProperty("KOMU_A001_NAZEV", "Komu",
                                           String.class));

    }

    /**
     * The first call creates the model and later calls return that same object.
     */
    public static PredaniModel getInstance() {
        if (instance == null) {
            instance = new PredaniModel();
        }
        return instance;
    }
}
