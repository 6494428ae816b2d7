/*
 * Declares the column schema for task rows. init registers each database column key with a display
 * label and a value type, and marks C005_POPIS as the name property. It also attaches a
 * time-interval renderer to the two duration columns. It then picks eight of the twenty-two
 * registered keys as the default table columns. One shared instance is kept in a static field, and
 * UkolyElement hands it to its children as their property model.
 */
package cz.solrero.crm.projekty;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.ui.TimeIntervalTableCellRenderer;

import java.util.Date;

public class UkolModel extends ElementPropertyModel {
  /**
   * Shared model used by UkolyElement; the constructor registers nothing, so the properties exist
   * only after init has run.
   */
  public static UkolModel instance = new UkolModel();
  public UkolModel() {
  }

  public void init() {
    ElementProperty prop;

    // add returns the registered property, so prop always points at the one added last; any line
    // that configures prop must stay directly after the add it refers to.
    prop = add(new ElementProperty("C005_ID", "ID", Integer.class));
    prop = add(new ElementProperty("C005_POPIS", "Popis", String.class));
    setNameProperty(prop); prop.setNameColumn(true);
    prop = add(new ElementProperty("C005_STAV", "Stav", String.class));
    prop = add(new ElementProperty("C005_C003_ID", "ID projekt", Integer.class));
    prop = add(new ElementProperty("C005_A001_ID_ZADAL", "ID zadal", Integer.class));
    prop = add(new ElementProperty("C005_DATOD", "Začátek", java.util.Date.class));
     prop = add(new ElementProperty("C005_DATDO", "Konec", java.util.Date.class));
    prop = add(new ElementProperty("C005_DATZADAL", "Datum zadání", java.util.Date.class));
    prop = add(new ElementProperty("C005_TRVANIODHAD", "Odhad trvání", Integer.class));
    // Applies to C005_TRVANIODHAD only, the property added on the line above.
    prop.setTableCellRenderer(new TimeIntervalTableCellRenderer(true));
    prop = add(new ElementProperty("C005_A001_ID_KLIENT", "ID klient", Integer.class));
    prop = add(new ElementProperty("C005_A020_ID", "ID skupina pracovnici", String.class));
     prop = add(new ElementProperty("C005_A001_ID_PROVEDL", "ID Provedl", Integer.class));
    prop = add(new ElementProperty("C005_PRI", "Priorita", Integer.class));
    prop = add(new ElementProperty("C005_PROGRESS", "Průběh zpracování", Integer.class));
    prop = add(new ElementProperty("A001_NAZEV_ZADAL", "Zadal", String.class));
    prop = add(new ElementProperty("A001_NAZEV_KLIENT", "Klient", String.class));
    prop = add(new ElementProperty("A001_NAZEV_PROVEDL", "Odp. osoba", String.class));
    prop = add(new ElementProperty("C003_NAZEV_PROJEKT", "Projekt", String.class));
    prop = add(new ElementProperty("POCET_UDALOSTI", "Událostí", Integer.class));
    prop = add(new ElementProperty("CELKOVE_TRVANI", "Celkové trvání", Integer.class));
    // Same renderer for CELKOVE_TRVANI; UkolyStatusBarPanel sums this column as minutes.
    prop.setTableCellRenderer(new TimeIntervalTableCellRenderer(true));
    prop = add(new ElementProperty("DATUM_UDALOSTI_MIN", "První událost", Date.class));
    prop = add(new ElementProperty("DATUM_UDALOSTI_MAX", "Poslední událost", Date.class));
    // Every key here must match one registered above; the other registered keys stay registered
    // but are left out of this default list.
    setTableColumns(new String[] {
      "C005_POPIS","C005_STAV","C005_DATOD", "A001_NAZEV_PROVEDL","C005_TRVANIODHAD",
      "A001_NAZEV_KLIENT","C003_NAZEV_PROJEKT", "CELKOVE_TRVANI"});
  }
}
