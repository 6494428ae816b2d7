/*
 * Abstract type of history event, identified by a code; subclasses supply the component that shows
 * an event's detail.
 */
package cz.solrero.ds.dok;

import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.ViewMode;

/**
 * Typ udalosti historie
 *
 */
public abstract class HistoryEventType extends AbstractElement{

  public abstract HistoryEventDetailComponent getDetailComponent(HistoryEventElement event);
  private String kod;
  public void setKod(String kod){
    this.kod = kod;
  }
  public String getKod(){
    return this.kod;
  }
  public ElementComparator[] createDefaultComparators(){ return null; }
  public ViewMode[] getSupportedViewModes(){ return null; }
  public ViewMode getPreferredViewMode(){ return null; }
  public boolean getAllowsChildren(){ return false; }

  /**
   * Equal when both objects share the same concrete class, or when this type's non-null code
   * equals the other's code; two different subclasses with code "X" are therefore equal.
   */
  public boolean equals(Object o){
    return (o!=null && o instanceof HistoryEventType && (this.getClass().equals(o.getClass()) || (this.getKod()!=null && this.getKod().equals(((HistoryEventType)o).getKod()))));
  }

  /**
   * The table renderer calls this on each paint so the detail can follow the row's selection.
   */
  public interface HistoryEventDetailComponent{
    public void displaySelected(boolean isSelected);
  }
}
