/*
 * Edits the general properties of a document source: its name, its storage type chosen in a combo
 * box, and a default-repository flag. Below these fields, a card panel shows either a DB sub-form
 * or a file sub-form to match the chosen type. setup binds every field and the card panel to the
 * element, and it locks the type combo for a super repository. apply checks the name, writes the
 * name, type id and flag back into the element, then returns the card panel's own apply result. A
 * change listener on the combo keeps the visible card in step with the selected type.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.ds.dok.DocumentDBSource;
import cz.solrero.ds.dok.DocumentSource;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.ui.CardFormExplorerVisual;
import cz.solrero.explorer.ui.ECheckBox;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.ETextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;

public class DocumentSourcePropertiesForm extends FormExplorerVisual
{
  public DocumentSourcePropertiesForm()
  {
    super();
    setName("Obecné");

    try
    {
      // A failure in jbInit is printed and swallowed, so the form still exists but may be only
      // partly laid out.
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public void setup(Element element)
  {
    // Any element that is not a DocumentSource is ignored, and the fields keep whatever they
    // showed before.
    if (element instanceof DocumentSource)
    {
      cardFormExplorerVisual1.setElement(element);

      DocumentSource ds = (DocumentSource)element;

      jLabel1.setIcon(ds.getIcon(48));
      eTextField1.setup(element);
      eComboBox1.setup(element);
      eCheckBox1.setup(element);

      // super repository --> nelze meni jeho typ
      boolean r = DocumentDBSource.isSuperRepository(ds);

      // This only stops the user from changing the type; apply still writes the combo's current
      // selection back.
      if(r)
        eComboBox1.setEnabled(false);

    }
  }

  /**
   * Only the name is checked; an empty name throws, so the exception rather than a false result is
   * what stops apply.
   */
  public boolean verify() throws Exception
  {
    if (eTextField1.isEmpty())
      throw new Exception("Zadejte název úložiště");

    return true;
  }

  public boolean apply() throws Exception
  {
    if (!verify())
      return false;

    eTextField1.put(getElement());

    if (getElement() instanceof PropertyElement)
    {
      // The stored value is the selected item's id, the same key that switches the card panel.
      DocumentSourceType type = (DocumentSourceType) eComboBox1.getSelectedItem();
      ((PropertyElement)getElement()).set(eComboBox1.getPropertyName(), type.id);
    }

    eCheckBox1.put(getElement());

    // The general fields are already written before this call, so a failing sub-form leaves them
    // changed and makes apply return false.
    return cardFormExplorerVisual1.apply();
  }

  JLabel jLabel1 = new JLabel();
  ETextField eTextField1 = new ETextField();
  EComboBox eComboBox1 = new EComboBox();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  CardFormExplorerVisual cardFormExplorerVisual1 = new CardFormExplorerVisual();
  ECheckBox eCheckBox1 = new ECheckBox();

  private void jbInit() throws Exception
  {
    setGradient(BG_GRADIENT);
    setOpaque(true);

    cardFormExplorerVisual1.setOpaque(false);

    DocumentSourcePropertiesDBForm formDB = new DocumentSourcePropertiesDBForm();
    DocumentSourcePropertiesFileForm formFile = new DocumentSourcePropertiesFileForm();

    formDB.setOpaque(false);
    formFile.setOpaque(false);
    
    cardFormExplorerVisual1.setForms(new FormExplorerVisual[] { formDB, formFile });

    // Each item's id is used both as the card key and as the value stored under D003_TYP.
    DefaultComboBoxModel model = new DefaultComboBoxModel();
    model.addElement(new DocumentSourceType("DB", "Databázové úložiště"));
    model.addElement(new DocumentSourceType("FILE", "Souborové úložiště"));

    eComboBox1.setModel(model);
    eComboBox1.setPropertyName("D003_TYP");

    setLayout(borderLayout1);

    jLabel1.setBounds(new Rectangle(5, 5, 55, 55));

    eTextField1.setPropertyName("D003_NAZEV");
    eTextField1.setBounds(new Rectangle(73, 8, 334, 21));
    eComboBox1.setBounds(new Rectangle(73, 33, 176, 22));
    eComboBox1.setEditable(false);
    // Every change of selection is routed through the adapter to eComboBox1_stateChanged, which
    // swaps the visible sub-form.
    eComboBox1.addChangeListener(new DocumentSourcePropertiesForm_eComboBox1_changeAdapter(this));

    // With a null layout, the children sit at their setBounds rectangles; the preferred height of
    // 100 reserves the top strip in the NORTH slot.
    jPanel1.setLayout(null);
    jPanel1.setOpaque(false);
    jPanel1.setPreferredSize(new Dimension(100, 100));

    eCheckBox1.setBorder(null);
    eCheckBox1.setText("Výchozí úložiště pro nové dokumenty");
    eCheckBox1.setBounds(new Rectangle(73, 57, 243, 19));
    eCheckBox1.setPropertyName("D003_DEFAULT");

    jPanel1.add(jLabel1, null);
    jPanel1.add(eTextField1, null);
    jPanel1.add(eComboBox1, null);
    jPanel1.add(eCheckBox1, null);

    add(cardFormExplorerVisual1, BorderLayout.CENTER);
    add(jPanel1, BorderLayout.NORTH);
  }

  /**
   * Errors here, such as a failed cast or an unknown id, are printed rather than passed on, so a
   * failed switch leaves the previous card showing.
   */
  public void eComboBox1_stateChanged(ChangeEvent e)
  {
    try
    {
      cardFormExplorerVisual1.setCurrentForm(((DocumentSourceType)eComboBox1.getSelectedItem()).id);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
}
