/*
 * Split view for one project: the top panel lists the project's tasks and the bottom panel lists
 * events from an UdalostiModule built by updateBottom. Three toggle buttons choose a view style.
 * In the tasks style the bottom follows the top selection, while the other two styles feed
 * updateBottom a made-up task with id -1 or null. getElement must be a ProjektElement whenever
 * setViewStyle or updateBottom runs, since both cast it. The chosen style is written to the
 * configuration on each change and read back by setup.
 */
package cz.solrero.crm.projekty;

import cz.solrero.actions.ExecEnv;
import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ExplorerManager;
import cz.solrero.explorer.ExplorerVisualListener;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualContentInfo;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.viewmode.TableViewMode;
import cz.solrero.tools.SPConfigure;
import cz.solrero.ui.SPSplitPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.border.Border;

public class UkolyUdalostiForm extends FormExplorerVisual {
  public UkolyUdalostiForm() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Only a ProjektElement with an id is handled; any other element, or a project without an id,
   * leaves both panels as they were.
   */
  public void setup(Element element) {
    System.out.println("UkolyUdalostiForm.setup(element) element=" + element);
    if (element instanceof ProjektElement) {
      ProjektElement pe = (ProjektElement) element;
      if (pe.getId() == null) {
        System.out.println("projekt id je null!!!");
        return;
      }
      UkolyElement ue = new UkolyElement();
      ue.setProjektId(pe.getId());
      topElementPanel.setElement(ue);
      // Restores the saved style, defaulting to the tasks style; this also fills the bottom panel.
      setViewStyle(SPConfigure.getConfig().getInt("ukolyUdalostiForm.viewStyle", STYLE_TASKS));
      System.out.println("UkolyUdalostiForm.setup(element) setTopElementPanel with " + ue);
    }
  }
  BorderLayout borderLayout1 = new BorderLayout();

  private void jbInit() throws Exception {
    // This value replaces the one from the field initializer, since field initializers run before
    // the constructor calls jbInit.
    border1 = BorderFactory.createEmptyBorder(0, 40, 0, 10);
    this.setSelfScrollable(true);
    this.setName("Podle úkolů");
    this.setIcon(DSIcon.TASK);
    this.setLayout(borderLayout1);
    setGradient(null);
    sPSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
    sPSplitPane1.setBorder(null);
    topPane.setLayout(borderLayout2);
    jPanel1.setBackground(Color.white);
    jPanel1.setPreferredSize(new Dimension(59, 35));
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 17));
    jLabel1.setText("Úkoly");
    bottomPane.setLayout(borderLayout3);
    jPanel2.setLayout(flowLayout2);
    flowLayout2.setAlignment(FlowLayout.LEFT);
    jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 17));
    jLabel2.setText("Události");
    jPanel2.setBackground(Color.white);
    jPanel2.setPreferredSize(new Dimension(489, 35));
    jToggleButton1.setText("Podle úkolů");
    jToggleButton1.addActionListener(new UkolyUdalostiForm_jToggleButton1_actionAdapter(this));
    jToggleButton2.setText("Nepřiřazené k úkolu");
    jToggleButton2.addActionListener(new UkolyUdalostiForm_jToggleButton2_actionAdapter(this));
    jToggleButton3.setText("Všechny");
    jToggleButton3.addActionListener(new UkolyUdalostiForm_jToggleButton3_actionAdapter(this));
    jLabel3.setBorder(border1);
    jLabel3.setText("Zobrazení:");
    this.add(sPSplitPane1, BorderLayout.CENTER);
    sPSplitPane1.add(bottomPane, JSplitPane.BOTTOM);
    sPSplitPane1.add(topPane, JSplitPane.TOP);
    topPane.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jLabel1);
    topPane.add(topElementPanel, BorderLayout.CENTER);
    bottomPane.add(jPanel2, BorderLayout.NORTH);
    jPanel2.add(jLabel2);
    jPanel2.add(jLabel3);
    jPanel2.add(jToggleButton1);
    jPanel2.add(jToggleButton2);
    jPanel2.add(jToggleButton3);
    bottomPane.add(bottomElementPanel, BorderLayout.CENTER);
    sPSplitPane1.setDividerLocation(300);
    topElementPanel.setViewModeFixed(new TableViewMode());
    bottomElementPanel.setViewModeFixed(new TableViewMode());
    // Each panel gets its own ExecEnv built from ukolyUdalostiForm and this form; setEnv rebuilds
    // the same envs, so the env passed to the form never reaches the panels.
    topElementPanel.setEnv(new ExecEnv("ukolyUdalostiForm", "root", "popupmenu", this));
    bottomElementPanel.setEnv(new ExecEnv("ukolyUdalostiForm", "root", "popupmenu", this));
    // The form itself listens to the top panel so that, in the tasks style, that selection drives
    // the bottom panel.
    topElementPanel.addVisualListener(this);
    // The group keeps at most one toggle button pressed; setViewStyle presses the matching one
    // when the style is set in code.
    buttonGroup1.add(jToggleButton1);
    buttonGroup1.add(jToggleButton2);
    buttonGroup1.add(jToggleButton3);

    // both panels share one manager
    ExplorerManager manager = new ExplorerManager();
    topElementPanel.setManager(manager);
    bottomElementPanel.setManager(manager);
    // selection in either panel is passed on as this form's selection
    topElementPanel.addVisualListener(listenerRelay);
    bottomElementPanel.addVisualListener(listenerRelay);
  }
    
/**
 * Re-issues selection events from either panel with this form as the source and hands them to the
 * form's manager, so outside listeners see the form rather than its inner panels. Element-changed
 * and content-info events are dropped.
 */
