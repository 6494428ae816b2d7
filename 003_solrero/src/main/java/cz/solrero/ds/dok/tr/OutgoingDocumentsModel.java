/*
 * Defines the shared column and property model that OutgoingDocuments sets on its children. It
 * extends the base document list model with handover fields: type and state with their own cell
 * renderers, recipient, dates and notes. Order matters here because setTableColumnsAll runs after
 * the first seven additions and before the further name fields, Integer ids and *DAL fields. Each
 * add is assigned to p so the latest property can take a renderer or a value kind.
 */
package cz.solrero.ds.dok.tr;

import cz.solrero.db.Column;
import cz.solrero.ds.dok.DocumentSeznamModel;
import cz.solrero.explorer.properties.ElementProperty;

import java.util.Date;

public class OutgoingDocumentsModel
    extends DocumentSeznamModel {

  /**
   * The single instance is created when the class loads, and every OutgoingDocuments folder uses
   * it.
   */
  public static OutgoingDocumentsModel instance = new OutgoingDocumentsModel();

  public void init() {
    super.init();
    p = add(new ElementProperty("D012_TYP", "Účel", String.class));
    p.setTableCellRenderer(new TypCellRenderer());
    p = add(new ElementProperty("A001_NAZEV_KOMU", "Komu", String.class));
    p = add(new ElementProperty("D012_DAT", "Předáno", java.util.Date.class));
    // Only D012_DAT gets the date-and-time kind; D012_DATDO and the later dates keep the default.
    p.setDruhHodnoty(Column.DRUH_DATUM_CAS);
    p = add(new ElementProperty("D012_STAV", "Stav", String.class));
    p.setTableCellRenderer(new PredaniStavCellRenderer());
    p = add(new ElementProperty("D012_DATDO", "Vyřídit do", java.util.Date.class));
    p = add(new ElementProperty("D012_POZN", "Poznámka", String.class));
    p = add(new ElementProperty("D012_POZN_VYRIZENI", "Poznámka vyřízení", String.class));
    setTableColumnsAll();
    p = add(new ElementProperty("A001_NAZEV_KOMU", "Komu", String.class));
    p = add(new ElementProperty("A001_NAZEV_KOMUDAL", "Komu předáno", String.class));
    p = add(new ElementProperty("A001_NAZEV_PREDALDAL",
                                "Komu předáno", String.class));
    p = add(new ElementProperty("D010_NAZEV", "Komunikační kanál", String.class));

    // The contact ids are typed Integer, which matches the Integer casts used for D011 ids in
    // PredaniElement.
    p = add(new ElementProperty("D012_A001_ID_KOMU", "ID komu", Integer.class));
    p = add(new ElementProperty("D012_A001_ID_KOMUDAL", "ID komu dál", Integer.class));
    p = add(new ElementProperty("D012_A001_ID_PREDAL", "ID předal", Integer.class));
    p = add(new ElementProperty("D012_A001_ID_PREDALDAL", "ID předal dál", Integer.
                                class));
    p = add(new ElementProperty("D012_DATDAL", "", java.util.Date.class));
    p = add(new ElementProperty("D012_DATDODAL", "", java.util.Date.class));
    p = add(new ElementProperty("D012_STAVDAL", "", String.class));
    p = add(new ElementProperty("D012_TYPDAL", "", String.class));
  }
}
