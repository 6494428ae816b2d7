/*
 * Swing panel, laid out in absolute pixels, that edits a membership record's function, person and
 * note. The constructor builds the widgets in jbInit and then registers the three editors with
 * setFormFields. setup binds each editor to an element and sets read-only mode from the current
 * user's "organigram.modify" permission for that element. apply runs verify and then has each
 * editor write its value back into the form's element.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.TypeTarget;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.ETextArea;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class OrgUnitMemberObecneForm extends FormExplorerVisual
{
  public OrgUnitMemberObecneForm()
  {
    // Any exception from building the layout is only printed, so the form object is still created.
    try
    {
      jbInit();
      setFormFields(eComboBox1, eComboBox2, eTextArea1);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public void setup(Element element)
  {
    eComboBox1.setup(element);
    eComboBox2.setup(element);
    eTextArea1.setup(element);

    // The form becomes read-only whenever the permission check for this element returns false.
    setReadOnly(!AppContext.getDefaultInstance().getCurrentUser().
                getUserInfo().check("organigram.modify", element));
  }

  public boolean verify() throws Exception
  {
    // A record needs at least a function or a person; either one alone passes. Failure is reported
    // by throwing, never by returning false.
    if (eComboBox1.isEmpty() && eComboBox2.isEmpty())
      throw new Exception("Zadejte buď alespoň funkci nebo alespoň kontakt");

    return true;
  }

  public boolean apply() throws Exception
  {
    // verify only returns true or throws, so an invalid form stops here before any editor writes
    // to the element.
    if (!verify()) return false;

    eComboBox1.put(getElement());
    eComboBox2.put(getElement());
    eTextArea1.put(getElement());

    return true;
  }

  private void jbInit() throws Exception
  {
    this.setName("Obecné");
    // With a null layout nothing is placed automatically; every component below needs its own
    // setBounds.
    this.setLayout(null);
    jLabel1.setText(null);
    jLabel1.setIcon(ExpIcon.KONTAKTGROUP.getScaledInstance(32));
    jLabel1.setBounds(new Rectangle(14, 20, 35, 35));
    jLabel2.setText("Funkce");
    jLabel2.setBounds(new Rectangle(60, 30, 52, 14));
    // Editable, so a function that is not in the type list can be typed in.
    eComboBox1.setEditable(true);
    eComboBox1.setPropertyName("A026_TYP");
    eComboBox1.setBounds(new Rectangle(119, 27, 220, 21));
    eComboBox2.setPropertyTypeTarget(new TypeTarget(Integer.class, "id"));
    jLabel3.setText("Osoba");
    jLabel3.setBounds(new Rectangle(60, 55, 52, 14));
    // The person is stored in A026_A001_ID as an Integer, using the "id" conversion flavor.
    eComboBox2.setPropertyName("A026_A001_ID");
    eComboBox2.setBounds(new Rectangle(119, 52, 220, 21));
    eComboBox2.setPropertyTypeTarget(
      new TypeTarget(Integer.class, "id"));
    jLabel4.setText("Poznámka");
    jLabel4.setBounds(new Rectangle(60, 80, 52, 14));
    jScrollPane1.setBounds(new Rectangle(119, 77, 220, 90));
    eTextArea1.setText("");
    eTextArea1.setPropertyName("A026_POZN");
    this.add(jLabel3);
    this.add(jLabel1);
    this.add(jLabel2);
    this.add(eComboBox1);
    this.add(jLabel4);
    this.add(eComboBox2);
    this.add(jScrollPane1);
    // The note area goes into the scroll pane's viewport, not onto the panel; the scroll pane
    // gives it its bounds.
    jScrollPane1.getViewport().add(eTextArea1);
    // Function choices come from the "orgstruct.types" list, and person choices from
    // AdresarSimpleSelect.
    eComboBox1.setModel(new SimpleSelect("orgstruct.types", false));
    eComboBox2.setModel(new AdresarSimpleSelect());
    eComboBox2.setEditable(true);
  }

  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  EComboBox eComboBox1 = new EComboBox();
  JLabel jLabel3 = new JLabel();
  EComboBox eComboBox2 = new EComboBox();
  JLabel jLabel4 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  ETextArea eTextArea1 = new ETextArea();
}
