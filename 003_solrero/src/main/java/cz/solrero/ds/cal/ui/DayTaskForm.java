/*
 * Edits a calendar task: nine bound fields load from and store into the task element through the
 * EFormField setup and put calls, and a participants label is filled from the task's group. The
 * form is laid out as one label/value grid with an icon column and a text area below it. Saving
 * checks that the start is set and that the end is not before it, then stores the fields and
 * copies the start into an empty end.
 */
package cz.solrero.ds.cal.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.cal.DayTaskElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.ui.ECheckBox;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.EDateField;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.explorer.ui.ETextField;

/**
 * Zalozka "Obecne" ukolu v kalendari: zacatek, konec, upozorneni, typ, priorita, projekt, text
 * a ucastnici (skupina ukolu).
 */
public class DayTaskForm extends FormExplorerVisual {

  /**
   * Each field is bound to the task column named in its constructor.
   */
  EDateField datOdField = new EDateField("D100_DATOD");
  EDateField datDoField = new EDateField("D100_DATDO");
  EDateField datUpozField = new EDateField("D100_DATUPOZ");
  EComboBox typBox = new EComboBox("D100_TYP");
  EComboBox priBox = new EComboBox("D100_PRI");
  ETextField projField = new ETextField("D100_PROJ");
  ETextArea poznArea = new ETextArea("D100_POZN");
  ECheckBox privateBox = new ECheckBox("D100_PRIVATE");
  ECheckBox opakBox = new ECheckBox("D100_OPAKUPOZ");
  /**
   * Not a form field: it is only filled in setup and is never written back.
   */
  JLabel ucastniciLabel = new JLabel();

  public DayTaskForm() {
    try {
      // The layout is built before the fields are registered; if it throws, the exception is only
      // printed and the fields stay unregistered.
      jbInit();
      setFormFields(new EFormField[] {datOdField, datDoField, datUpozField, typBox, priBox,
          projField, poznArea, privateBox, opakBox});
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Types and priorities are the code lists "calendar.type" and "calendar.priority"
   * (D901DEFSELECT).
   */
  static SimpleSelect codeList(String sid) {
    // Builds a select named sid + ".combo" over D901DEFSELECT, with D901_KEY as the value,
    // D901_VALUE as the shown text, ordered by D901_ORDR and with D901_ICON as the icon, limited
    // to rows whose D901_D900_SID equals sid; for example "calendar.type" gives
    // "calendar.type.combo".
    return new SimpleSelect(sid + ".combo", "D901DEFSELECT", "D901_KEY", "D901_VALUE", "D901_ORDR",
        "D901_ICON", SQLBuilder.getWherePair("D901_D900_SID", sid), false);
  }

  private void jbInit() throws Exception {
    this.setName("Obecné");
    this.setLayout(new BorderLayout());
    this.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    // All three date fields also carry a time of day.
    datOdField.setTimeEnabled(true);
    datDoField.setTimeEnabled(true);
    datUpozField.setTimeEnabled(true);
    typBox.setModel(codeList("calendar.type"));
    // Not editable, so only values from the code list can be chosen.
    typBox.setEditable(false);
    priBox.setModel(codeList("calendar.priority"));
    priBox.setEditable(false);
    privateBox.setText("Soukromý");
    privateBox.setOpaque(false);
    opakBox.setText("Opakovat upozornění");
    opakBox.setOpaque(false);
    poznArea.setLineWrap(true);
    poznArea.setWrapStyleWord(true);

    JPanel p = new JPanel(new GridBagLayout());
    p.setOpaque(false);
    JLabel icon = new JLabel(DSIcon.CALENDAR_TASK.getScaledInstance(32));
    icon.setVerticalAlignment(SwingConstants.TOP);
    // The icon column is 44 pixels wide, matching the 44-pixel left insets of the grid rows and
    // the text panel.
    icon.setPreferredSize(new Dimension(44, 40));
    // Each row call returns the next free grid row, so the nine rows take rows 0 to 8.
    int y = 0;
    y = row(p, y, "Začátek:", datOdField);
    y = row(p, y, "Konec:", datDoField);
    y = row(p, y, "Upozornit:", datUpozField);
    // An empty label keeps the checkbox in the value column.
    y = row(p, y, "", opakBox);
    y = row(p, y, "Typ:", typBox);
    y = row(p, y, "Priorita:", priBox);
    y = row(p, y, "Projekt:", projField);
    y = row(p, y, "", privateBox);
    y = row(p, y, "Účastníci:", ucastniciLabel);

    JScrollPane sp = new JScrollPane(poznArea);
    sp.setPreferredSize(new Dimension(200, 120));
    JPanel textPanel = new JPanel(new BorderLayout());
    textPanel.setOpaque(false);
    textPanel.setBorder(BorderFactory.createEmptyBorder(8, 44, 0, 0));
    textPanel.add(new JLabel("Text:"), BorderLayout.NORTH);
    textPanel.add(sp, BorderLayout.CENTER);

    this.add(icon, BorderLayout.WEST);
    this.add(p, BorderLayout.NORTH);
    this.add(textPanel, BorderLayout.CENTER);
  }

  /**
   * Puts the label right-aligned in column 0 and the component in column 1, where it takes all
   * spare width (weightx 1) and fills horizontally.
   */
  int row(JPanel p, int y, String label, JComponent c) {
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = 0;
    gc.gridy = y;
    gc.anchor = GridBagConstraints.EAST;
    gc.insets = new Insets(2, 44, 2, 6);
    p.add(new JLabel(label), gc);
    gc = new GridBagConstraints();
    gc.gridx = 1;
    gc.gridy = y;
    gc.weightx = 1;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.insets = new Insets(2, 0, 2, 0);
    p.add(c, gc);
    return y + 1;
  }

  /**
   * Participants are shown only for a DayTaskElement; for other elements the label keeps its
   * previous text.
   */
  public void setup(Element element) {
    EFormField[] ff = getFormFields();
    for (int i = 0; i < ff.length; i++) {
      ff[i].setup(element);
    }
    if (element instanceof DayTaskElement) {
      ucastniciLabel.setText(((DayTaskElement) element).getGroup().getMemberNamesShort());
    }
  }

  /**
   * The start is required and the end may not come before it.
   */
  public boolean verify() throws Exception {
    if (datOdField.isEmpty())
      throw new Exception("Zadejte začátek úkolu.");
    // The end is compared only when it is set, since an empty end is filled from the start in
    // apply.
    if (!datDoField.isEmpty() && datDoField.getValue().before(datOdField.getValue()))
      throw new Exception("Konec úkolu je dříve než jeho začátek.");
    return true;
  }

  /**
   * verify reports problems by throwing, so the messages reach the caller as exceptions.
   */
  public boolean apply() throws Exception {
    if (!verify())
      return false;
    Element e = getElement();
    EFormField[] ff = getFormFields();
    for (int i = 0; i < ff.length; i++) {
      // Stores every registered field into the element; the participants label is not among them.
      ff[i].put(e);
    }
    // A task without an end lasts until its start.
    if (e instanceof DayTaskElement && ((DayTaskElement) e).get("D100_DATDO") == null)
      ((DayTaskElement) e).set("D100_DATDO", ((DayTaskElement) e).get("D100_DATOD"));
    return true;
  }
}
