/*
 * Form for the general advanced search, with these criteria: what to find, a read-only list of
 * search targets, an optional date range and an optional contact. createFilter builds an
 * AdvancedSearchObecneFilter from only the inputs that are ticked or filled in. setup registers
 * the form with the element's SearchEngine, so changes to the targets refresh the target text. The
 * button opens a TargetSelectWindow directly below itself. A separate constructor builds the
 * components without laying them out.
 */
package cz.solrero.explorer.search;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.search.ui.TargetSelectWindow;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.EDateField;
import cz.solrero.explorer.ui.EFormFieldEvent;
import cz.solrero.explorer.ui.EFormFieldListener;
import cz.solrero.explorer.ui.EKontaktField2;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * <p>Obecné vyhledávání - upřesnění dle kontaktu atd.</p>
 * <p>Detailní hledání v obecných dokumentech</p>
 */

public class AdvancedSearchObecne
    extends FormExplorerVisual implements SearchEngineListener {

  /**
   * The Boolean constructor never calls jbInit, so the field components exist but are not
   * configured or added.
   */
  public static Object getGUIBuilderInstance() {
    return new AdvancedSearchObecne(Boolean.FALSE);
  }

  Border border1 = BorderFactory.createEmptyBorder(0, 10, 0, 0);
  Border border2 = BorderFactory.createEmptyBorder(0, 55, 0, 0);
  Border border3 = BorderFactory.createEmptyBorder(8, 0, 0, 0);
  BorderLayout borderLayout1= new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  JCheckBox dateFromCheckBox = new JCheckBox();
  JCheckBox dateToCheckBox = new JCheckBox();
  ETextField eTextField1 = new ETextField();
  FlowLayout flowLayout1 = new FlowLayout();
  EDateField fromDateField = new EDateField();
  JButton jButton1 = new JButton();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  StrokeLabel strokeLabel1 = new StrokeLabel();
  EDateField toDateField = new EDateField();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  EComboBox whatComboBox = new EComboBox();
  JCheckBox whoCheckBox = new JCheckBox();
  EKontaktField2 whoKontaktField = new EKontaktField2();

  public AdvancedSearchObecne() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The argument is never read. Any call skips jbInit.
   */
  public AdvancedSearchObecne(Boolean initGUI) {
    // bez inicializace GUI
  }

  public ElementFilter createFilter() {
    // Otestujme zadane parametry
    AdvancedSearchObecneFilter f = new AdvancedSearchObecneFilter();
    // A null or empty-string selection in the editable combo is skipped, so a blank search term
    // adds no criterion.
    if (whatComboBox.getSelectedItem() != null && ! whatComboBox.getSelectedItem().equals("")) {
      f.addSearchValue(AdvancedSearchObecneFilter.KEY_WHAT,whatComboBox.getSelectedItem());
    }
    // The owner criterion needs the checkbox ticked and a non-null, non-empty contact value.
    if (whoCheckBox.isSelected() && whoKontaktField.getSelectedValue() != null && ! whoKontaktField.getSelectedValue().equals("")) {
      f.addSearchValue(AdvancedSearchObecneFilter.KEY_OWNER, whoKontaktField.getSelectedValue());
    }
    if (dateFromCheckBox.isSelected()) {
      // A ticked box with a null date adds nothing, because addSearchValue drops null values.
      f.addSearchValue(AdvancedSearchObecneFilter.KEY_DATE_FROM, fromDateField.getValue());
    }
    if (dateToCheckBox.isSelected()) {
      f.addSearchValue(AdvancedSearchObecneFilter.KEY_DATE_TO, toDateField.getValue());

    }
    // When nothing is filled in or ticked, the returned filter reports isEmpty as true.
    return f;
  }

  public Component getFocusOnShow () {
      return whatComboBox;
  }

  private void jbInit() throws Exception {
    // Any change in the contact field ticks the owner checkbox. Entering a contact therefore turns
    // that criterion on by itself, while unticking it stays manual.
    whoKontaktField.addEFormFieldListener(new EFormFieldListener() {
      public void formFieldChanged(EFormFieldEvent e) {
        changeWhoField();
      }
    });

    this.setName("Obecné");
    // These replace the borders built in the field initializers. dateToCheckBox uses the border1
    // assigned here, with 0 top, 20 left, 0 bottom and 5 right.
    border2 = BorderFactory.createEmptyBorder(0, 60, 0, 0);
    border3 = BorderFactory.createEmptyBorder(3, 0, 0, 0);
    border1 = BorderFactory.createEmptyBorder(0, 20, 0, 5);
    this.setLayout(verticalFlowLayout1);
    jPanel1.setLayout(borderLayout1);
    jLabel1.setPreferredSize(new Dimension(60, 14));
    jLabel1.setText("Hledat");
    // In BorderLayout.CENTER the width is stretched to the remaining space, so only the height of
    // 21 affects the row.
    whatComboBox.setPreferredSize(new Dimension(27, 21));
    whatComboBox.setEditable(true);
    jPanel2.setLayout(borderLayout2);
    jLabel2.setPreferredSize(new Dimension(60, 14));
    jLabel2.setText("Kde");
    // The target list is shown read-only and is changed only through
    // visualizeSelectedSearchTargets.
    eTextField1.setEditable(false);
    jButton1.setPreferredSize(new Dimension(71, 21));
    jButton1.setMargin(new Insets(2, 8, 2, 8));
    jButton1.setText("Kde hledat");
    jButton1.addActionListener(new
                               AdvancedSearchObecne_jButton1_actionAdapter(this));
    jPanel2.setOpaque(false);
    jPanel1.setOpaque(false);
    strokeLabel1.setPreferredSize(new Dimension(10, 5));
    strokeLabel1.setTextPadding(0);
    jPanel4.setLayout(borderLayout3);
    jPanel3.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(0);
    flowLayout1.setVgap(0);
    dateToCheckBox.setBorder(border1);
    dateToCheckBox.setOpaque(false);
    dateToCheckBox.setText("rozsah do");
    dateToCheckBox.addItemListener(new
                                   AdvancedSearchObecne_jCheckBox1_itemAdapter(this));
    jPanel3.setOpaque(false);
    jPanel4.setOpaque(false);
    dateFromCheckBox.setBorder(null);
    dateFromCheckBox.setMinimumSize(new Dimension(55, 23));
    dateFromCheckBox.setOpaque(false);
    dateFromCheckBox.setPreferredSize(new Dimension(60, 21));
    dateFromCheckBox.setText("Datum");
    dateFromCheckBox.addItemListener(new
                                     AdvancedSearchObecne_jCheckBox4_itemAdapter(this));
    whoCheckBox.setBorder(null);
    whoCheckBox.setOpaque(false);
    whoCheckBox.setPreferredSize(new Dimension(60, 23));
    whoCheckBox.setText("Kdo");
    this.add(jPanel1, null);
    this.add(jPanel2, null);
    this.add(strokeLabel1, null);
    this.add(jPanel3, null);
    this.add(jPanel4, null);
    jPanel1.add(jLabel1, BorderLayout.WEST);
    jPanel1.add(whatComboBox, BorderLayout.CENTER);
    jPanel2.add(eTextField1, BorderLayout.CENTER);
    jPanel2.add(jLabel2, BorderLayout.WEST);
    jPanel2.add(jButton1, BorderLayout.EAST);
    jPanel3.add(dateFromCheckBox, null);
    jPanel3.add(fromDateField, null);
    jPanel3.add(dateToCheckBox, null);
    jPanel3.add(toDateField, null);
    jPanel4.add(whoKontaktField, BorderLayout.CENTER);
    jPanel4.add(whoCheckBox, BorderLayout.WEST);

    // nastavim GUI podle vychoziho nabizeneho vyhledavani
    visualizeDateState();
  }

  private void changeWhoField() {
    whoCheckBox.setSelected(true);
  }

  public void jButton1_actionPerformed(ActionEvent e) {
    // getLocationOnScreen needs the button to be showing, which holds here because the call comes
    // from its own click.
    Point p = jButton1.getLocationOnScreen();
    TargetSelectWindow w = new TargetSelectWindow();
    // The cast assumes the bound element is an AdvancedSearchElement. Any other element type
    // throws a ClassCastException.
    w.setSearchElement((AdvancedSearchElement)this.getElement());
    // The window's top-left corner is placed at the button's bottom-left corner.
    w.setLocation(p.x, p.y + jButton1.getHeight());
    w.pack();
    w.setVisible(true);
  }

  public void jCheckBox1_itemStateChanged(ItemEvent e) {
    // Each date checkbox re-evaluates both date fields, so either one can change the whole state.
    visualizeDateState();
  }

  public void jCheckBox4_itemStateChanged(ItemEvent e) {
    visualizeDateState();
  }

  public void searchTargetsChanged(EventObject e) {
    // vizualizuji zmenu v poli cilu hledani
    visualizeSelectedSearchTargets();
  }

  public void setup(Element element) {
    if (element instanceof AdvancedSearchElement) {
      // The engine comes from the form's bound element rather than from the parameter. Each setup
      // call registers this form again with that engine.
      AdvancedSearchElement ase = (AdvancedSearchElement)this.getElement();
      // Registracni listener k SearchEngine
      ase.getSearchEngine().addSearchEngineListener(this);

      // Vizualizace stavu searchEngine
      visualizeSelectedSearchTargets();

    }
  }

  void visualizeDateState() {
    // Each date field is enabled exactly while its own checkbox is ticked.
    fromDateField.setEnabled(dateFromCheckBox.isSelected());
    toDateField.setEnabled(dateToCheckBox.isSelected());
  }

  void visualizeSelectedSearchTargets() {
    // Does nothing unless the bound element is an AdvancedSearchElement.
    if (this.getElement() instanceof AdvancedSearchElement) {
      AdvancedSearchElement ase = (AdvancedSearchElement)this.getElement();
      SearchEngine se = ase.getSearchEngine();

      ArrayList<SearchTarget> set = se.getSearchTargets();
      // The names are joined with semicolons. For example, targets A, B and C give "A;B;C", and an
      // empty list gives an empty string.
      String targets = "";
      for (int i = 0; i < set.size(); i++) {
        if (i > 0)
          targets += ";";
        targets += set.get(i).getName();
      }
      this.eTextField1.setText(targets);
    }
  }

}
