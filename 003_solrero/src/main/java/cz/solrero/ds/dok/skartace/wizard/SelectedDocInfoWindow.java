package cz.solrero.ds.dok.skartace.wizard;

import cz.solrero.explorer.ElementFormFrame;

/**
 * Creates object that is able to display information e.g. about attributes of element on specific element
 * form
 *
 */
public class SelectedDocInfoWindow extends ElementFormFrame {
  /**
   * Frame that hosts a SelectedDocInfoForm under the given title.
   */
  SelectedDocInfoForm form = new SelectedDocInfoForm();
  public SelectedDocInfoWindow(String title) {
    super("selectedDocInfoWindow","SelectedDocInfoWindow");
    setTitle(title);
    setForm(form);
  }


}
