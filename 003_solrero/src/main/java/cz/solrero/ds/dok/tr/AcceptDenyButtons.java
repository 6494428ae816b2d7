/*
 * A Swing panel where the user records a decision on a handed-over document: accept, deny, forward
 * to someone else, or cancel back to the pending state. Button handlers call setState, which keeps
 * the enabled state of the first three buttons in step with the decision, and then
 * fireStateChanged, which notifies the registered ChangeListeners. Forwarding opens
 * PredatDalWindow, whose apply sets FORWARD and the recipient. setPredanoKomu fills the details
 * panel from the element given to setPredani and its "next" entry, so setPredani must come first.
 * While the panel is disabled, the handlers show a warning instead of acting.
 */
package cz.solrero.ds.dok.tr;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.application.DefaultApp;
import cz.solrero.debug.Debugger;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.adresar.ui.AdresarKontaktWindow;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.ui.DescriptionDialog;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementCreator;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.ElementMenuToolkit;
import cz.solrero.explorer.ElementPickerFrame;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.ui.viewmode.VedleSebe16ViewMode;
import cz.solrero.tools.DateUtil;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.HyperlinkLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Holds the current decision as one of the four string codes below, with null meaning none has
 * been set yet.
 */
public class AcceptDenyButtons extends JPanel implements MouseListener, ElementCreator {
  public static final String ACCEPT = "A";
  public static final String DENY = "D";
  public static final String FORWARD = "F";
  /**
   * Any value other than ACCEPT, DENY or FORWARD, including null, takes the same final branch in
   * setState as this code.
   */
  public static final String NONE = "P";
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  private String state;
  JPopupMenu jPopupMenu1 = new JPopupMenu();
  JMenuItem jMenuItem1 = new JMenuItem();

