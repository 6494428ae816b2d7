/*
 * History event type with code "I" and icon TR_IN; like PredaniEventType it only fills its detail
 * panel for a PredaniElement, from the same two fields, and returns null otherwise.
 */
package cz.solrero.ds.dok;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.dok.tr.PredaniElement;

import javax.swing.table.TableCellRenderer;

public class PrevzetiEventType extends HistoryEventType {

  static PrevzetiEventType instance = new PrevzetiEventType();
  public static PrevzetiEventType getInstance() {
    return instance;
  }
  
  public PrevzetiEventType() {
    setName("P\u0159evzet\u00ed");
    setIcon(DSIcon.TR_IN);
    setKod("I");
  }

  public TableCellRenderer getDetailTableCellRenderer( HistoryEventElement e ) {
    
    // No table cell renderer is offered for any element.
    return null;
  }
  
  /**
   * Shared by all elements, so each call overwrites its text.
   */
  PrevzetiEventTypeDetail component = new PrevzetiEventTypeDetail();
  
  public HistoryEventDetailComponent getDetailComponent( HistoryEventElement e ) {

    if ( e instanceof PredaniElement ) {
      PredaniElement pe = (PredaniElement)e;
      
      component.setKdo(pe.gets("KDO_A001_NAZEV"));
      component.setKomu(pe.gets("KOMU_A001_NAZEV"));
      
      return component;
    }
    else
      return null;
  }
  
}
