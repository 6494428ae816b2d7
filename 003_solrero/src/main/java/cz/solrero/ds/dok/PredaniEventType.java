/*
 * History event type with code "O" and icon TR_OUT; for a PredaniElement it fills its detail panel
 * from the KDO_A001_NAZEV and KOMU_A001_NAZEV fields, and any other element gets null.
 */
package cz.solrero.ds.dok;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.dok.tr.PredaniElement;

public class PredaniEventType extends HistoryEventType {

  static PredaniEventType instance = new PredaniEventType();
  public static PredaniEventType getInstance() {
    return instance;
  }
  
  /**
   * One panel serves every element, so each call overwrites the last one's text.
   */
  PredaniEventTypeDetail component = new PredaniEventTypeDetail();
  
  public PredaniEventType() {
    setName("P\u0159ed\u00e1n\u00ed");
    setIcon(DSIcon.TR_OUT);
    setKod("O");
  }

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
