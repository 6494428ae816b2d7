/*
 * Edits an address-book contact's free-text note and lists that contact's events in a table,
 * filtered by a year chosen in a combo box. Below the table it shows the summed event durations
 * for each event type. setup builds an events module from the contact id and the stored year and
 * hands it to the element panel. Picking another year calls setRok, which updates that module and
 * reloads it. countTimes rebuilds the duration summary whenever the panel reloads or reports
 * changed children or contents. apply writes only the note back to the element.
 */
package cz.solrero.ds.adresar.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.crm.projekty.UdalostElement;
import cz.solrero.crm.projekty.UdalostiModule;
import cz.solrero.crm.projekty.UdalostiStatusBarPanel;
import cz.solrero.explorer.DatabaseActivityStatusBarPanel;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementListener;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.ExplorerStatusBar;
import cz.solrero.explorer.ui.VisualContentInfoStatusBarPanel;
import cz.solrero.explorer.ui.viewmode.TableViewMode;
import cz.solrero.tools.DateUtil;
import cz.solrero.ui.SPSplitPane;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class AdresarObecneUdalostiForm extends FormExplorerVisual {
  public AdresarObecneUdalostiForm() {
    try {
      jbInit();
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Elements that are not contact elements are ignored. The note field is always loaded; the event
   * table is filled only when the contact has an id, because the events module is keyed by it.
   */
  public void setup(Element element) {
    if (element instanceof AdresarKontaktElement) {
      AdresarKontaktElement ake = (AdresarKontaktElement)element;
      eTextArea1.setup(ake);
      // A contact without an id gets an empty placeholder element in the table instead of an
      // events module.
      if (ake.getId() != null) {
        UdalostiModule um = new UdalostiModule();
        um.setKontaktId(ake.getId());
        // -1 is the year value used when no Integer year is selected, i.e. the "<vše>" entry.
        um.setRok(getRok() != null ? getRok().intValue() : -1);
        elementPanel1.setElement(um);
        countTimes();
      } else {
        elementPanel1.setElement(new DefaultElement());
      }
    }
  }

  /**
   * Always passes, so apply never stops at this check.
   */
  public boolean verify() throws Exception {
    return true;
  }

  /**
   * Only the note area is written back; the event table is not part of what apply saves.
   */
  public boolean apply() throws Exception {
    if (!verify()) return false;
    eTextArea1.put(getElement());
    return true;
  }

  /**
   * Sums the C004_TRVANI value of each listed event per TYP_UDALOST key and shows the result as
   * "type duration" pairs joined by "; ". Each total is multiplied by 60 before formatting. For
   * example, two events of type A lasting 30 and 45 give a total of 75, which is passed to
   * humanReadableInterval as 4500.
   */
  void countTimes() {
    ElementEnumeration children = elementPanel1.getCurrentChildren();
    HashMap doby = new HashMap();
    for (int i=0; i<children.getSize(); i++) {
      try {
        // Any child that is not a UdalostElement, or whose duration is not an Integer or is null,
        // throws here and is skipped by the empty catch. It then adds nothing to the totals.
        Integer doba = (Integer)((UdalostElement)children.getElementAt(i)).get("C004_TRVANI");
        String typ = ((UdalostElement)children.getElementAt(i)).gets("TYP_UDALOST");
        Integer current = (Integer)doby.get(typ);
        if (current != null) {
          doba = new Integer(doba.intValue()+current.intValue());
        }
        // Stores the running total for this type, so a type's first event simply starts its sum.
        doby.put(typ, new Integer(doba.intValue()));
      } catch (Exception ex) {}
    }
    String dobyString = "";
    // HashMap gives no fixed key order, so the order of types in the summary text can vary.
    Iterator iter = doby.keySet().iterator();
    while(iter.hasNext()) {
      if (!dobyString.equals("")) dobyString += "; ";
      String typ = (String)iter.next();
      Integer doba = (Integer)doby.get(typ);
      dobyString += typ+" "+DateUtil.humanReadableInterval(doba.intValue()*60, false);
    }
    jTextArea1.setText(dobyString);
  }

  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  ETextArea eTextArea1 = new ETextArea();
  Border border1 = BorderFactory.createEmptyBorder(8, 8, 8, 8);
  ElementPanel elementPanel1 = new ElementPanel();
  StrokeLabel strokeLabel1 = new StrokeLabel();
  StrokeLabel strokeLabel2 = new StrokeLabel();
  Border border2 = BorderFactory.createEmptyBorder(8, 8, 8, 8);
 /**
  * Builds a split pane with two sides. The left side holds the event table, its header label and a
  * bottom strip with the year selector and the read-only summary area. The right side holds the
  * note. It then wires listeners, the year model and the status bar panels.
  */
 private void jbInit() throws Exception {
    setLayout(borderLayout1);
    eTextArea1.setText("");
    eTextArea1.setPropertyName("A001_POZNAMKA");
    strokeLabel1.setPreferredSize(new Dimension(38, 20));
    strokeLabel1.setText("Události");
    strokeLabel2.setPreferredSize(new Dimension(48, 20));
    strokeLabel2.setText("Poznámky");
    jPanel3.setLayout(borderLayout4);
    jPanel4.setLayout(borderLayout5);
    jPanel5.setBackground(new Color(220, 217, 210));
    jPanel5.setBorder(border8);
    jPanel5.setOpaque(false);
    jPanel5.setPreferredSize(new Dimension(250, 37));
    jPanel5.setInputVerifier(null);
    jPanel5.setLayout(borderLayout6);
    jPanel3.setBorder(null);
    jPanel3.setOpaque(false);
    jPanel4.setBackground(new Color(220, 217, 210));
    jPanel4.setBorder(border7);
    jPanel4.setOpaque(false);
    jPanel4.setPreferredSize(new Dimension(453, 100));
    jPanel1.setLayout(borderLayout2);
    jTextArea1.setBackground(new Color(222, 222, 222));
    jTextArea1.setBorder(border6);
    jTextArea1.setOpaque(false);
    jTextArea1.setPreferredSize(new Dimension(0, 30));
    jTextArea1.setEditable(false);
    jTextArea1.setLineWrap(true);
    jTextArea1.setWrapStyleWord(true);
    jPanel1.setBorder(border5);
    jPanel1.setOpaque(false);
    jPanel1.setPreferredSize(new Dimension(82, 40));
    jPanel2.setOpaque(false);
    jPanel2.setPreferredSize(new Dimension(70, 10));
    jPanel2.setLayout(null);
    jLabel1.setText("Období");
    jLabel1.setBounds(new Rectangle(1, 0, 49, 14));
    udalostiRokComboBox.setBounds(new Rectangle(1, 15, 58, 19));
    sPSplitPane1.setBackground(new Color(225, 223, 217));
    sPSplitPane1.setBorder(null);
    sPSplitPane1.setRecallID("AdresarObecneUdalostiSplit2");
    this.add(jPanel3, BorderLayout.CENTER);
    jPanel5.add(strokeLabel2, BorderLayout.NORTH);
    jPanel5.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(eTextArea1, null);
    jPanel4.add(elementPanel1, BorderLayout.CENTER);
    jPanel4.add(strokeLabel1, BorderLayout.NORTH);
    jPanel4.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jScrollPane2, BorderLayout.CENTER);
    jPanel1.add(jPanel2, BorderLayout.WEST);
    jScrollPane2.getViewport().add(jTextArea1, null);
    jPanel2.add(jLabel1, null);
    jPanel2.add(udalostiRokComboBox, null);
    sPSplitPane1.add(jPanel4, "left");
    sPSplitPane1.add(jPanel5, "right");
    jPanel3.add(sPSplitPane1,  BorderLayout.CENTER);
    this.add(explorerStatusBar1, BorderLayout.SOUTH);

    elementPanel1.setEnv(new ExecEnv("adresarObecneUdalostiForm", "root", "popupmenu"));
    elementPanel1.setViewModeFixed(new TableViewMode());
    // Recomputes the summary whenever the panel reports that its children changed.
    elementPanel1.addElementListener(new ElementListener() {
      public void elementChanged(ElementEvent e) {
      }

      public void elementChildrenChanged(ElementEvent e) {
        countTimes();
      }

      public void elementExecuted(ElementEvent e) {
      }
    });
    elementPanel1.addListDataListener(new ListDataListener() {
      public void intervalAdded(ListDataEvent e) {
      }

      public void intervalRemoved(ListDataEvent e) {
      }

      public void contentsChanged(ListDataEvent e) {
        System.out.println("AdresarObecneUdalostiForm.contentsChanged(e)");
        countTimes();
      }
    });
    // The first entry is the non-Integer "all" item, followed by the years 1999 through 2038.
    DefaultComboBoxModel yearModel = new DefaultComboBoxModel();
    yearModel.addElement("<vše>");
    for (int i=1999; i<2039; i++)
      yearModel.addElement(new Integer(i));
    int rok = Calendar.getInstance().get(Calendar.YEAR);
    yearModel.setSelectedItem(new Integer(rok));
    // At this point the panel holds no events module, so setRok only stores the year. setup later
    // reads it back through getRok.
    setRok(new Integer(rok));
    udalostiRokComboBox.setModel(yearModel);
    // The listener is added after the model is set, so the initial selection does not fire it. The
    // current year is instead applied by the direct setRok call above.
    udalostiRokComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (udalostiRokComboBox.getSelectedItem() instanceof Integer)
          setRok(((Integer)udalostiRokComboBox.getSelectedItem()));
        else
          setRok(null);
      }
    });

    UdalostiStatusBarPanel udalostiSBPanel = new UdalostiStatusBarPanel();
    udalostiSBPanel.setMultipleSelectionOnly(false);
    udalostiSBPanel.setAlignment(2);
    elementPanel1.addVisualListener(udalostiSBPanel);
    explorerStatusBar1.add(udalostiSBPanel);

    VisualContentInfoStatusBarPanel visualContentInfoStatusBarPanel = new VisualContentInfoStatusBarPanel();
    visualContentInfoStatusBarPanel.setAlignment(4);
    visualContentInfoStatusBarPanel.setPosition(20);
    visualContentInfoStatusBarPanel.setManager(this.getManager());
    explorerStatusBar1.add(visualContentInfoStatusBarPanel);
    elementPanel1.addVisualListener(visualContentInfoStatusBarPanel);

    DatabaseActivityStatusBarPanel databaseActivityStatusBarPanel = new DatabaseActivityStatusBarPanel();
    databaseActivityStatusBarPanel.setAlignment(4);
    databaseActivityStatusBarPanel.setPosition(10);
    elementPanel1.addExplorerVisualActivityListener(databaseActivityStatusBarPanel);
    explorerStatusBar1.add(databaseActivityStatusBarPanel);
    // The note area is the only form field registered with the form.
    setFormFields(new EFormField[] {eTextArea1});
  }
  JScrollPane jScrollPane2 = new JScrollPane();
  Border border3 = BorderFactory.createEmptyBorder(8, 8, 8, 8);
  Border border4 = BorderFactory.createEmptyBorder(0, 10, 0, 0);
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  BorderLayout borderLayout6 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JTextArea jTextArea1 = new JTextArea();
  JPanel jPanel2 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JComboBox udalostiRokComboBox = new JComboBox();
  /**
   * Current year filter; null means the "all" entry is selected.
   */
  private Integer rok;

  Border border5 = BorderFactory.createEmptyBorder(4, 0, 0, 0);
  Border border6 = BorderFactory.createEmptyBorder(3, 3, 3, 3);

  /**
   * Reloads the panel's content, then rebuilds the duration summary from the reloaded children.
   */
  public void refresh() {
    elementPanel1.refresh();
    countTimes();
  }

  /**
   * Always stores the year. The module is updated and reloaded only when the panel already holds
   * an events module. A null year is passed on to the module as -1.
   */
  public void setRok(Integer rok) {
    this.rok = rok;
    if (elementPanel1.getElement() != null && elementPanel1.getElement() instanceof UdalostiModule) {
      if (rok != null)
        ((UdalostiModule)elementPanel1.getElement()).setRok(rok.intValue());
      else
        ((UdalostiModule)elementPanel1.getElement()).setRok(-1);
      refresh();
    }
  }
  public Integer getRok() {
    return rok;
  }
  SPSplitPane sPSplitPane1 = new SPSplitPane();
  Border border7 = BorderFactory.createEmptyBorder(0, 5, 5, 3);
  Border border8 = BorderFactory.createEmptyBorder(0, 3, 5, 5);
  ExplorerStatusBar explorerStatusBar1 = new ExplorerStatusBar();
}
