package cz.solrero.ds.dok.skartace.wizard;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.viewmode.TableViewMode;

import java.awt.BorderLayout;

/**
 * Displays information e.g. about attributes of element on specific element
 * form.
 */
public class SelectedDocInfoForm extends FormExplorerVisual {
  
  private ElementPanel elementPanel = new ElementPanel();
  /**
   * Default constructor
   */
  public SelectedDocInfoForm() {
    setLayout(new BorderLayout());
    add(getElementPanel(), java.awt.BorderLayout.CENTER);
    // The view mode is fixed so the user cannot change the table presentation.
    getElementPanel().setViewModeFixed( new TableViewMode());
  }

  
  /**
   * Set reference to this object that should be displayed.
   * @param element Specific object.
   */
  public void setup(Element element) {
    getElementPanel().setElement(element);    
  }


  public ElementPanel getElementPanel() {
    return elementPanel;
  }


  public void setElementPanel(ElementPanel elementPanel) {
    this.elementPanel = elementPanel;
  }
  
}