ExplorerVisualListener listenerRelay = new ExplorerVisualListener() {
  public void otherVisualElementChanged(VisualChangedEvent e) {                            
  }
  public void otherVisualSelectionChanged(VisualSelectionEvent e) {
    System.out.println("UkolyUdalostiForm.listenerRelay.otherVisualSelectionChanged(e)");
    VisualSelectionEvent newE = new VisualSelectionEvent(UkolyUdalostiForm.this, e);
    UkolyUdalostiForm.this.getManager().notify(UkolyUdalostiForm.this, newE);
  }
  public void visualContentInfo(VisualContentInfo info) {
  }
};

  /**
   * Element changes coming from the top panel are not passed to the superclass; those from other
   * sources are.
   */
  public void otherVisualElementChanged(VisualChangedEvent e) {
    if (e.getSource() != topElementPanel) super.otherVisualElementChanged(e);
  }
  /**
   * Only selection in the top panel matters, and only in the tasks style; in the other styles the
   * bottom panel keeps its made-up task filter.
   */
  public void otherVisualSelectionChanged(VisualSelectionEvent e) {
    if (e.getSource() == topElementPanel && viewStyle == STYLE_TASKS) {
      Element[] sel = topElementPanel.getSelectedElements();
      updateBottom(sel);
    }
  }

  /**
   * Shows events for the first selected task only; an empty or null selection shows all events
   * of the project.
   */
  void updateBottom(Element[] sel) {
    UdalostiModule um = new UdalostiModule();
    if (sel != null && sel.length > 0) {
      um.setUkolId(((UkolElement) sel[0]).getId());
    }
    // The project id is set in every case, also when no task id was set.
    um.setProjektId(((ProjektElement) getElement()).getId());
    bottomElementPanel.setElement(um);
  }
  public void setEnv(ExecEnv env) {
    super.setEnv(env);
    topElementPanel.setEnv(new ExecEnv("ukolyUdalostiForm", "root", "popupmenu", this));
    bottomElementPanel.setEnv(new ExecEnv("ukolyUdalostiForm", "root", "popupmenu", this));
  }
  /**
   * Reloads the tasks, then re-applies the current style so the bottom panel is rebuilt; before
   * any style was set viewStyle is 0, no branch matches and only the config write runs.
   */
  public void refresh() {
    super.refresh();
    topElementPanel.refresh();
    setViewStyle(viewStyle);
  }
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  SPSplitPane sPSplitPane1 = new SPSplitPane();
  JPanel bottomPane = new JPanel();
  JPanel topPane = new JPanel();
  JPanel jPanel1 = new JPanel();
  ElementPanel topElementPanel = new ElementPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel2 = new JPanel();
  ElementPanel bottomElementPanel = new ElementPanel();
  FlowLayout flowLayout2 = new FlowLayout();
  JLabel jLabel2 = new JLabel();
  TButton jToggleButton1 = new TButton();
  TButton jToggleButton2 = new TButton();
  TButton jToggleButton3 = new TButton();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  JLabel jLabel3 = new JLabel();
  Border border1 = BorderFactory.createEmptyBorder(0, 40, 0, 0);

  static final int STYLE_TASKS = 1;
  static final int STYLE_UNASSIGNED = 2;
  static final int STYLE_ALL = 3;
  private int viewStyle;

  public void jToggleButton1_actionPerformed(ActionEvent e) {
  setViewStyle(STYLE_TASKS);
  }
  static class TButton extends JToggleButton {
    public TButton() {
    }
  }

  /**
   * Each call also writes the style to the configuration under ukolyUdalostiForm.viewStyle,
   * including values that match no branch.
   */
  public void setViewStyle(int viewStyle) {
    this.viewStyle = viewStyle;
    if (viewStyle == STYLE_TASKS) {
      jToggleButton1.setSelected(true);
      updateBottom(topElementPanel.getSelectedElements());
    }
    else if (viewStyle == STYLE_UNASSIGNED) {
      jToggleButton2.setSelected(true);
      UkolElement ue = new UkolElement();
      // With id -1, updateBottom passes -1 as the task id together with the project id.
      ue.setId(new Integer(-1));
      ue.set("C005_C003_ID", ((ProjektElement) getElement()).getId());
      System.out.println("ue.get(\"C005_C003_ID\") = "+ue.get("C005_C003_ID"));
      updateBottom(new Element[]{ue});
    }
    else if (viewStyle == STYLE_ALL) {
      jToggleButton3.setSelected(true);
      UkolElement ue = new UkolElement();
      // Here sel has one element, so setUkolId is called with null, unlike an empty selection in
      // the tasks style, where it is not called at all.
      ue.setId(null);
      ue.set("C005_C003_ID", ((ProjektElement) getElement()).getId());
      System.out.println("ue.get(\"C005_C003_ID\") = "+ue.get("C005_C003_ID"));
      updateBottom(new Element[]{ue});
    }
    SPConfigure.getConfig().set("ukolyUdalostiForm.viewStyle", String.valueOf(viewStyle));
  }

  public int getViewStyle() {
    return viewStyle;
  }

  public void jToggleButton2_actionPerformed(ActionEvent e) {
  setViewStyle(STYLE_UNASSIGNED);
  }

  public void jToggleButton3_actionPerformed(ActionEvent e) {
  setViewStyle(STYLE_ALL);
  }

  /**
   * Selection queries report the top panel only, although the relay also forwards selection events
   * from the bottom panel.
   */
  public Element[] getSelectedElements() {
    return topElementPanel.getSelectedElements();
  }

  public int[] getSelection() {
    return topElementPanel.getSelection();
  }

  public ElementNode[] getSelectedNodes() {
    return topElementPanel.getSelectedNodes();
  }
}