  public AcceptDenyButtons() {
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setAcceptIcon(Icon i) {
    jButton1.setIcon(i);
  }

  public void setDenyIcon(Icon i) {
    jButton2.setIcon(i);
  }

  public void setAcceptText(String t) {
    jButton1.setText(t);
  }

  public void setDenyText(String t) {
    jButton2.setText(t);
  }

  /**
   * Kept separately because setEnabled on a container leaves its child buttons clickable, so each
   * handler tests this flag itself and calls disabledAlert instead.
   */
  boolean enabled = true;

  /**
   * Disabling also shows the closed-record label jLabel5, which jbInit hides at start.
   */
  public void setEnabled(boolean b) {
    super.setEnabled(b);
    this.enabled = b;
    jLabel5.setVisible(!b);
  }

  public JButton getAcceptButton() {
    return jButton1;
  }

  public JButton getDenyButton() {
    return jButton2;
  }

  /**
   * buttonPanel has no layout manager, so the four buttons sit at fixed bounds in a 2x2 grid: 95
   * wide, columns at x 0 and 99, rows at y 0 and 31. That gives 99+95=194 by 31+21=52, matching
   * its preferred size of 195x52.
   */
  private void jbInit() throws Exception {
    // These replace the values the field initializers gave border3 and border2, so the effective
    // insets are 3,3,0,0 and 2,10,0,0.
    border3 = BorderFactory.createEmptyBorder(3, 3, 0, 0);
    border2 = BorderFactory.createEmptyBorder(2, 10, 0, 0);
    setLayout(verticalFlowLayout2);
    this.setBorder(border4);
    this.setMinimumSize(new Dimension(198, 85));
    jButton1.setBounds(new Rectangle(0, 0, 95, 25));
    jButton1.setPreferredSize(new Dimension(95, 25));
    jButton1.setMargin(new Insets(2, 8, 2, 8));
    jButton1.setText("Přijmout");
    jButton1.addActionListener(new AcceptDenyButtons_jButton1_actionAdapter(this));
    jButton2.setBounds(new Rectangle(99, 0, 95, 25));
    jButton2.setPreferredSize(new Dimension(95, 25));
    jButton2.setMargin(new Insets(2, 8, 2, 8));
    jButton2.setText("Zamítnout");
    jButton2.addActionListener(new AcceptDenyButtons_jButton2_actionAdapter(this));
    this.jButton1.addMouseListener(this);
    this.jButton2.addMouseListener(this);
    jButton1.setIcon(DSIcon.ACCEPT.getScaledInstance(16));
    jButton2.setIcon(DSIcon.DENY.getScaledInstance(16));
    this.setOpaque(false);
    jMenuItem1.setText("Zrušit");
    jMenuItem1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        AcceptDenyButtons.this.cancel();
      }
    });
    // jButton3, jButton4 and the other widgets are declared further down, but field initializers
    // run before the constructor calls jbInit, so they already exist here.
    jButton3.setBounds(new Rectangle(0, 31, 95, 21));
    jButton3.setText("Předat dál");
    jButton3.addActionListener(new AcceptDenyButtons_jButton3_actionAdapter(this));
    predanoLabel.setBorder(border1);
    predanoLabel.setToolTipText("Komu byl tento dokument předál dál");
    predanoLabel.setText("Komu:");
    predanoText.setText("hyperlinkLabel1");
    predanoText.addActionListener(new AcceptDenyButtons_predanoText_actionAdapter(this));
    buttonPanel.setOpaque(false);
    buttonPanel.setPreferredSize(new Dimension(195, 52));
    buttonPanel.setLayout(null);
    jPanel2.setBorder(border3);
    jPanel2.setOpaque(false);
    jPanel2.setLayout(verticalFlowLayout1);
    verticalFlowLayout1.setHgap(0);
    verticalFlowLayout1.setVgap(2);
    jPanel3.setLayout(borderLayout1);
    jPanel4.setLayout(borderLayout2);
    jLabel1.setBorder(border1);
    jLabel1.setToolTipText("Kdo předal tento dokument dál");
    jLabel1.setText("Předal:");
    predalText.setText("hyperlinkLabel1");
    jPanel5.setLayout(borderLayout3);
    jLabel2.setBorder(border1);
    jLabel2.setToolTipText("Datum a čas předání");
    jLabel2.setText("Datum:");
    datumText.setText("jLabel3");
    jPanel3.setOpaque(false);
    jPanel4.setOpaque(false);
    jPanel5.setOpaque(false);
    verticalFlowLayout2.setHgap(0);
    verticalFlowLayout2.setVgap(0);
    predaniPanel.setLayout(borderLayout4);
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout5);
    predaniPanel.setBorder(border2);
    predaniPanel.setOpaque(false);
    jLabel4.setPreferredSize(new Dimension(20, 20));
    jPanel6.setLayout(borderLayout6);
    stavLabel.setBorder(border1);
    stavLabel.setText("Stav:");
    stavText.setText("jLabel6");
    jPanel6.setOpaque(false);
    jButton4.setBounds(new Rectangle(99, 31, 95, 21));
    jButton4.setText("Zrušit");
    jButton4.addActionListener(new AcceptDenyButtons_jButton4_actionAdapter(this));
    jPanel7.setLayout(borderLayout7);
    jLabel3.setBorder(border1);
    jLabel3.setText("Do:");
    doText.setText("jLabel5");
    jPanel7.setOpaque(false);
    jLabel5.setBorder(border5);
    jLabel5.setText("Záznam je uzavřen");
    // Adding order does not matter inside buttonPanel because positions come only from the
    // setBounds calls.
    buttonPanel.add(jButton2, null);
    buttonPanel.add(jButton1, null);
    buttonPanel.add(jButton3, null);
    buttonPanel.add(jButton4, null);
    // From top to bottom the panel shows the closed-record notice, the buttons, and then the
    // handover details.
    this.add(jLabel5, null);
    this.add(buttonPanel, null);
    this.add(predaniPanel, null);
    this.jPanel6.add(stavLabel, BorderLayout.WEST);
    this.jPanel7.add(jLabel3, BorderLayout.WEST);
    jPanel2.add(jPanel3, null);
    jPopupMenu1.add(jMenuItem1);
    jPanel3.add(predanoLabel, BorderLayout.WEST);
    jPanel3.add(predanoText, BorderLayout.CENTER);
    jPanel2.add(jPanel4, null);
    jPanel4.add(jLabel1, BorderLayout.WEST);
    jPanel4.add(predalText, BorderLayout.CENTER);
    jPanel2.add(jPanel5, null);
    jPanel5.add(jLabel2, BorderLayout.WEST);
    jPanel5.add(datumText, BorderLayout.CENTER);
    predaniPanel.add(jPanel2, BorderLayout.CENTER);
    predaniPanel.add(jPanel1, BorderLayout.WEST);
    jPanel1.add(jLabel4, BorderLayout.NORTH);
    jPanel6.add(stavText, BorderLayout.CENTER);
    jPanel2.add(jPanel7, null);
    jPanel2.add(jPanel6, null);
    jPanel7.add(doText, BorderLayout.CENTER);

    ElementMenuToolkit.menuLook(jPopupMenu1);
    jLabel4.setIcon(DSIcon.ARROW_ENTER);
    jLabel5.setIcon(DSIcon.ALERT.getScaledInstance(16));
    jLabel5.setVisible(false);
  }

  void disabledAlert() {
    Dlg.messageStr(this, "Záznam je již uzavřen a nelze změnit", JOptionPane.WARNING_MESSAGE);
  }

  /**
   * Returns to NONE and hides the details panel by clearing the recipient. Listeners are notified
   * even when setState found the state already NONE and changed nothing.
   */
  public void cancel() {
    setState(NONE);
    setPredanoKomu(null, null);
    fireStateChanged(new ChangeEvent(this));
  }

  public void jButton1_actionPerformed(ActionEvent e) {
    if (!enabled) {
      disabledAlert();
      return;
    }
    setState(ACCEPT);
    fireStateChanged(new ChangeEvent(this));
  }

  /**
   * Does nothing when the new code equals the current one. Otherwise it disables the button for
   * the chosen decision so it cannot be picked twice. For example, ACCEPT disables jButton1 and
   * enables jButton2 and jButton3. jButton4 is never touched here.
   */
  public void setState(String s) {
    if (!SPUtils.equals(state, s)) {
      state = s;
      if (ACCEPT.equals(s)) {
        jButton1.setEnabled(false);
        jButton2.setEnabled(true);
        jButton3.setEnabled(true);
        // Accepting or denying drops any earlier forward recipient. FORWARD leaves the recipient
        // alone because PredatDalWindow sets it right after calling this.
        setPredanoKomu(null, null);
      } else if (DENY.equals(s)) {
        jButton1.setEnabled(true);
        jButton2.setEnabled(false);
        jButton3.setEnabled(true);
        setPredanoKomu(null, null);
      } else if (FORWARD.equals(s)) {
        jButton1.setEnabled(true);
        jButton2.setEnabled(true);
        jButton3.setEnabled(false);
      } else {
// NONE
        jButton1.setEnabled(true);
        jButton2.setEnabled(true);
        jButton3.setEnabled(true);
      }
    }
  }

  public void setText(String t) {
    this.text = t;
  }

  public void setPredani(PredaniSimpleElement p) {
    this.predani = p;
  }

  /**
   * A null id hides the details panel. Otherwise the panel is shown, but its labels are filled
   * only when a handover element is set. Without one, the labels keep their earlier text.
   */
  public void setPredanoKomu(Object eId, String text) {
    this.predanoKomuId = eId;
    if (eId == null) {
      predaniPanel.setVisible(false);
    } else {
      predaniPanel.setVisible(true);
      // The next handover is read from the "next" key of the current element. The next handover's
      // values are preferred, and the current element's "DAL" columns are the fallback.
      PredaniSimpleElement next = getPredani() != null ? (PredaniSimpleElement) getPredani().get("next") : null;
      if (getPredani() != null) {
        // An explicit text wins. Otherwise the next handover's recipient name is used. If neither
        // exists, the label keeps whatever it showed before.
        if (text != null) {
          predanoText.setText(text);
        } else if (next != null) {
          if (next.get("A001_NAZEV_KOMUDAL") != null) {
            predanoText.setText(next.gets("A001_NAZEV_KOMUDAL"));
          }
        }
        // When the next handover was made by the logged-in user, that user's own name is shown
        // instead of the stored name.
        if (next != null &&
            SPUtils.equals(next.get("D012_A001_ID_PREDAL"), AppContext.getDefaultInstance().getCurrentUserId())) {
          predalText.setText(AppContext.getDefaultInstance().getCurrentUser().getName());
        } else if (getPredani().get("A001_NAZEV_PREDALDAL") != null) {
          predalText.setText(getPredani().gets("A001_NAZEV_PREDALDAL"));
        }
        if (next != null && next.get("D012_DAT") != null) {
          datumText.setText(DateUtil.humanReadableDateTime((Date) next.get("D012_DAT")));
        } else {
          datumText.setText(DateUtil.humanReadableDateTime((Date) getPredani().get("D012_DATDAL")));
        }
        if (next != null && next.get("D012_DATDO") != null) {
          doText.setText(DateUtil.humanReadableDateTime((Date) next.get("D012_DATDO")));
        } else {
          doText.setText(DateUtil.humanReadableDateTime((Date) getPredani().get("D012_DATDODAL")));
        }
        // If the current record has no "DAL" state, the state of next is shown when next is
        // present.
        if (getPredani() != null && getPredani().gets("D012_STAVDAL") != null) {
          // getStavLabel writes the status into stavText, which is passed as its target.
          PredaniSimpleElement.getStavLabel(getPredani().gets("D012_TYPDAL"), getPredani().gets("D012_STAVDAL"),
                                            (Date) getPredani().get("D012_DATDODAL"), null, stavText);
        } else if (next != null) {
          PredaniSimpleElement.getStavLabel(next.gets("D012_TYP"), next.gets("D012_STAV"),
                                            (Date) next.get("D012_DATDO"), null, stavText);
        }
      }
    }
  }

  public String getState() {
    return state;
  }

  public String getText() {
    return text;
  }

  public Object getPredanoKomuId() {
    return predanoKomuId;
  }

  public PredaniSimpleElement getPredani() {
    return predani;
  }

  /**
   * Asks for a message, prefilled with the previous text, before setting DENY. If the dialog
   * throws, the exception is printed and the state and listeners are left unchanged.
   */
  public void jButton2_actionPerformed(ActionEvent e) {
    if (!enabled) {
      disabledAlert();
      return;
    }
    try {
      setText(DescriptionDialog.showDialog(this, getText(), "Zpráva k vyřízení", "<Bez vyjádření>",
                                           null,
                                           "<html><center>Bez vyjádření <font color=\"#777777\">(Esc)</font></center></html>"));
      setState(DENY);
      fireStateChanged(new ChangeEvent(this));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Standalone preview with no handover element, so the forward button does nothing here.
   */
  public static void main(String[] args) {
    DefaultApp.makeAppLookNice();
    Debugger.setDebugLevel(2);
    JFrame f = new JFrame("test");
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.setSize(600, 500);
    SPUtils.center(f);
    f.getContentPane().setLayout(new FlowLayout());
    Container c = f.getContentPane();
    c.add(new AcceptDenyButtons());
    f.setVisible(true);
  }

  /**
   * Registered only on jButton1 and jButton2. A right click there opens the cancel menu, but only
   * while the panel is enabled and some decision has been set.
   */
  public void mouseClicked(MouseEvent e) {
    if (!enabled) {
      return;
    }
    if (getState() == null) {
      return;
    }
    if (SwingUtilities.isRightMouseButton(e)) {
      jPopupMenu1.show((Component) e.getSource(), e.getX(), e.getY());
    }
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  JButton jButton3 = new JButton();
  JLabel predanoLabel = new JLabel();
  HyperlinkLabel predanoText = new HyperlinkLabel();
  private String text;
  private Object predanoKomuId;
  ElementPickerFrame adresaDlg;
  private PredaniSimpleElement predani;
  /**
   * Created lazily on the first addChangeListener and left out of serialization.
   */
  transient Vector changeListeners;

  public synchronized void addChangeListener(ChangeListener l) {
    if (changeListeners == null) {
      changeListeners = new Vector<ChangeListener>();
    }
    changeListeners.add(l);
  }

  public synchronized void removeChangeListener(ChangeListener l) {
    if (changeListeners != null) {
      changeListeners.remove(l);
    }
  }

  protected void fireStateChanged(ChangeEvent e) {
    if (changeListeners != null) {
      // Iterates over a copy, so a listener that adds or removes listeners during dispatch does
      // not change this loop.
      Vector listeners = (Vector) changeListeners.clone();
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ChangeListener listener = (ChangeListener) listeners.elementAt(i);
        listener.stateChanged(e);
      }
    }
  }

  JPanel buttonPanel = new JPanel();
  JPanel jPanel2 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  Border border1 = BorderFactory.createEmptyBorder(0, 0, 0, 5);
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  HyperlinkLabel predalText = new HyperlinkLabel();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JLabel jLabel2 = new JLabel();
  JLabel datumText = new JLabel();
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
  JPanel predaniPanel = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  Border border2 = BorderFactory.createEmptyBorder(10, 0, 0, 0);
  BorderLayout borderLayout5 = new BorderLayout();
  JLabel jLabel4 = new JLabel();
  Border border3 = BorderFactory.createEmptyBorder(5, 0, 0, 0);
  JPanel jPanel6 = new JPanel();
  BorderLayout borderLayout6 = new BorderLayout();
  JLabel stavLabel = new JLabel();
  JLabel stavText = new JLabel();
  Border border4 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
  JButton jButton4 = new JButton();
  JPanel jPanel7 = new JPanel();
  BorderLayout borderLayout7 = new BorderLayout();
  JLabel jLabel3 = new JLabel();
  JLabel doText = new JLabel();
  JLabel jLabel5 = new JLabel();
  Border border5 = BorderFactory.createEmptyBorder(0, 0, 3, 0);

  /**
   * Builds the element to forward with predatDal and opens the forward form. The state changes
   * only if the form's apply succeeds.
   */
  public void jButton3_actionPerformed(ActionEvent e) {
    if (!enabled) {
      disabledAlert();
      return;
    }
    if (getPredani() == null) {
      return;
    }
    PredaniSimpleElement pse = getPredani().predatDal();
    PredatDalWindow w = new PredatDalWindow();
    w.setElement(pse);
    w.setVisible(true);
  }

  /**
   * Supplies the cached address book hierarchy element with a side-by-side view mode. It returns
   * null when the hierarchy API or that element is unavailable.
   */
  public Element createElement(Object flavor, Object source) {
    Element e = DSAPI.getAppHierAPI() != null ? DSAPI.getAppHierAPI().getHierElementCached("ADDRESSBOOK") : null;
    if (e != null) {
      e.setPreferredViewMode(new VedleSebe16ViewMode());
    }
    return e;
  }

  /**
   * Clicking the recipient link opens a contact window filled from the address book API for the
   * stored recipient id.
   */
  public void predanoText_actionPerformed(ActionEvent e) {
    if (getPredanoKomuId() != null) {
      AdresarKontaktWindow w = new AdresarKontaktWindow();
      w.setElement(DSAPI.getAdresarAPI().fill(getPredanoKomuId(), (AdresarKontaktElement) null));
      w.setVisible(true);
    }
  }

  /**
   * Same effect as the popup menu's cancel item, but this one is blocked when the panel is
   * disabled.
   */
  public void jButton4_actionPerformed(ActionEvent e) {
    if (!enabled) {
      disabledAlert();
      return;
    }
    cancel();
  }

  /**
   * Forward form window. Its form reports back to the outer panel only after the inherited apply
   * has succeeded.
   */
  class PredatDalWindow extends ElementFormFrame {
    PredatSimpleForm frm = new PredatSimpleForm() {
      public boolean apply() throws Exception {
        if (!super.apply()) {
          return false;
        }
        AcceptDenyButtons.this.setState(FORWARD);
        // The recipient id and display text come from the form's contact field. Listeners are
        // notified after both the state and the recipient are set, so they see the complete
        // result.
        AcceptDenyButtons.this.setPredanoKomu(eKontaktField22.getSelectedValue(), eKontaktField22.getSelectedText());
        AcceptDenyButtons.this.fireStateChanged(new ChangeEvent(AcceptDenyButtons.this));
        return true;
      }

      public void setup(Element e) {
        super.setup(e);
        if (e instanceof PredaniSimpleElement) {
          PredaniSimpleElement pse = (PredaniSimpleElement) e;
          // The title depends on the handover type code. Any other code keeps the title set by the
          // frame's constructor.
          if ("O".equals(pse.get("D012_TYP"))) {
            PredatDalWindow.this.setTitle("Předání vlastnictví");
          } else if ("R".equals(pse.get("D012_TYP"))) {
            PredatDalWindow.this.setTitle("Předání k revizi");
          } else if ("M".equals(pse.get("D012_TYP"))) {
            PredatDalWindow.this.setTitle("Předání k úpravám");
          }
        }
      }
    };

    /**
     * Fixed at 450x320, not resizable, with OK and Cancel actions.
     */
    public PredatDalWindow() {
      super("PredatSimpleWindow", "properties");
      this.setSize(450, 320);
      this.setForm(frm);
      this.setResizable(false);
      this.setIconImage(DSIcon.TR_OUT.getScaledImage(32));
      this.setActions(this.getOkCancelButtons());
    }
  }
}
