/*
 * Passes change events from the general properties form's type combo to that form's
 * eComboBox1_stateChanged handler, holding only a reference to the form.
 */
package cz.solrero.ds.dok.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class DocumentSourcePropertiesForm_eComboBox1_changeAdapter implements ChangeListener
{
  private DocumentSourcePropertiesForm adaptee;
  DocumentSourcePropertiesForm_eComboBox1_changeAdapter(DocumentSourcePropertiesForm adaptee)
  {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e)
  {
    adaptee.eComboBox1_stateChanged(e);
  }
}
