/*
 * The property model for the incoming-documents list. init first runs the inherited document list
 * model's init, then clears all visible columns. It then adds properties for the handed-over
 * document version and for the handover record, and sets an explicit visible column list.
 * Properties added after that list are defined for the model but are not among its visible
 * columns.
 */
package cz.solrero.ds.dok;

import cz.solrero.db.Column;
import cz.solrero.explorer.properties.ElementProperty;

import java.util.Date;

public class IncomingDocumentsModel extends DocumentSeznamModel{

  /**
   * Shared instance, used as the children property model of IncomingDocuments.
   */
  public static IncomingDocumentsModel instance = new IncomingDocumentsModel();

  public void init(){
    super.init();
    // Hides the columns inherited from the parent init, so only the explicit list below is shown.
    this.setTableColumnsNone();
    p = this.add(new ElementProperty("PREDANA_D002_ID","ID Verze",String.class, 50));
    p = this.add(new ElementProperty("PREDANA_D002_VERSION","Verze",String.class, 50));
    p = this.add(new ElementProperty("PREDANA_D002_VER_POPIS","Popis verze",String.class));
    p = this.add(new ElementProperty("PREDANA_D002_CREATED","Vytvořeno",Date.class));p.setDruhHodnoty(Column.DRUH_DATUM_CAS);
    p = this.add(new ElementProperty("PREDANA_D002_PREDMET","Předmět",String.class));
    p = this.add(new ElementProperty("PREDANA_D002_TYP","Typ",String.class));
    // The phase, purpose and handover state columns reuse renderers from DocumentSeznamModel.
    p = this.add(new ElementProperty("PREDANA_D002_STAV","Fáze",String.class)); p.setTableCellRenderer(new DocumentSeznamModel.StavCellRenderer());
    p = this.add(new ElementProperty("PREDANA_D002_CJ","Číslo jednací",String.class));
    p = this.add(new ElementProperty("D012_TYP","Účel",String.class)); p.setTableCellRenderer(new DocumentSeznamModel.TypCellRenderer());
    p = this.add(new ElementProperty("A001_NAZEV_PREDAL","Předal",String.class));
    p = this.add(new ElementProperty("D012_DAT","Předáno",Date.class));p.setDruhHodnoty(Column.DRUH_DATUM_CAS);
    p = this.add(new ElementProperty("D012_STAV","Stav",String.class)); p.setTableCellRenderer(new DocumentSeznamModel.PredaniStavCellRenderer());
    p = this.add(new ElementProperty("D012_DATDO","Vyřídit do",Date.class));
    p = this.add(new ElementProperty("D012_POZN","Poznámka",String.class));
    // Sets the visible columns and their order; PREDANA_D002_ID is defined above but left out, and
    // DISPLAYNAME and A001_NAZEV are not added in this method.
    this.setTableColumns(new String[]{
      "DISPLAYNAME", "PREDANA_D002_VERSION", "PREDANA_D002_VER_POPIS",
      "PREDANA_D002_CREATED", "PREDANA_D002_PREDMET", "PREDANA_D002_TYP",
      "PREDANA_D002_STAV", "PREDANA_D002_CJ", "A001_NAZEV", "D012_TYP",
      "A001_NAZEV_PREDAL", "D012_DAT", "D012_STAV", "D012_DATDO", "D012_POZN"});
    // These remaining handover fields come after the column list, so they can be read as
    // properties but are not among the visible columns.
    p = this.add(new ElementProperty("A001_NAZEV_KOMU","Komu",String.class));
    p = this.add(new ElementProperty("A001_NAZEV_KOMUDAL","Komu předáno",String.class));
    p = this.add(new ElementProperty("A001_NAZEV_PREDALDAL","Komu předáno",String.class));
    p = this.add(new ElementProperty("D010_NAZEV","Komunikační kanál",String.class));
    p = this.add(new ElementProperty("D012_A001_ID_KOMU","ID komu",Integer.class));
    p = this.add(new ElementProperty("D012_A001_ID_KOMUDAL","ID komu dál",Integer.class));
    p = this.add(new ElementProperty("D012_A001_ID_PREDAL","ID předal",Integer.class));
    p = this.add(new ElementProperty("D012_A001_ID_PREDALDAL","ID předal dál",Integer.class));
    // These four properties have empty labels.
    p = this.add(new ElementProperty("D012_DATDAL","",java.util.Date.class));
    p = this.add(new ElementProperty("D012_DATDODAL","",java.util.Date.class));
    p = this.add(new ElementProperty("D012_STAVDAL","",String.class));
    p = this.add(new ElementProperty("D012_TYPDAL","",String.class));
  }

}
