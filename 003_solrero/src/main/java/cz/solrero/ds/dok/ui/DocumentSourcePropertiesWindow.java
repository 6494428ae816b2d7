/*
 * A fixed-size 425×475 properties frame with save and cancel actions around a tabbed form. The
 * general tab is passed when the form is built, and the fulltext tab is added in the constructor.
 * On apply, once every tab succeeds, a DocumentSource element is stored with put, and change
 * events are fired on it and on its parent so that views showing them refresh.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.ds.dok.DocumentSource;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

public class DocumentSourcePropertiesWindow extends ElementFormFrame
{
  TabbedFormExplorerVisual form = new TabbedFormExplorerVisual(
    new FormExplorerVisual[] { new DocumentSourcePropertiesForm() })
  {
    public boolean apply() throws Exception
    {
      // If any tab fails, nothing is stored and no event is fired.
      if(!super.apply())
        return false;

      if(getElement() != null && getElement() instanceof DocumentSource)
      {
        ((DocumentSource)getElement()).put();
        ((DocumentSource)getElement()).fireElementChanged(new ElementEvent(getElement()));
      }

      // The parent is notified for any element that has a parent, whether or not it is a
      // DocumentSource.
      if(getElement() != null && getElement().getParentElement() != null)
      {
        getElement().getParentElement().fireElementChildrenChanged(
          new ElementEvent(getElement().getParentElement()));
      }

      return true;
    }
  };

  public DocumentSourcePropertiesWindow()
  {
    super("documentSourcePropertiesWindow", "properties");

    setForm(form);
    form.addChild(new DocumentSourcePropertiesFulltextForm());
    setActions(getSaveCancelActions());

    setResizable(false);
    setSize(425, 475);
  }

  public DocumentSourcePropertiesWindow(Element element)
  {
    this();
    // A null element or one that is not a DocumentSource leaves the window with no element set.
    if(element != null && element instanceof DocumentSource)
      setElement(element);
  }
}
